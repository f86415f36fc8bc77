package io.bravovia.adapters.geotruth

import io.bravovia.partners.ConsentConfig

/** GeoTruth runs only with the user's consent to collect personal data. */
object GeoTruthConsent : ConsentConfig()
