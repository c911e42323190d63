/*
 * Callback for a press of a camera button, carrying no arguments.
 */
package com.zenvelix.android.fliggyai.aiask.listener;

public interface OnCameraButtonClickListener {

    void onCameraButtonClick();
}
