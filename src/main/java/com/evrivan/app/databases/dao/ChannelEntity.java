package com.evrivan.app.databases.dao;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.evrivan.app.models.Channel;

/**
 * A favourite channel, a row of the table channel. The table keeps no category id or image.
 */
@Entity(tableName = "channel")
public class ChannelEntity {
    @PrimaryKey
    @NonNull
    public String channel_id = "";
    public String channel_name;
    public String channel_image;
    public String channel_url;
    public String channel_description;
    public String channel_type;
    public String video_id;
    public String category_name;
    public String user_agent;
    public long saved_date;

    /** The favourite of this channel, saved now. */
    public static ChannelEntity entity(Channel channel) {
        ChannelEntity entity = new ChannelEntity();
        entity.channel_id = channel.channel_id;
        entity.channel_name = channel.channel_name;
        entity.channel_image = channel.channel_image;
        entity.channel_url = channel.channel_url;
        entity.channel_description = channel.channel_description;
        entity.channel_type = channel.channel_type;
        entity.video_id = channel.video_id;
        entity.category_name = channel.category_name;
        entity.user_agent = channel.user_agent;
        entity.saved_date = System.currentTimeMillis();
        return entity;
    }

    /** The channel this favourite was saved from. */
    public Channel original() {
        Channel channel = new Channel();
        channel.channel_id = channel_id;
        channel.channel_name = channel_name;
        channel.channel_image = channel_image;
        channel.channel_url = channel_url;
        channel.channel_description = channel_description;
        channel.channel_type = channel_type;
        channel.video_id = video_id;
        channel.category_name = category_name;
        channel.user_agent = user_agent;
        return channel;
    }
}
