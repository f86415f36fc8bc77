/*
 * Immutable bundle of 22 numeric and boolean settings with value equality. The primitive
 * constructor stores values as given. The boxed constructor puts a fixed default in place of each
 * null, and withTimestamp copies every field except timestampMs. equals and hashCode cover all 22
 * fields, so adding one means updating both constructors, equals, hashCode and withTimestamp
 * together.
 */
package de.pellatec.truth;

public final class TimingConfig implements Settings {
    /**
     * All fields are public and final, so a changed value needs a new instance.
     */
    public final long intervalMs;
    public final long retryDelayMs;
    public final long shortIntervalMs;
    public final long longIntervalMs;
    public final long minFixMs;
    public final long staleAfterMs;
    /**
     * Its boxed default, 180000, equals the age fallback that LocationFilter.isUsable uses when no
     * instance is available.
     */
    public final long maxLocationAgeMs;
    public final long maxWaitMs;
    public final int priority;
    public final float distanceMeters;
    public final long durationMs;
    /**
     * The only field that withTimestamp replaces. When its argument is null, the boxed constructor
     * uses the clock reading at construction.
     */
    public final long timestampMs;
    public final boolean enabled;
    public final long expiryMs;
    public final boolean backgroundEnabled;
    public final long retentionMs;
    public final long syncIntervalMs;
    /**
     * Its boxed default, 1000.0, is the same number LocationFilter.isUsable falls back to for its
     * accuracy limit.
     */
    public final float accuracyThresholdM;
    public final float minAccuracyM;
    public final long uploadIntervalMs;
    public final long maxStorageBytes;
    public final int maxRecords;

    /**
     * Values are taken as given with no range checks, so zero or negative durations are stored
     * unchanged.
     */
    public TimingConfig(long intervalMs, long retryDelayMs, long shortIntervalMs, long longIntervalMs, long minFixMs, long staleAfterMs, long maxLocationAgeMs, long maxWaitMs, int priority, float distanceMeters, long durationMs, long timestampMs, boolean enabled, long expiryMs, boolean backgroundEnabled, long retentionMs, long syncIntervalMs, float accuracyThresholdM, float minAccuracyM, long uploadIntervalMs, long maxStorageBytes, int maxRecords) {
        this.intervalMs = intervalMs;
        this.retryDelayMs = retryDelayMs;
        this.shortIntervalMs = shortIntervalMs;
        this.longIntervalMs = longIntervalMs;
        this.minFixMs = minFixMs;
        this.staleAfterMs = staleAfterMs;
        this.maxLocationAgeMs = maxLocationAgeMs;
        this.maxWaitMs = maxWaitMs;
        this.priority = priority;
        this.distanceMeters = distanceMeters;
        this.durationMs = durationMs;
        this.timestampMs = timestampMs;
        this.enabled = enabled;
        this.expiryMs = expiryMs;
        this.backgroundEnabled = backgroundEnabled;
        this.retentionMs = retentionMs;
        this.syncIntervalMs = syncIntervalMs;
        this.accuracyThresholdM = accuracyThresholdM;
        this.minAccuracyM = minAccuracyM;
        this.uploadIntervalMs = uploadIntervalMs;
        this.maxStorageBytes = maxStorageBytes;
        this.maxRecords = maxRecords;
    }

    /**
     * Any argument may be null. Each null is replaced by its default and every other argument is
     * unboxed, so nulls never reach the fields.
     */
    public TimingConfig(Long intervalMs, Long retryDelayMs, Long shortIntervalMs, Long longIntervalMs, Long minFixMs, Long staleAfterMs, Long maxLocationAgeMs, Long maxWaitMs, Integer priority, Float distanceMeters, Long durationMs, Long timestampMs, Boolean enabled, Long expiryMs, Boolean backgroundEnabled, Long retentionMs, Long syncIntervalMs, Float accuracyThresholdM, Float minAccuracyM, Long uploadIntervalMs, Long maxStorageBytes, Integer maxRecords) {
        // Millisecond defaults include 3600000 (1 h) for intervalMs, 259200000 (3 days) for
        // retryDelayMs, 1800000 (30 min), 10800000 (3 h), 61200000 (17 h) and 15552000000 (180
        // days). priority defaults to 102 and maxRecords to 15. Because of the clock default, two
        // configs built from all-null arguments in different milliseconds are unequal.
        this(intervalMs != null ? intervalMs : 3600000L,
             retryDelayMs != null ? retryDelayMs : 259200000L,
             shortIntervalMs != null ? shortIntervalMs : 1800000L,
             longIntervalMs != null ? longIntervalMs : 10800000L,
             minFixMs != null ? minFixMs : 3550000L,
             staleAfterMs != null ? staleAfterMs : 61200000L,
             maxLocationAgeMs != null ? maxLocationAgeMs : 180000L,
             maxWaitMs != null ? maxWaitMs : 10950000L,
             priority != null ? priority : 102,
             distanceMeters != null ? distanceMeters : 1000.0f,
             durationMs != null ? durationMs : 10000L,
             timestampMs != null ? timestampMs : System.currentTimeMillis(),
             enabled != null ? enabled : true,
             expiryMs != null ? expiryMs : 120000L,
             backgroundEnabled != null ? backgroundEnabled : false,
             retentionMs != null ? retentionMs : 15552000000L,
             syncIntervalMs != null ? syncIntervalMs : 21600000L,
             accuracyThresholdM != null ? accuracyThresholdM : 1000.0f,
             minAccuracyM != null ? minAccuracyM : 250.0f,
             uploadIntervalMs != null ? uploadIntervalMs : 10950000L,
             maxStorageBytes != null ? maxStorageBytes : 50000000L,
             maxRecords != null ? maxRecords : 15);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof rejects both null and other types, and no superclass state is compared.
        if (!(obj instanceof TimingConfig)) {
            return false;
        }
        TimingConfig that = (TimingConfig) obj;
        if (this.intervalMs != that.intervalMs) {
            return false;
        }
        if (this.retryDelayMs != that.retryDelayMs) {
            return false;
        }
        if (this.shortIntervalMs != that.shortIntervalMs) {
            return false;
        }
        if (this.longIntervalMs != that.longIntervalMs) {
            return false;
        }
        if (this.minFixMs != that.minFixMs) {
            return false;
        }
        if (this.staleAfterMs != that.staleAfterMs) {
            return false;
        }
        if (this.maxLocationAgeMs != that.maxLocationAgeMs) {
            return false;
        }
        if (this.maxWaitMs != that.maxWaitMs) {
            return false;
        }
        if (this.priority != that.priority) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // floatToIntBits in hashCode.
        if (Float.compare(this.distanceMeters, that.distanceMeters) != 0) {
            return false;
        }
        if (this.durationMs != that.durationMs) {
            return false;
        }
        // Timestamps are compared too, so calling withTimestamp with a different time yields an
        // unequal config.
        if (this.timestampMs != that.timestampMs) {
            return false;
        }
        if (this.enabled != that.enabled) {
            return false;
        }
        if (this.expiryMs != that.expiryMs) {
            return false;
        }
        if (this.backgroundEnabled != that.backgroundEnabled) {
            return false;
        }
        if (this.retentionMs != that.retentionMs) {
            return false;
        }
        if (this.syncIntervalMs != that.syncIntervalMs) {
            return false;
        }
        if (Float.compare(this.accuracyThresholdM, that.accuracyThresholdM) != 0) {
            return false;
        }
        if (Float.compare(this.minAccuracyM, that.minAccuracyM) != 0) {
            return false;
        }
        if (this.uploadIntervalMs != that.uploadIntervalMs) {
            return false;
        }
        if (this.maxStorageBytes != that.maxStorageBytes) {
            return false;
        }
        if (this.maxRecords != that.maxRecords) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each long is folded into an int as its high 32 bits XOR its low 32 bits. A value of
        // 3600000 fits in 32 bits, so it contributes 3600000 unchanged.
        int result = (int) (intervalMs ^ (intervalMs >>> 32));
        result = result * 31 + (int) (retryDelayMs ^ (retryDelayMs >>> 32));
        result = result * 31 + (int) (shortIntervalMs ^ (shortIntervalMs >>> 32));
        result = result * 31 + (int) (longIntervalMs ^ (longIntervalMs >>> 32));
        result = result * 31 + (int) (minFixMs ^ (minFixMs >>> 32));
        result = result * 31 + (int) (staleAfterMs ^ (staleAfterMs >>> 32));
        result = result * 31 + (int) (maxLocationAgeMs ^ (maxLocationAgeMs >>> 32));
        result = result * 31 + (int) (maxWaitMs ^ (maxWaitMs >>> 32));
        result = result * 31 + priority;
        // floatToIntBits keeps hashCode consistent with the Float.compare checks in equals.
        result = result * 31 + Float.floatToIntBits(distanceMeters);
        result = result * 31 + (int) (durationMs ^ (durationMs >>> 32));
        result = result * 31 + (int) (timestampMs ^ (timestampMs >>> 32));
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = result * 31 + (enabled ? 1231 : 1237);
        result = result * 31 + (int) (expiryMs ^ (expiryMs >>> 32));
        result = result * 31 + (backgroundEnabled ? 1231 : 1237);
        result = result * 31 + (int) (retentionMs ^ (retentionMs >>> 32));
        result = result * 31 + (int) (syncIntervalMs ^ (syncIntervalMs >>> 32));
        result = result * 31 + Float.floatToIntBits(accuracyThresholdM);
        result = result * 31 + Float.floatToIntBits(minAccuracyM);
        result = result * 31 + (int) (uploadIntervalMs ^ (uploadIntervalMs >>> 32));
        result = result * 31 + (int) (maxStorageBytes ^ (maxStorageBytes >>> 32));
        // Field order matters, because each step multiplies the running value by 31; int overflow
        // simply wraps.
        return result * 31 + maxRecords;
    }

    /**
     * Builds through the primitive constructor, so the other 21 values are copied as they are,
     * with no defaulting.
     */
    public static TimingConfig withTimestamp(TimingConfig config, long timestamp) {
        return new TimingConfig(config.intervalMs, config.retryDelayMs, config.shortIntervalMs, config.longIntervalMs, config.minFixMs, config.staleAfterMs, config.maxLocationAgeMs, config.maxWaitMs, config.priority, config.distanceMeters, config.durationMs, timestamp, config.enabled, config.expiryMs, config.backgroundEnabled, config.retentionMs, config.syncIntervalMs, config.accuracyThresholdM, config.minAccuracyM, config.uploadIntervalMs, config.maxStorageBytes, config.maxRecords);
    }
}
