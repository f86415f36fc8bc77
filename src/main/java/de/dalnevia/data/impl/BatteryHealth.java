package de.dalnevia.data.impl;

/**
 * Health of the battery, in the order of BatteryManager's health codes 1 to 7.
 */
public enum BatteryHealth {
    UNKNOWN,
    GOOD,
    OVERHEAT,
    DEAD,
    OVER_VOLTAGE,
    UNSPECIFIED_FAILURE,
    COLD
}
