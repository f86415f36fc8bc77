package de.sellemex;

/**
 * Location providers used in location monitoring.
 */
public enum LocationProvider
{
    /**
     * These names match the Android LocationManager provider strings.
     */
    GPS("gps"), NETWORK("network");

    public final String providerName;

    LocationProvider(final String providerName)
    {
        this.providerName = providerName;
    }
}
