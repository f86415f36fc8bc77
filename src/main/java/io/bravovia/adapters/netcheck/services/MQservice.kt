/*
 * Main measurement service class that NetcheckManager passes to SdkBootstrap.init.
 */
package io.bravovia.adapters.netcheck.services

import de.sellemex.MeasurementService

class MQservice : MeasurementService()
