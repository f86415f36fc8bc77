/*
 * Gson fills value and message by field name when a Call<Resp> is parsed.
 */
package com.evrivan.app.models;

import java.io.Serializable;

public class Resp implements Serializable {
    public String value;
    public String message;
}
