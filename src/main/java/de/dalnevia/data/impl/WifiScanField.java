/*
 * WiFi scan field keys with byte sizes from size(): SSID 30, BSSID and BSSID2ND 20, BSSID_H 128,
 * and 0 for the rest, which use the no-argument constructor.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum WifiScanField implements Sized {

    // fields
    SSID(30),
    BSSID(20),
    BSSID2ND(20),
    BSSID_H(128),
    RSSI,
    FREQUENCY,
    WIFI_STANDARDS,
    RESULT_TIME,
    RESULT_SIZE; // INT16
    
    public final int byteSize;
    
    private WifiScanField(final int byteSize)
    {
    	this.byteSize = byteSize;
    }
    
    private WifiScanField()
    {
        byteSize = 0;
    }
    
    @Override
    public final int size()
    {
        return(byteSize);
    }
    
    static
    {
        ObjectList.discard(values());    
    }
};
