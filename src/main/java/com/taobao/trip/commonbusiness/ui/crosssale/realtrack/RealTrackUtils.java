/*
 * Sends a one-time exposure event for a view once any part of it is on screen. bindRealTrack
 * parses the item's track arguments once, then registers both a layout listener and a scroll
 * listener, and each checks visibility through isVisibleInWindow. Whichever first sees the view
 * visible removes itself. If UTViewTrackSpec has not yet recorded the item's trackArgs, that
 * listener records them and commits the event.
 */
package com.taobao.trip.commonbusiness.ui.crosssale.realtrack;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class RealTrackUtils {

    private static transient ISurgeon $surgeonFlag;

    // Whether any part of the view lies inside the screen bounds
    private static boolean isVisibleInWindow(Context context, View view) {
        ISurgeon surgeon = $surgeonFlag;
        boolean localVisibleRect;
        if (InstrumentAPI.support(surgeon, "1")) {
            localVisibleRect = (boolean) surgeon.surgeon$dispatch("1", new Object[]{context, view});
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int w = wm.getDefaultDisplay().getWidth();
            int h = wm.getDefaultDisplay().getHeight();
            // getLocalVisibleRect overwrites this rectangle with the view's visible part, so these
            // screen-size values do not affect the result.
            Rect localRect = new Rect(0, 0, w, h);
            int[] loc = new int[2];
            view.getLocationInWindow(loc);
            localVisibleRect = view.getLocalVisibleRect(localRect);
        }
        return localVisibleRect;
    }

    /**
     * The item must be non-null, and an empty trackArgs binds nothing. Parse failures are caught
     * and logged here. Exceptions thrown later inside the listeners are not caught, since the
     * listeners run outside this try.
     */
    public static void bindRealTrack(final Context context, final View view, final TrackData item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{context, view, item});
            return;
        }
        if (!TextUtils.isEmpty(item.trackArgs)) {
            try {
                // Parsed once here and shared by both listeners, so every event for this view
                // carries the same property map.
                final HashMap propertie = JSON.parseObject(item.trackArgs, HashMap.class);
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    private static transient ISurgeon $surgeonFlag;

                    public void onGlobalLayout() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        if (RealTrackUtils.isVisibleInWindow(context, view)) {
                            // Only this listener is removed. The scroll listener stays registered,
                            // and on its first visible check it finds the key already recorded and
                            // sends nothing.
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            //already report
                            String key = item.trackArgs;
                            // The raw trackArgs string is the record key, so two items with
                            // identical arguments report only once until the entry is evicted or
                            // the record is cleared.
                            if (!UTViewTrackSpec.containsKey(key)) {
                                UTViewTrackSpec.putKey(key);
                                UniApi.g().trackCommitEvent(item.uvTrackName, null, propertie);
                            }
                        }
                    }
                });
                view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                    private static transient ISurgeon $surgeonFlag;

                    public void onScrollChanged() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        // Covers views that become visible through scrolling without a new layout
                        // pass.
                        if (RealTrackUtils.isVisibleInWindow(context, view)) {
                            view.getViewTreeObserver().removeOnScrollChangedListener(this);
                            //already report
                            String key = item.trackArgs;
                            if (!UTViewTrackSpec.containsKey(key)) {
                                UTViewTrackSpec.putKey(key);
                                UniApi.g().trackCommitEvent(item.uvTrackName, null, propertie);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Log.w("StackTrace", e);
            }
        }
    }

}
