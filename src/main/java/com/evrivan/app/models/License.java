/*
 * Serializable holder of five string fields, each starting as an empty string.
 */
package com.evrivan.app.models;

import java.io.Serializable;

public class License implements Serializable {
    public String item_id = "";
    public String item_name = "";
    public String buyer = "";
    public String license_type = "";
    public String purchase_date = "";
}
