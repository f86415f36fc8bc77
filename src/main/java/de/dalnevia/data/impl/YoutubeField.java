/*
 * Field keys for video-playback test records. NETWORK_TYPE is declared with size 20 and URL with
 * size 225. All other keys get 0 from the no-argument constructor, and size() returns the stored
 * value.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum YoutubeField implements Sized {
    RESULT,
    NETWORK_TYPE(20),
    TIME_BEGIN,
    TIME_FINISH,
    URL(225),
    ACCESS_FAILURE,
    ACCESS_TIME,
    PLAYOUT_CUT_OFF,
    PLAYOUT_DURATION,
    FREEZING_DURATION,
    FREEZING_COUNT,
    VIDEO_QUALITY,
    ;

    public final int size;

    private YoutubeField() {
        this.size = 0;
    }

    private YoutubeField(int size) {
        this.size = size;
    }

    @Override
    public int size() {
        return this.size;
    }

    static {
        ObjectList.discard(YoutubeField.values());
    }
}
