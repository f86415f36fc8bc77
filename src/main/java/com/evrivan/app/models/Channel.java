package com.evrivan.app.models;

import java.io.Serializable;

/**
 * One channel as the API sends it. A Channel with no channel_name is a native-ad slot in the lists.
 */
public class Channel implements Serializable {
    public String channel_id;
    public String channel_name;
    public String channel_image;
    public String channel_url;
    public String channel_description;
    public String channel_type;
    public String video_id;
    public String category_id;
    public String category_name;
    public String category_image;
    public String user_agent;
    public String is_featured;
}
