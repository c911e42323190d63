package com.taobao.trip.multimedia.avplayer.common;

import android.view.KeyEvent;

/**
 * Gets the back key first; true means it was consumed.
 */
public interface IDWBackKeyEvent {
    boolean onBackKeyDown(KeyEvent event);
}
