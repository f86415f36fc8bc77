/*
 * Install-token response made up of status, token, message and a contact number, all strings that
 * start as null.
 */
package com.evrivan.app.callbacks;

public class CallbackInstallToken {

    public String status;
    public String token;
    public String message;
    public String whatsapp_number;

}
