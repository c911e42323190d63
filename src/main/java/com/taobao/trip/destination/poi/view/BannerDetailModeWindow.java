package com.taobao.trip.destination.poi.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The full-screen layer of the POI banner's detail mode: laid over the activity's content, it
 * shows the banner centred at the given size, the detail controls over it and the barrage on top.
 */
public class BannerDetailModeWindow extends FrameLayout {

    private final Activity activity;

    public BannerDetailModeWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.BLACK);
    }

    /** Shows banner (width x height), detailContainer and barrageView (may be null) in the layer. */
    public void open(View banner, View detailContainer, View barrageView, int width, int height) {
        removeAllViews();
        detach(banner);
        addView(banner, new LayoutParams(width, height, Gravity.CENTER));
        if (detailContainer != null) {
            detach(detailContainer);
            addView(detailContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addBarrageView(barrageView);
        if (getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Puts the barrage back on top of the layer. */
    public void addBarrageView(View barrageView) {
        if (barrageView == null) {
            return;
        }
        detach(barrageView);
        addView(barrageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Empties the layer and takes it off the screen. */
    public void close() {
        removeAllViews();
        detach(this);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
