/*
 * Paywall and announcement settings with built-in defaults: mode "off", soft_frequency 3,
 * announcement off, dismissable true and announcement_frequency 1. Every other string field starts
 * empty except status, which starts null, so callers can read the text and URL fields without null
 * checks unless they are explicitly set to null.
 */
package com.evrivan.app.callbacks;

public class CallbackPaywallConfig {

    public String status;
    public String mode = "off";
    public int soft_frequency = 3;
    public String title = "";
    public String message = "";
    public String button_text = "";
    public String url = "";
    public String contact_email = "";
    public boolean announcement = false;
    public String announcement_title = "";
    public String announcement_message = "";
    public boolean announcement_dismissable = true;
    public int announcement_frequency = 1;
    public String announcement_button_text = "";
    public String announcement_url = "";
    public String announcement_button_text_2 = "";
    public String announcement_url_2 = "";

}
