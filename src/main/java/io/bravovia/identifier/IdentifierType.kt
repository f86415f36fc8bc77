package io.bravovia.identifier

enum class IdentifierType { AMAZON, BRAVOVIA, GOOGLE, GOOGLE_APP_SET }
