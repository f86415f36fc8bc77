/*
 * Activity recognition service class that NetcheckManager passes to SdkBootstrap.init.
 */
package io.bravovia.adapters.netcheck.services

import de.sellemex.ActivityRecognitionService

class MQservAct : ActivityRecognitionService("NCmqSrvDevAct")
