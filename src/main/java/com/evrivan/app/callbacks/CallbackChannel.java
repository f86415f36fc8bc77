package com.evrivan.app.callbacks;

import com.evrivan.app.models.Channel;

import java.util.List;

/**
 * Response holder for the channel lists: one page of posts and the total they are taken from.
 */
public class CallbackChannel {

    public String status;
    public int count_total;
    public List<Channel> posts;

}
