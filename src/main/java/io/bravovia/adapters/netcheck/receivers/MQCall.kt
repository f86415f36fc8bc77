package io.bravovia.adapters.netcheck.receivers

import de.garrotec.system.c

/**
 * Adds no behaviour; gives the library base type a concrete class here.
 */
class MQCall : c()
