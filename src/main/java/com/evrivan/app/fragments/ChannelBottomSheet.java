/*
 * Shows a bottom sheet for one channel with its image, name and category, plus buttons to watch,
 * toggle favorite, share, report and send feedback. Everything is set up in onViewCreated from the
 * fragment arguments. Each button gets its own listener class that holds this sheet, and all of
 * them dismiss it except the favorite toggle, which leaves the sheet open. The stream list, index,
 * total, page, source and category passed in are only forwarded to WatchClickListener for the
 * detail screen.
 */
package com.evrivan.app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.evrivan.app.R;
import com.evrivan.app.databases.dao.AppDatabase;
import com.evrivan.app.databases.dao.ChannelDao;
import com.evrivan.app.models.Channel;

import java.util.ArrayList;

public class ChannelBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.bottom_sheet_channel, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Missing arguments make this method throw IllegalStateException at the end. A bundle
        // without a channel just closes the sheet.
        if (bundle != null) {
            Channel channel = (Channel) bundle.getSerializable("channel");
            ArrayList streamList = (ArrayList) bundle.getSerializable("stream_list");
            // Defaults when a key is absent: index -1 for no position in a list, total 0, page 1,
            // source "recent", and category -1 for none.
            int streamIndex = bundle.getInt("stream_index", -1);
            int postTotal = bundle.getInt("post_total", 0);
            int currentPage = bundle.getInt("current_page", 1);
            String source = bundle.getString("source", "recent");
            int categoryId = bundle.getInt("category_id", -1);
            if (channel == null) {
                dismiss();
                return;
            }
            ShapeableImageView shapeableImageView = view.findViewById(R.id.sheet_channel_image);
            TextView textView = view.findViewById(R.id.sheet_channel_name);
            TextView textView2 = view.findViewById(R.id.sheet_channel_category);
            MaterialButton watchButton = view.findViewById(R.id.sheet_btn_watch);
            MaterialButton favoriteButton = view.findViewById(R.id.sheet_btn_favorite);
            LinearLayout playExternalLayout = view.findViewById(R.id.sheet_btn_play_external);
            LinearLayout shareLayout = view.findViewById(R.id.sheet_btn_share);
            LinearLayout reportLayout = view.findViewById(R.id.sheet_btn_report);
            LinearLayout feedbackLayout = view.findViewById(R.id.sheet_btn_feedback);
            SharedPreferences sharedPreferences = requireContext().getSharedPreferences("com.evrivan.app_shared_preferences", 0);
            sharedPreferences.edit();
            // The API base URL comes from shared preferences, with a built-in default if none was
            // saved.
            String apiUrl = sharedPreferences.getString("api_url", "http://10.0.2.2/the_stream");
            String channelImage = channel.channel_image;
            String imageUrl = "";
            // A value starting with "http" is used as is. Any other non-empty value is a file
            // under the server's upload folder with spaces encoded, so for base B the value my
            // logo.png becomes B/upload/my%20logo.png. With no image, a YOUTUBE channel uses the
            // YouTube thumbnail for its video_id.
            if (channelImage != null && !channelImage.isEmpty()) {
                if (channel.channel_image.startsWith("http")) {
                    imageUrl = channel.channel_image;
                } else {
                    imageUrl = apiUrl + "/upload/" + channel.channel_image.replace(" ", "%20");
                }
            } else if ("YOUTUBE".equals(channel.channel_type)) {
                imageUrl = "https://img.youtube.com/vi/" + channel.video_id + "/mqdefault.jpg";
            }
            Context context = requireContext();
            com.bumptech.glide.Glide.with(context).load(imageUrl).placeholder(R.color.color_shimmer).centerCrop().into(shapeableImageView);
            textView.setText(channel.channel_name);
            textView2.setText(channel.category_name);
            // The DAO is cast to com.google.common.base.e, which both the favorite lookup below
            // and the click listener use.
            ChannelDao channelDao = AppDatabase.getDatabase(requireContext()).get();
            com.google.common.base.e dao = (com.google.common.base.e) channelDao;
            // A one-element array holds the favorite flag so FavoriteClickListener can update it
            // and read it again on the next click.
            boolean[] favoriteState = {dao.getFavorite(channel.channel_id) != null};
            boolean isFavorite = favoriteState[0];
            // The label stays the same in both states; only the icon shows whether the channel is
            // a favorite.
            favoriteButton.setText(R.string.add_to_favorites);
            favoriteButton.setIconResource(isFavorite ? R.drawable.ic_menu_favorite : R.drawable.ic_menu_favorite_outline);
            favoriteButton.setOnClickListener(new FavoriteClickListener(this, favoriteState, dao, channel, favoriteButton));
            watchButton.setOnClickListener(new WatchClickListener(this, channel, streamList, streamIndex, postTotal, currentPage, source, categoryId));
            // The external-play row is hidden but still gets its open-channel listener with action
            // 0. The share row uses action 1.
            playExternalLayout.setVisibility(View.GONE);
            playExternalLayout.setOnClickListener(new ActionClickListener(this, channel, 0));
            shareLayout.setOnClickListener(new ActionClickListener(this, channel, 1));
            // Report and feedback receive the same string and differ only in their type codes, 0
            // and 1.
            String feedbackEmail = getString(R.string.email_feedback_report);
            reportLayout.setOnClickListener(new ContactClickListener(0, this, channel, feedbackEmail));
            feedbackLayout.setOnClickListener(new ContactClickListener(1, this, channel, feedbackEmail));
            return;
        }
        throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
    }
}
