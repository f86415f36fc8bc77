/*
 * Plain data holder; the strings start empty and allowed_versions starts null.
 */
package com.evrivan.app.models;

import java.util.List;

public class App {
    public String package_name = "";
    public String status = "";
    public String redirect_url = "";
    public List<String> allowed_versions;
}
