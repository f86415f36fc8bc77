package io.bravovia.partners

import android.content.Context
import io.bravovia.consent.ConsentManager

/** What a partner needs of the user's consent: here, consent to collect personal data. */
abstract class ConsentConfig {
    open fun allows(context: Context): Boolean = ConsentManager.canCollectPersonalData(context)
}
