/*
 * Describes a configuration payload whose fields are mapped by Gson names; the partner list can
 * also arrive under the "networks" key.
 */
package io.bravovia.config.models

import com.google.gson.annotations.SerializedName
import io.bravovia.api.models.Partner
import io.bravovia.error.models.ErrorCollectorSettings
import io.bravovia.ping.models.PingConfig

internal data class Config(
    @SerializedName("errorCollector")
    val errorCollector: ErrorCollectorSettings? = null,

    @SerializedName("partners", alternate = ["networks"])
    val partners: List<Partner> = emptyList(),

    @SerializedName("ping")
    val ping: PingConfig? = null,
)
