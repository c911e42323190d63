/*
 * Renders one publicity item as a tappable card with a title, a subtitle and a one-shot remote
 * Lottie animation. Every constructor ends in the four-argument one, which inflates the layout and
 * looks up the child views. setData then fills those views, and hides the whole card when the item
 * is null or has no jumpUrl. It also wires a click handler that reports the item's powerType and
 * opens jumpUrl in a web-view page, and it passes animationUrl to loadAnimation. loadAnimation
 * attaches the shared animationListener to the animation view each time it runs.
 */
package com.taobao.trip.train.homenew.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.commonui.widget.fliggylottie.ZenvelixLottieProvider;
import com.zenvelix.commonui.widget.fliggylottie.RequestCreator;
import com.zenvelix.fast.R;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet;

import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class SuperPowerBannerItemView extends RelativeLayout {
    
    private TextView titleView;
    private TextView subtitleView;
    private ZenvelixLottieView animationView;
    private RelativeLayout rootLayout;

    /**
     * Kept so the click handler can navigate from inside the anonymous listener.
     */
    private Context context;
    public SuperPowerBannerItemView(Context context) {
        this(context, null);
    }
    

    public SuperPowerBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPowerBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    /**
     * The shorter constructors all delegate here, so inflation and view lookup happen exactly once
     * per instance; the four-argument super constructor requires API 21 or later.
     */
    public SuperPowerBannerItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context= context;
        LayoutInflater.from(context).inflate(R.layout.super_power_banner_item, this);
        
        titleView = findViewById(R.id.super_power_banner_item_title);
        subtitleView = findViewById(R.id.super_power_banner_item_subtitle);
        animationView = findViewById(R.id.super_power_banner_item_lottie);
        rootLayout = findViewById(R.id.super_power_banner_item_root);
    }
    
    // Only remote (http) animation files are loaded; otherwise the view stays hidden.
    private void loadAnimation(final ZenvelixLottieView lottieView, String  url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            lottieView.setVisibility(INVISIBLE);
            return;
        }   
        lottieView.setVisibility(View.VISIBLE);
        lottieView.loop(false);
        // Removing before adding keeps the listener attached once even when setData is called
        // again on the same view.
        lottieView.removeAnimatorListener(animationListener);
        lottieView.addAnimatorListener(animationListener);
        // Caching is turned off, so each call fetches the file again; success plays it once from
        // the start, and failure hides the view.
        ZenvelixLottieProvider.get()
                .load(url)
                .needCache(false)
                .into(lottieView, new RequestCreator.ZenvelixRequestCallback() {
                    @Override
                    public void onSuccess() {
                        // Resetting progress to 0 makes a reloaded animation start from its first
                        // frame rather than where the previous run stopped.
                        lottieView.setProgress(0);
                        lottieView.playAnimation();
                        lottieView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail() {
                        lottieView.setVisibility(INVISIBLE);
                    }
                });
    }
    
    /**
     * Because looping is off, onAnimationEnd fires after a single pass, and the pause holds the
     * last frame; onAnimationStart makes sure the view is visible while playing.
     */
    private final AnimatorListenerAdapter animationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (animationView != null) {
                animationView.pauseAnimation();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            if (animationView != null) {
                animationView.setVisibility(View.VISIBLE);
            }
        }
    };

    public void setData(final ZenvelixTrainHomePageNet.PublicityItem item, boolean hasRightMargin) {
        try {
            if (item == null) {
                setVisibility(GONE);
                return;
            }
            // An item with nowhere to navigate is not shown at all, even if it has a title or an
            // animation.
            if (TextUtils.isEmpty(item.jumpUrl)) {
                setVisibility(GONE);
                return;
            }
            setVisibility(View.VISIBLE);
            setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Tracking is wrapped separately so that a failure in reporting the click
                    // still lets the page open.
                    try {
                        HashMap<String, String> properties = new HashMap<>();
                        properties.put("powertype", item.powerType);
                        UniApi.g().uploadClickPropsWithSpmCD(getRootView(), "super_power_banner_item", properties, "superpower", "d0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("url", item.jumpUrl);
                    com.taobao.trip.common.app.router.NavHelper.openPage(context, "act_webview", bundle);
                }
            });
            // The card's margin is set on rootLayout's params, which must be
            // RelativeLayout.LayoutParams because this view is a RelativeLayout; the value 12 is
            // raw pixels, not dp.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
            if (hasRightMargin) {
                layoutParams.rightMargin = 12;
            } else {
                layoutParams.rightMargin = 0;
            }
            rootLayout.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(item.title)) {
                titleView.setText(item.title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(item.subTitle)) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(item.subTitle);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
            // An empty URL uses INVISIBLE rather than GONE, so the animation slot keeps its space
            // and card layouts stay aligned.
            if (!TextUtils.isEmpty(item.animationUrl)) {
                loadAnimation(animationView, item.animationUrl);
            } else {
                animationView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
