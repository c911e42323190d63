package com.taobao.trip.multimedia.avplayer.common;

/**
 * Asked when the close view is clicked; true means the click was handled.
 */
public interface IDWCloseViewClickListener {
    boolean hook();
}
