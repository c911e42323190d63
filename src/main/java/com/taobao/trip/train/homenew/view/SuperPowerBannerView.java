/*
 * Builds the banner that hosts up to three SuperPowerBannerItemView cards, together with a
 * background image, a header icon and a detail link. setData hides the banner when the model is
 * null or has no items. Otherwise it fills each optional header part and hides any part whose
 * field is empty. It then rebuilds the item row from scratch and reports an exposure event for the
 * banner. Link taps report a click with powertype "detail" and open the link in a web-view page
 * with a custom transition. Each item view handles its own clicks.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.utils.RichTextUtils;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet;
import com.taobao.trip.train.widget.RoundImageView;

import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;

public class SuperPowerBannerView extends RelativeLayout {

    private RoundImageView backgroundImage;
    private ZenvelixImageView iconImage;
    private TextView linkText;
    private RelativeLayout linkArea;
    private LinearLayout lottieArea;

    private Context context;
    public SuperPowerBannerView(Context context) {
        this(context, null);
    }
    

    public SuperPowerBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPowerBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    public SuperPowerBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context= context;
        LayoutInflater.from(context).inflate(R.layout.super_power_banner, this);

        backgroundImage = findViewById(R.id.super_power_banner_bg);
        iconImage = findViewById(R.id.super_power_banner_icon);
        linkText = findViewById(R.id.super_power_banner_right_link_text);
        linkArea = findViewById(R.id.super_power_banner_right_link_area);
        lottieArea = findViewById(R.id.super_power_banner_lottie_area);
        
        // Stored so the link's click listener can pass the banner itself to click tracking, since
        // inside the anonymous listener "this" is the listener.
        trackingView = this;
    }

    private View trackingView;

    public void setData(final ZenvelixTrainHomePageNet.PublicityModel model) {
        try {
            if (model == null) {
                setVisibility(View.GONE);
                return;
            }
            List<ZenvelixTrainHomePageNet.PublicityItem> items = model.publicityItems;
            if (items == null || items.size() == 0) {
                setVisibility(View.GONE);
                return;
            }
            setVisibility(View.VISIBLE);
            // A radius of 0 draws the background with square corners.
            backgroundImage.setRadius(0);
            if (!TextUtils.isEmpty(model.bgIcon)) {
                backgroundImage.setVisibility(View.VISIBLE);
                backgroundImage.setImageUrl(model.bgIcon);
            } else {
                backgroundImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(model.headTitleUrl)) {
                iconImage.setVisibility(View.VISIBLE);
                iconImage.setImageUrl(model.headTitleUrl);
            } else {
                iconImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(model.showText)) {
                linkText.setVisibility(View.VISIBLE);
                // showText goes through RichTextUtils.parse, so it may carry markup rather than
                // plain text.
                linkText.setText(RichTextUtils.parse(model.showText));
            } else {
                linkText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(model.link)) {
                linkArea.setVisibility(View.VISIBLE);
                linkArea.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        try {
                            HashMap<String, String> properties = new HashMap<>();
                            properties.put("powertype", "detail");
                            UniApi.g().uploadClickPropsWithSpmCD(trackingView, "super_power_banner_item", properties, "superpower", "d0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("url", model.link);
                        NavHelper.openPage(context, "act_webview", bundle, NavHelper.Anim.city_guide);
                    }
                });
            } else {
                linkArea.setVisibility(View.GONE);
            }
            
            // Clearing first lets setData be called repeatedly without stacking item views from
            // earlier calls.
            lottieArea.removeAllViews();
            
            // At most three items are shown side by side.
            int size = Math.min(model.publicityItems.size(), 3);
            
            for (int i = 0; i < size; i++) {
                ZenvelixTrainHomePageNet.PublicityItem item = model.publicityItems.get(i);
                // Fresh item views are created on every bind; nothing is reused.
                SuperPowerBannerItemView itemView = new SuperPowerBannerItemView(this.context);
                // Every item except the last gets a right margin; with three items, indexes 0 and
                // 1 get it and index 2 does not.
                itemView.setData(item, i != (size - 1));
                // Zero width with weight 1 splits the row evenly, so three items each take about a
                // third of the width minus the 6 dp gaps.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1f;
                if (i != (size - 1)) {
                    layoutParams.rightMargin = Utils.dip2px(context, 6);
                }
                itemView.setLayoutParams(layoutParams);
                lottieArea.addView(itemView);
            }
            
            // The exposure event is sent after the row is built, and only when the early returns
            // above were not taken.
            UniApi.g().trackExposure("181.7406756.superpower.d0", SuperPowerBannerView.this, new HashMap<String, String>());

        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
}
