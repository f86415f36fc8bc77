package de.sellemex;

/**
 * The permissions the SDK checks through p4.c before it reads what they guard.
 */
public enum PermissionType {
    ACCESS_FINE_LOCATION("android.permission.ACCESS_FINE_LOCATION"),
    ACCESS_COARSE_LOCATION("android.permission.ACCESS_COARSE_LOCATION"),
    ACCESS_BACKGROUND_LOCATION("android.permission.ACCESS_BACKGROUND_LOCATION"),
    READ_PHONE_STATE("android.permission.READ_PHONE_STATE"),
    READ_CALL_LOG("android.permission.READ_CALL_LOG"),
    PACKAGE_USAGE_STATS("android.permission.PACKAGE_USAGE_STATS"),
    ACTIVITY_RECOGNITION("android.permission.ACTIVITY_RECOGNITION"),
    GMS_ACTIVITY_RECOGNITION("com.google.android.gms.permission.ACTIVITY_RECOGNITION");

    public final String permission;

    PermissionType(String permission) {
        this.permission = permission;
    }
}
