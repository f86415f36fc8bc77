/*
 * Serializable data holder; cid starts at -1 and show_overlay at 1 until assigned.
 */
package com.evrivan.app.models;

import java.io.Serializable;

public class Category implements Serializable {
    public int cid = -1;
    public String category_name = "";
    public String category_image = "";
    public int show_overlay = 1;
}
