package de.dalnevia.data.impl;

/**
 * Charging status of the battery, in the order of BatteryManager's status codes 1 to 5.
 */
public enum BatteryCharge {
    UNKNOWN,
    CHARGING,
    DISCHARGING,
    NOT_CHARGING,
    FULL
}
