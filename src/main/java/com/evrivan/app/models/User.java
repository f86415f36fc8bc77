/*
 * Serializable holder of item_id and buyer, both starting as empty strings.
 */
package com.evrivan.app.models;

import java.io.Serializable;

public class User implements Serializable {
    public String item_id = "";
    public String buyer = "";
}
