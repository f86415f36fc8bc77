/*
 * Binds channels to overlay rows, each showing a name, an icon that Glide loads from baseUrl, and
 * a background that marks the highlighted row and the channel now playing. channelId names the
 * playing channel. selectedPosition is the highlighted index, moved by setHighlightedPosition,
 * which refreshes the old and new rows when they are in range. Row clicks go to
 * CategoryClickRouter kind 1, which asks the player to play that row.
 */
package com.evrivan.app.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivan.app.R;
import com.evrivan.app.models.Channel;

import java.util.ArrayList;
import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter {

    public final List<Channel> channels;
    public final StreamPlayerHolder overlay;
    public final ActivityStreamPlayer player;
    public final String channelId;
    public final String baseUrl;

    public int selectedPosition;

    public ChannelAdapter(ActivityStreamPlayer player, List channels, String channelId, String baseUrl, int selectedPosition, StreamPlayerHolder overlay) {
        this.player = player;
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of throwing.
        this.channels = channels != null ? channels : new ArrayList<>();
        this.channelId = channelId;
        this.baseUrl = baseUrl;
        this.selectedPosition = selectedPosition;
        this.overlay = overlay;
    }

    public void setHighlightedPosition(int selectedPosition) {
        int previousSelectedPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if (previousSelectedPosition >= 0 && previousSelectedPosition < channels.size()) {
            notifyItemChanged(previousSelectedPosition);
        }
        if (selectedPosition >= 0 && selectedPosition < channels.size()) {
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the player activity as context rather than the parent's context.
        View root = LayoutInflater.from(player)
                .inflate(R.layout.item_overlay_channel, parent, false);
        return new ChannelViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        Channel channel = channels.get(position);

        viewHolder.name.setText(channel.channel_name);
        // Only spaces are escaped: an image named "my logo.png" becomes baseUrl +
        // "/upload/my%20logo.png", and a null channel_image makes replace throw.
        String imageUrl = baseUrl + "/upload/" + channel.channel_image.replace(" ", "%20");
        com.bumptech.glide.Glide.with(player)
                .load(imageUrl)
                .placeholder(R.drawable.ic_thumbnail)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(viewHolder.icon);

        // A channel with a null id never counts as playing.
        boolean isPlaying = channel.channel_id != null && channel.channel_id.equals(channelId);
        boolean isSelected = position == selectedPosition;
        // The highlight colour takes precedence over the playing colour, but the name turns bold
        // in either case.
        if (isSelected) {
            viewHolder.itemView.setBackgroundColor(0x993D7DCC);
        } else if (isPlaying) {
            viewHolder.itemView.setBackgroundColor(0x33FFFFFF);
        } else {
            viewHolder.itemView.setBackgroundColor(0x00000000);
        }
        viewHolder.name.setTypeface(null, (isPlaying || isSelected) ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);

        holder.itemView.setOnClickListener(new CategoryClickRouter(this, position, 1));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

}
