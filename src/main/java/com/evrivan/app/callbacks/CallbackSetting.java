/*
 * Settings response: a status string plus a Settings object held in the field named post, null by
 * default.
 */
package com.evrivan.app.callbacks;

import com.evrivan.app.models.Settings;

public class CallbackSetting {

    public String status;
    public Settings post = null;

}
