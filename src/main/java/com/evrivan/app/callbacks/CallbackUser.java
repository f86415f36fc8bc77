/*
 * User-list response whose users list starts as an empty ArrayList and whose message starts as an
 * empty string.
 */
package com.evrivan.app.callbacks;

import com.evrivan.app.models.User;

import java.util.ArrayList;
import java.util.List;

public class CallbackUser {
    public List<User> users = new ArrayList<>();
    public String message = "";
}
