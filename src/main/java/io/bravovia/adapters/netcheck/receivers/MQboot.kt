/*
 * Concrete app-side subclass of the SDK's BootReceiver, adding no behavior.
 */
package io.bravovia.adapters.netcheck.receivers

import de.sellemex.BootReceiver

class MQboot : BootReceiver()
