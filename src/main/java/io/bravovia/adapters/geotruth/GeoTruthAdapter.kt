/*
 * Declares the GeoTruth consent partner with its id, name and version. On start or stop it
 * launches a(2, 1, null) or a(2, 0, null) on GlobalScope and does not wait for it to finish.
 */
package io.bravovia.adapters.geotruth

import android.content.Context
import de.pellatec.truth.external.a
import io.bravovia.partners.ConsentPartnerAdapter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GeoTruthAdapter : ConsentPartnerAdapter(
    "geotruth",
    "GeoTruth",
    "2.1.1.0"
) {

    override val consentConfig: GeoTruthConsent = GeoTruthConsent

    override suspend fun onStart(context: Context) {
        val geoContext = a(2, 1, null)
        GlobalScope.launch(block = geoContext)
    }

    override suspend fun onStop(context: Context) {
        val geoContext = a(2, 0, null)
        GlobalScope.launch(block = geoContext)
    }

}
