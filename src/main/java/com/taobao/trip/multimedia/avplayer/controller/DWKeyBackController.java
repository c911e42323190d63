package com.taobao.trip.multimedia.avplayer.controller;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.taobao.trip.multimedia.avplayer.common.IDWBackKeyEvent;

import java.util.ArrayList;

/**
 * Gives the activity's back key to the player's listeners (the full-screen video, the page that
 * shows the player), the last one added first, while any is listening; a listener that returns
 * true keeps it, otherwise the activity handles it as usual.
 */
public class DWKeyBackController {

    private final Activity activity;
    private final ArrayList<IDWBackKeyEvent> listeners = new ArrayList<>();
    private OnBackPressedCallback callback;

    public DWKeyBackController(Activity activity) {
        this.activity = activity;
        if (activity instanceof ComponentActivity) {
            callback = new OnBackPressedCallback(false) {
                @Override
                public void handleOnBackPressed() {
                    if (!onBackKey()) {
                        // Nobody kept it: let the activity go back.
                        setEnabled(false);
                        DWKeyBackController.this.activity.onBackPressed();
                        setEnabled(!listeners.isEmpty());
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(callback);
        }
    }

    /** listener gets the back key from now on. */
    public void dispatchBackKeyDown(IDWBackKeyEvent listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        updateCallback();
    }

    /** listener no longer gets the back key. */
    public void dispatchBackKeyUp(IDWBackKeyEvent listener) {
        listeners.remove(listener);
        updateCallback();
    }

    /** Offers a back key to the listeners; true when one kept it. */
    public boolean onBackKey() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).onBackKeyDown(event)) {
                return true;
            }
        }
        return false;
    }

    public void release() {
        listeners.clear();
        if (callback != null) {
            callback.remove();
        }
    }

    private void updateCallback() {
        if (callback != null) {
            callback.setEnabled(!listeners.isEmpty());
        }
    }
}
