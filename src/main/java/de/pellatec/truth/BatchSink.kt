package de.pellatec.truth

/**
 * GeoTruth's DAO of its geohash cache (table ghd); RoomGtDao is its Room implementation.
 */
interface BatchSink {
    suspend fun findByGeohash(gh: String): List<LocationRecord2>

    /** Inserts or replaces (by geohash) the records; gives their row ids. */
    suspend fun insert(records: List<LocationRecord2>): List<Long>

    /** Deletes all but the [count] newest records; gives how many went. */
    suspend fun keepNewest(count: Long): Int
}
