/*
 * Network job service class that NetcheckManager passes to SdkBootstrap.init, adding no behavior.
 */
package io.bravovia.adapters.netcheck.services

import android.annotation.SuppressLint
import de.sellemex.NetworkJobService

@SuppressLint("SpecifyJobSchedulerIdRange")
class MQservJob : NetworkJobService()
