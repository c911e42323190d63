package com.taobao.trip.multimedia.avplayer.common;

/**
 * Asked when the player's root view is clicked; true means the click was handled.
 */
public interface IDWRootViewClickListener {
    boolean hook();
}
