/*
 * Concrete app-side subclass of the SDK's CallStateMonitor, adding no behavior.
 */
package io.bravovia.adapters.netcheck.receivers

import de.garrotec.system.CallStateMonitor

class MQCall : CallStateMonitor()
