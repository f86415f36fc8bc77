/*
 * Concrete app-side subclass of the SDK's AlarmReceiver, adding no behavior.
 */
package io.bravovia.adapters.netcheck.receivers

import de.sellemex.AlarmReceiver

class MQalarm : AlarmReceiver()
