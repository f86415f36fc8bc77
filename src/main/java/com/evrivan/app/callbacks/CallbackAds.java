/*
 * Response body with a status string and an Ads object; ads starts as null.
 */
package com.evrivan.app.callbacks;

import com.evrivan.app.models.Ads;

public class CallbackAds {

    public String status;
    public Ads ads = null;

}
