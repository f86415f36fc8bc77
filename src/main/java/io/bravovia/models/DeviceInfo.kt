package io.bravovia.models

data class DeviceInfo(
    val country: String,
    val device: String,
    val deviceDirectOnly: Boolean,
    val fingerprint: String,
    val language: String,
    val manufacturer: String,
    val model: String,
    val platform: String,
    val release: String,
    val sdkInt: Int,
    val tzId: String,
)
