package io.bravovia.error.models

/** The server config's settings of an error collector, which this SDK build does not have. */
class ErrorCollectorSettings
