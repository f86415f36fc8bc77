/*
 * Groups a titled, linked list of channels for one section; only expanded can change after
 * construction.
 */
package com.evrivan.app.adapters;

import java.util.List;

/**
 * Section object
 */
public final class ChannelSection {

    public final String title;
    public final String subtitle;
    public final String link;
    public final List channels;
    /**
     * Starts false; no constructor sets it.
     */
    public boolean expanded;

    public ChannelSection(String title, String subtitle, String link, List channels) {
        this.title = title;
        this.subtitle = subtitle;
        this.link = link;
        this.channels = channels;
    }

}
