package io.bravovia.consent.models

/** Where an answer came from: CMP is the SDK's own consent dialog. */
enum class ConsentSource { CMP }
