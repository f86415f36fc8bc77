package io.bravovia.api.models

/** The envelope of each answer of the SDK's API. */
data class ApiResponse<T>(
    val success: Boolean = false,
    val data: T? = null,
    val error: String? = null,
) {
    /** Throws IllegalStateException when the call failed or carried no data. */
    fun requireData(): T = checkNotNull(data.takeIf { success }) { error ?: "No data" }
}
