package com.taobao.trip.commonbusiness.commonrate.view;

import android.view.View;

/**
 * An expand listener of a ZenvelixGradientTextView that ignores clicks unless it overrides them.
 */
public abstract class BaseExpandStateChangeListener implements ZenvelixGradientTextView.OnExpandStateChangeListener {

    @Override
    public void onContentClick(View v) {
    }

    @Override
    public void onContentLongClick(View v) {
    }
}
