/*
 * Configuration response carrying a status plus app, settings, ads and license sections; each
 * section starts as null.
 */
package com.evrivan.app.callbacks;

import com.evrivan.app.models.Ads;
import com.evrivan.app.models.App;
import com.evrivan.app.models.License;
import com.evrivan.app.models.Settings;

public class CallbackConfig {

    public String status;
    public App app = null;
    public Settings settings = null;
    public Ads ads = null;
    public License license = null;

}
