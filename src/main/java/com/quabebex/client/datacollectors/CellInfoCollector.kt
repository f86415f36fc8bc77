/*
 * Gathers readings for the serving and neighbouring cells from TelephonyManager and turns each
 * into a CustomCellInfo variant for GSM, WCDMA, LTE or NR. collectCellInfo builds a list of
 * extractor functions, and each extractor returns null unless the CellInfo is its own subtype, so
 * each cell yields at most one result. The NR extractor is added only on Android Q and above. Each
 * extractor reads identity and signal fields from the newer API where the running SDK level has
 * it, and puts a placeholder (-1, null or Integer.MAX_VALUE) in its place on older levels. No
 * state is kept between calls.
 */
package com.quabebex.client.datacollectors

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthNr
import android.telephony.TelephonyManager

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.quabebex.client.models.CustomCellInfo
import com.quabebex.client.models.GsmDetails
import com.quabebex.client.models.LteDetails
import com.quabebex.client.models.NrDetails
import com.quabebex.client.models.WcdmaDetails

/**
 * Used as the log tag by every error log in LocationCollector.
 */
const val TgSdkMeasurementManager: String = "TgSdkMeasurementManager"

/**
 * Data collection functions for cellular network information.
 */

/**
 * Extracts detailed cell information from neighbouring and serving cells.
 * Supports GSM, WCDMA, LTE, and NR (5G) cells with device-specific properties.
 */
@SuppressLint("MissingPermission")
@RequiresApi(Build.VERSION_CODES.M)
fun collectCellInfo(context: Context): List<CustomCellInfo> {
    // All entries share the shape (CellInfo) -> CustomCellInfo?. listOfNotNull drops the null NR
    // slot below API 29, so extractNrInfo, which requires Q, is never called on older devices.
    val extractor = listOfNotNull(
        ::extractGsmInfo,
        ::extractWcdmaInfo,
        ::extractLteInfo,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ::extractNrInfo else null,
    )

    // The service is fetched before the permission check, so a denied permission still looks up
    // TelephonyManager but never queries it.
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    val cellInfoList = mutableListOf<CustomCellInfo>()

    // Without ACCESS_FINE_LOCATION the result is an empty list rather than an exception, and
    // callers cannot tell this apart from a device that reports no cells.
    if (ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        return emptyList()
    }

    // A null allCellInfo leaves the result empty. Each cell is offered to every extractor, and
    // cells of any other type (CDMA, for example) match none and are dropped. For example, two LTE
    // cells and one GSM cell give three entries, in the order TelephonyManager returned them.
    telephonyManager.allCellInfo?.forEach { cellInfo ->

        extractor.forEach { parseInfo ->
            parseInfo(cellInfo)?.let {
                cellInfoList.add(it)
            }
        }
    }

    return cellInfoList
}

@RequiresApi(Build.VERSION_CODES.M)
@SuppressLint("MissingPermission")
fun extractGsmInfo(cellInfo: CellInfo): CustomCellInfo.Gsm? {
    // The safe cast returns null for any non-GSM cell, and that null is how collectCellInfo skips
    // cells this extractor does not handle.
    val info = cellInfo as? CellInfoGsm ?: return null

    val identity: CellIdentityGsm = info.cellIdentity

    val gsmCellSignalStrength: CellSignalStrengthGsm = info.cellSignalStrength

    // Fields added after API 23 are read only when the running SDK has them. Below that level, -1
    // and Integer.MAX_VALUE stand for "not reported", not for a reading.
    return CustomCellInfo.Gsm(
        IsRegistered = info.isRegistered,
        CellConnectionStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.cellConnectionStatus
        } else {
            -1
        },
        Details = GsmDetails(
            arfcn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                identity.arfcn
            } else {
                Integer.MAX_VALUE
            },
            asuLevel = gsmCellSignalStrength.asuLevel,
            cid = identity.cid,
            lac = identity.lac,
            level = gsmCellSignalStrength.level,
            mcc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Pie the string code is parsed, and a null or non-numeric string becomes -1.
                // Parsing drops leading zeros, so an MNC of "05" and one of "005" both become 5.
                identity.mccString?.toIntOrNull() ?: -1
            } else {
                identity.mcc
            },
            mnc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                identity.mncString?.toIntOrNull() ?: -1
            } else {
                identity.mnc
            },
            dbm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From R the dbm field is filled from rssi, and below R from the generic dbm
                // getter, so the same field can come from different getters across devices.
                gsmCellSignalStrength.rssi
            } else {
                gsmCellSignalStrength.dbm
            },
            timingAdvance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Timing advance needs Oreo, and older levels report Integer.MAX_VALUE.
                gsmCellSignalStrength.timingAdvance
            } else {
                Integer.MAX_VALUE
            }),
    )
}

@RequiresApi(Build.VERSION_CODES.M)
@SuppressLint("MissingPermission")
fun extractWcdmaInfo(cellInfo: CellInfo): CustomCellInfo.Wcdma? {
    // The cast filters out non-WCDMA cells in the same way as the GSM extractor.
    val info = cellInfo as? CellInfoWcdma ?: return null
    val identity = info.cellIdentity
    val signalStrength = info.cellSignalStrength
    return CustomCellInfo.Wcdma(
        IsRegistered = info.isRegistered, CellConnectionStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.cellConnectionStatus
        } else {
            -1
        }, Details = WcdmaDetails(
            asuLevel = signalStrength.asuLevel,
            cid = identity.cid,
            ecNo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Below R, ecNo is null rather than Integer.MAX_VALUE, unlike the other missing
                // numeric fields in this extractor.
                signalStrength.ecNo
            } else {
                null
            },
            lac = identity.lac,
            level = signalStrength.level,
            mcc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // As in the GSM extractor, a missing or non-numeric code becomes -1 from Pie
                // onwards.
                identity.mccString?.toIntOrNull() ?: -1
            } else {
                identity.mcc
            },
            mnc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                identity.mncString?.toIntOrNull() ?: -1
            } else {
                identity.mnc
            },
            psc = identity.psc,
            dbm = signalStrength.dbm,
            uarfcn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The UARFCN needs Nougat, and older levels get Integer.MAX_VALUE.
                identity.uarfcn
            } else {
                Integer.MAX_VALUE
            }),
    )
}

@RequiresApi(Build.VERSION_CODES.M)
@SuppressLint("MissingPermission")
fun extractLteInfo(cellInfo: CellInfo): CustomCellInfo.Lte? {
    // Returns null for anything other than an LTE cell.
    val info = cellInfo as? CellInfoLte ?: return null
    val identity = info.cellIdentity
    val signalStrength = info.cellSignalStrength
    return CustomCellInfo.Lte(
        IsRegistered = info.isRegistered, CellConnectionStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.cellConnectionStatus
        } else {
            -1
        }, Details = LteDetails(
            asuLevel = signalStrength.asuLevel,
            bands = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Band list and bandwidth have no placeholder number, so null marks them
                // unavailable on older levels.
                identity.bands
            } else {
                null
            },
            bandwidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                identity.bandwidth
            } else {
                null
            },
            ci = identity.ci,
            cqi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // CQI needs Oreo; RSRP, RSRQ and RSSNR below need R. Each reports
                // Integer.MAX_VALUE when unavailable.
                signalStrength.cqi
            } else {
                Integer.MAX_VALUE
            },
            earfcn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                identity.earfcn
            } else {
                Integer.MAX_VALUE
            },
            level = signalStrength.level,
            mcc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Unlike GSM and WCDMA, a missing or non-numeric MCC or MNC stays null here
                // instead of becoming -1.
                identity.mccString?.toIntOrNull()
            } else {
                identity.mcc
            },
            mnc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                identity.mncString?.toIntOrNull()
            } else {
                identity.mnc
            },
            pci = identity.pci,
            rsrp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                signalStrength.rsrp
            } else {
                Integer.MAX_VALUE
            },
            rsrq = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                signalStrength.rsrq
            } else {
                Integer.MAX_VALUE
            },
            dbm = when {
                // From R the RSSI is stored as dbm, and below R the generic dbm getter is used.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> signalStrength.rssi
                else -> signalStrength.dbm
            },
            rssnr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                signalStrength.rssnr
            } else {
                Integer.MAX_VALUE
            },
            tac = identity.tac,
            timingAdvance = signalStrength.timingAdvance
        )
    )
}

@RequiresApi(Build.VERSION_CODES.Q)
@SuppressLint("MissingPermission")
fun extractNrInfo(cellInfo: CellInfo): CustomCellInfo.Nr? {
    // Non-NR cells return null here.
    if (cellInfo !is CellInfoNr) return null
    // The smart cast on cellInfo does not narrow these base-typed properties, so explicit casts
    // are used to reach the NR-specific getters.
    val identity = cellInfo.cellIdentity as CellIdentityNr
    val signalStrength = cellInfo.cellSignalStrength as CellSignalStrengthNr
    return CustomCellInfo.Nr(
        IsRegistered = cellInfo.isRegistered, CellConnectionStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cellInfo.cellConnectionStatus
        } else {
            null
        }, Details = NrDetails(
            asuLevel = signalStrength.asuLevel,
            bands = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                identity.bands
            } else {
                null
            },
            csiCqiReport = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The CSI CQI report needs S, and null marks it missing on Q and R.
                signalStrength.csiCqiReport
            } else {
                null
            },
            csiRsrp = signalStrength.csiRsrp,
            level = signalStrength.level,
            mcc = identity.mccString?.toIntOrNull(),
            mnc = identity.mncString?.toIntOrNull(),
            nci = identity.nci,
            nrarfcn = identity.nrarfcn,
            pci = identity.pci,
            ssSinr = signalStrength.ssSinr,
            ssRsrp = signalStrength.ssRsrp,
            ssRsrq = signalStrength.ssRsrq,
            tac = identity.tac
        )
    )
}
