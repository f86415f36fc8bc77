package com.evrivan.app.callbacks;

import com.evrivan.app.models.Channel;

import java.util.List;

/**
 * Response holder for one channel's detail: post stays null when the id is unknown; suggested
 * holds other channels of its category.
 */
public class CallbackChannelDetail {

    public String status;
    public Channel post;
    public List<Channel> suggested;

}
