package com.zenvelix.map.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** The info card under the map: its view is made from the params and put into the page's card container. */
public abstract class InfoCardProcessor<T> implements Processor<T> {
    protected ViewGroup container;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public abstract View createInfoCardView(Activity activity, T params);

    /** Replaces what the container shows with a new card. */
    @Override
    public void process(Activity activity, T params) {
        container.removeAllViews();
        container.addView(createInfoCardView(activity, params));
    }
}
