package com.taobao.trip.splash.ui.base;

import android.view.View;

/**
 * The steps of a splash page's life: its resource is ready, the user enters or skips, the
 * countdown ticks and runs out.
 */
public interface SplashLifeCircle {
    void onResourceReady();

    void onEntry(View entryView);

    void onTimeTick(long leave);

    void onClickSkip(View view);

    void onTimeOut();
}
