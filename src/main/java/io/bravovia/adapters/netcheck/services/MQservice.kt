package io.bravovia.adapters.netcheck.services

import de.sellemex.j

/**
 * Passed to the SDK as the main service class by NetcheckManager.prepare.
 */
class MQservice : j()
