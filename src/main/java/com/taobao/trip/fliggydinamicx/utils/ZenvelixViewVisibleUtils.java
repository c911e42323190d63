/*
 * Decides whether a view currently appears on the device screen and logs the outcome through the
 * shared logger. A view whose on-screen position is exactly (0, 0) is rejected at once; otherwise
 * its screen bounds are tested against a rectangle the size of the screen.
 */
package com.taobao.trip.fliggydinamicx.utils;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.uniapi.UniApi;

public class ZenvelixViewVisibleUtils {
    private static transient ISurgeon $surgeonFlag;

    public static boolean isViewVisible(View view, Rect rect) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{view, rect})).booleanValue();
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        if (iArr[0] == 0 && iArr[1] == 0) {
            UniApi.getLogger().d("ZenvelixViewVisibleUtils", "view\u672a\u6dfb\u52a0\uff0c\u4e0d\u53ef\u89c1");
            return false;
        }
        // The view counts as visible when its screen bounds intersect the screen
        boolean onScreen;
        ISurgeon onScreenSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(onScreenSurgeon, "2")) {
            // The instrumentation hook may answer the bounds test in place of the computation
            // below.
            onScreen = ((Boolean) onScreenSurgeon.surgeon$dispatch("2", new Object[]{view})).booleanValue();
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            RectF viewBounds = new RectF((float) location[0], (float) location[1], (float) (view.getWidth() + location[0]), (float) (view.getHeight() + location[1]));
            float screenWidth = UiUtils.getScreenWidth(view.getContext());
            float screenHeight = UiUtils.getScreenHeight(view.getContext());
            // RectF.intersects uses strict comparisons, so edges that only touch do not count: on
            // a 1920 px tall screen, a view whose top is at y = 1920 fails 1920 < 1920 and is
            // reported not visible.
            onScreen = RectF.intersects(viewBounds, new RectF(0.0f, 0.0f, screenWidth, screenHeight));
        }
        if (onScreen) {
            UniApi.getLogger().d("ZenvelixViewVisibleUtils", "view\u53ef\u89c1");
            return true;
        }
        UniApi.getLogger().d("ZenvelixViewVisibleUtils", "view\u4e0d\u53ef\u89c1");
        return false;
    }
}
