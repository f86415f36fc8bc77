package com.evrivan.app.callbacks;

import com.evrivan.app.models.Channel;

import java.util.List;

/**
 * Response holder for one page of a category's channels and their total.
 */
public class CallbackDetailCategory {

    public String status;
    public int count_total;
    public List<Channel> posts;

}
