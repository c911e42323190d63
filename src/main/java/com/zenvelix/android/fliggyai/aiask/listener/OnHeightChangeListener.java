package com.zenvelix.android.fliggyai.aiask.listener;

/**
 * Told when the input view takes a new height, in px.
 */
public interface OnHeightChangeListener {
    void onHeightChange(int newHeight);
}
