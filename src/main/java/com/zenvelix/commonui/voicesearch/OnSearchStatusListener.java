package com.zenvelix.commonui.voicesearch;

import android.view.MotionEvent;

/**
 * What the voice search button tells its page as it is pressed, held, slid out and released.
 */
public interface OnSearchStatusListener {

    /** Released in time: the recording is being recognized. */
    void onProcessing();

    /** Recognition ended. */
    void onFinish();

    void onCancel();

    /** Pressed: recording starts. */
    void onRecording();

    /** Slid out of the button: releasing now cancels. */
    void onWantToCancel();

    /** Slid back inside after sliding out: still recording. */
    void onBackToRecording();

    /** Released before the shortest recording. */
    void onTimeShort();

    /** Released, whatever the state. */
    void onKeyUp();

    /** The longest recording time is over. */
    void onTimeOut();

    /** Whether the microphone may be used, after asking. */
    void onPermissionChange(boolean isOpen);

    /** Every touch on the button, before it is handled. */
    default void onTouchEvent(MotionEvent event) {
    }
}
