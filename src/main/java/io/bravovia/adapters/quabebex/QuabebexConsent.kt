package io.bravovia.adapters.quabebex

import io.bravovia.partners.ConsentConfig

/** Quabebex runs only with the user's consent to collect personal data. */
object QuabebexConsent : ConsentConfig()
