package io.bravovia.adapters.netcheck

import io.bravovia.partners.ConsentConfig

/** Netcheck runs only with the user's consent to collect personal data. */
object NetcheckConsent : ConsentConfig()
