package de.pellatec.truth

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A cached DE API answer (table ghd): country code [cc] and postal code [pc] of geohash [gh],
 * created at [ca] (ms). An [id] of 0 is given by the database on insert.
 */
@Entity(tableName = "ghd", indices = [Index(value = ["gh"], unique = true), Index("ca"), Index("pc")])
data class LocationRecord2(
    val cc: String,
    @PrimaryKey(autoGenerate = true) val id: Long,
    val ca: Long,
    val gh: String,
    val pc: String?
)
