/*
 * One traceroute hop: TTL, responder IP, round-trip time, exit code, error.
 */
package de.sellemex

data class TracerouteHop(val ttl: Int, val ip: String, val rtt: Float, val exitCode: Int, val errorMessage: String?)
