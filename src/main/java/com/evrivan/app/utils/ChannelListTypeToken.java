package com.evrivan.app.utils;

import com.google.gson.reflect.TypeToken;
import com.evrivan.app.models.Channel;

import java.util.List;

// Gson deserialization token for List<Channel>
class ChannelListTypeToken extends TypeToken<List<Channel>> {
}
