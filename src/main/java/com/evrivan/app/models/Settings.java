/*
 * Serializable settings holder; every string starts empty except privacy_policy, which starts
 * null.
 */
package com.evrivan.app.models;

import java.io.Serializable;

public class Settings implements Serializable {
    public String youtube_api_key = "";
    public String fcm_notification_topic = "";
    public String onesignal_app_id = "";
    public String more_apps_url = "";
    public String providers = "";
    public String privacy_policy;
}
