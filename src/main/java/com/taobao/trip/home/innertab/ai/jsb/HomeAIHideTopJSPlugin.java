package com.taobao.trip.home.innertab.ai.jsb;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Hides the home title bar while the AI ask page uses the whole screen, and shows it again when
 * the user leaves that tab.
 */
public class HomeAIHideTopJSPlugin {
    private static WeakReference<View> sTitleBar = new WeakReference<>(null);

    public static void setHomeTitleBar(View titleBar) {
        sTitleBar = new WeakReference<>(titleBar);
    }

    public static void nativeChangeHomeTitleBar() {
        View titleBar = sTitleBar.get();
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    public static void resetHomeTitleBar() {
        View titleBar = sTitleBar.get();
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }
}
