package com.taobao.trip.multimedia.avplayer.common;

/**
 * Asked when the share view is clicked; true means the click was handled.
 */
public interface IDWShareViewClickListener {
    boolean hook();
}
