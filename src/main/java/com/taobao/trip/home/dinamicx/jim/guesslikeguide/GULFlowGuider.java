/*
 * Shows a tappable floating strip with the data's title over an Activity's content, records an
 * exposure, and can close the strip after showSec seconds. show builds or reuses one float view
 * and one click listener, attaches the view with addContentView and schedules dismissRunnable on
 * the base Handler. dismiss cancels that timer and detaches the view. A tap posts an event to
 * close the top area and a second event 400 ms later, then records the click and dismisses the
 * strip.
 */
package com.taobao.trip.home.dinamicx.jim.guesslikeguide;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.trip.home.dinamicx.jim.guesslikeguide.widget.GULFloatView;
import com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus.HomeTinyEventBus;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.uniapi.UniApi;

public class GULFlowGuider extends BaseGULGuider {

    /**
     * One float view is reused across show calls; it stays null until the first show with an
     * Activity.
     */
    private GULFloatView floatView;

    /**
     * Timed close posted by show. dismiss removes it again, so a manual close also cancels a
     * pending one.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (floatView != null) {
                dismiss(floatView.getContext());
            }
        }
    };

    private View.OnClickListener clickListener;

    public GULFlowGuider(DXContainerEngine engine) {
        super(engine);
    }


    @Override
    public void show(JSONObject data, Context context) {
        try {
            JSONObject args = data.getJSONObject("trackArgs");
            String title = data.getString("title");

            if (TextUtils.isEmpty(title)) {
                return;
            }

            // Only an Activity has a window to add the view to. For other contexts the view is
            // skipped, but exposure tracking and the timer still run.
            if (context instanceof Activity) {
                GULFloatView floatView = createFloatView(context);
                floatView.setData(title);
                floatView.setOnClickListener(getOnClickListener(args));

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                Window window = ((Activity) context).getWindow();
                window.addContentView(floatView, layoutParams);
            }

            HomeTrackHelper.trackManualExposure("181.9476855.guess_toast.2", 666L, args);

            int showSec = data.getIntValue("showSec");
            if (showSec > 0) {
                // Converts seconds to milliseconds, so showSec 3 posts the close 3000 ms later.
                // Zero or a missing value leaves the strip up until something dismisses it.
                handler.postDelayed(dismissRunnable, showSec * 1000);
            }

        } catch (Exception e) {
            UniApi.getLogger().e("GULFlowGuider", e);
        }
    }

    private GULFloatView createFloatView(Context context) {
        if (floatView == null) {
            floatView = new GULFloatView(context);
        } else {
            // Android will not add a view that already has a parent, so the reused view is
            // detached here before show adds it again.
            if (floatView.getParent() != null) {
                ((ViewGroup) floatView.getParent()).removeView(floatView);
            }
        }
        return floatView;
    }

    @Override
    public void dismiss(Context context) {
        try {
            handler.removeCallbacks(dismissRunnable);
            if (floatView != null && floatView.getParent() != null) {
                ((ViewGroup) floatView.getParent()).removeView(floatView);
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().e("GULFlowGuider", throwable);
        }
    }

    private View.OnClickListener getOnClickListener(JSONObject args) {

        // Created on the first call and returned on every later call.
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 关闭顶区
                    HomeTinyEventBus.TinyEvent tinyEvent =  new HomeTinyEventBus.TinyEvent();
                    tinyEvent.name = "close_travel_card";
                    HomeTinyEventBus.getInstance().post(tinyEvent);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HomeTinyEventBus.TinyEvent gylEvent =  new HomeTinyEventBus.TinyEvent();
                            gylEvent.name = "update_rec_tab_scroll_to_gyl";
                            HomeTinyEventBus.getInstance().post(gylEvent);
                        }
                    }, 400);

                    HomeTrackHelper.trackClick(v, "guidestripe", "181.9476855.guess_toast.2", args);
                    dismiss(v.getContext());
                }
            };
        }
        return clickListener;
    }
}
