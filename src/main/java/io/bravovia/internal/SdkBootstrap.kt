/*
 * Runs one-time SDK startup. The first start call logs the SDK version, then initializes activity
 * tracking, process tracking and partner setup in that order. Later calls return at once because
 * initialFlag is already set.
 */
package io.bravovia.internal

import android.content.Context
import io.bravovia.Bravovia
import io.bravovia.BravoviaLog
import io.bravovia.atomic.AtomicFlag
import io.bravovia.lifecycle.ActivityLifecycle
import io.bravovia.lifecycle.ProcessLifecycle
import io.bravovia.partners.PartnerInitializer

internal object SdkBootstrap {
    private val initialFlag = AtomicFlag()

    fun start(context: Context) {
        if (!initialFlag.set()) return
        BravoviaLog.i("Bravovia SDK - Version ${Bravovia.getVersionName()}")
        ActivityLifecycle.initialize(context)
        ProcessLifecycle.initialize(context)
        PartnerInitializer.initialize(context)
    }
}
