package com.google.android.gms.awareness.fence;

/** Stand-in (see Awareness): a fence on the detected activity types. */
public final class DetectedActivityFence extends AwarenessFence {
    public static final int IN_VEHICLE = 0;
    public static final int ON_BICYCLE = 1;
    public static final int ON_FOOT = 2;
    public static final int UNKNOWN = 4;
    public static final int WALKING = 7;
    public static final int RUNNING = 8;

    public final int[] activityTypes;

    private DetectedActivityFence(int[] activityTypes) {
        this.activityTypes = activityTypes;
    }

    public static AwarenessFence during(int... activityTypes) {
        return new DetectedActivityFence(activityTypes);
    }
}
