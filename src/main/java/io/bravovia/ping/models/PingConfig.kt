package io.bravovia.ping.models

/** The server config's ping settings, which this SDK build does not use. */
class PingConfig
