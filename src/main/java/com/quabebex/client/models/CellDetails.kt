package com.quabebex.client.models

import kotlinx.serialization.Serializable

/**
 * The radio readings of a cell, one class a radio type, as CellInfoCollector fills them (sentinels
 * where the API level has no value: see there).
 */
@Serializable
data class GsmDetails(
    val arfcn: Int,
    val asuLevel: Int,
    val cid: Int,
    val lac: Int,
    val level: Int,
    val mcc: Int,
    val mnc: Int,
    val dbm: Int,
    val timingAdvance: Int
)

@Serializable
data class WcdmaDetails(
    val asuLevel: Int,
    val cid: Int,
    val ecNo: Int?,
    val lac: Int,
    val level: Int,
    val mcc: Int,
    val mnc: Int,
    val psc: Int,
    val dbm: Int,
    val uarfcn: Int
)

@Serializable
data class LteDetails(
    val asuLevel: Int,
    val bands: IntArray?,
    val bandwidth: Int?,
    val ci: Int,
    val cqi: Int,
    val earfcn: Int,
    val level: Int,
    val mcc: Int?,
    val mnc: Int?,
    val pci: Int,
    val rsrp: Int,
    val rsrq: Int,
    val dbm: Int,
    val rssnr: Int,
    val tac: Int,
    val timingAdvance: Int
)

@Serializable
data class NrDetails(
    val asuLevel: Int,
    val bands: IntArray?,
    val csiCqiReport: List<Int>?,
    val csiRsrp: Int,
    val level: Int,
    val mcc: Int?,
    val mnc: Int?,
    val nci: Long,
    val nrarfcn: Int,
    val pci: Int,
    val ssSinr: Int,
    val ssRsrp: Int,
    val ssRsrq: Int,
    val tac: Int
)
