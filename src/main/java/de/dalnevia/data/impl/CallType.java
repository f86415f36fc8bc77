package de.dalnevia.data.impl;

/**
 * Kind of call going on, from the audio mode and the camera use.
 */
public enum CallType {
    RINGTONE,
    REGULAR_CALL,
    OTT_CALL,
    OTT_VIDEO_CALL,
    NONE,
    UNKNOWN
}
