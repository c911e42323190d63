package com.taobao.trip.common.app.evocation;

import android.view.View;

/**
 * The back view added to one activity and the config it was made for.
 */
public class EvocationBackViewHolder {

    private final View backView;
    private final EvocationConfig config;

    public EvocationBackViewHolder(View backView, EvocationConfig config) {
        this.backView = backView;
        this.config = config;
    }

    public View getBackView() {
        return backView;
    }

    public EvocationConfig getConfig() {
        return config;
    }
}
