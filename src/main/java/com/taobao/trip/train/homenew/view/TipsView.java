/*
 * Drives a dismissible notice card whose slides rotate in a ViewFlipper. bindSlides rebuilds the
 * flipper's children from the home data's slide texts. It starts flipping only when more than one
 * slide exists, and hides the card when no slide could be built. The close button hides the card
 * and sets a static flag, so later bindSlides calls on any TipsView in the process show nothing.
 * Each slide is an ItemView that reports its click and opens its target in a web-view page when
 * one is set.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.train.config.CommonDefine;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet;
import com.taobao.trip.train.spm.TrainSpmHome;

import mivevan.android.uniapi.UniApi;

public class TipsView {

    /**
     * Static, so a dismissal lasts for the life of the process and is shared by every TipsView
     * instance.
     */
    private static boolean tipsClosed = false;
    
    View card;
    ViewFlipper flipper;
    
    public TipsView(View rootView) {
        
        card = rootView.findViewById(R.id.traffic_train_tips_card);
        
        flipper = (ViewFlipper) rootView.findViewById(R.id.traffic_train_tips_card_container);
        
        rootView.findViewById(R.id.traffic_train_tips_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card.setVisibility(View.GONE);
                // Remembers that the tips were closed so they are not shown again.
                tipsClosed = true;
            }
        });
    }

    public void bindSlides(final ZenvelixTrainHomePageNet.HomePageBean mHomeData) {
        // Cleared first so each bind replaces the slides instead of appending to them.
        flipper.removeAllViews();
        boolean hasData = false;
        
        // Once tipsClosed is set, no slides are added and the card below ends up GONE.
        if (mHomeData != null && CollectionUtils.isNotEmpty(mHomeData.getSlideTexts()) && !tipsClosed) {
            for (ZenvelixTrainHomePageNet.SlideText slideText : mHomeData.getSlideTexts()) {
                ItemView item = ItemView.create(card.getContext(), slideText);
                // create returns null for a null slide or empty text, and those entries are
                // skipped without affecting hasData.
                if (item != null) {
                    hasData = true;
                    flipper.addView(item.getView());
                }
            }
        }
        // With zero or one child there is nothing to rotate; two or more start automatic flipping.
        if (flipper.getChildCount() <= 1) {
            flipper.stopFlipping();
        } else {
            flipper.startFlipping();
        }
        card.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }


    public static class ItemView {

        TextView textView;

        View iconView;

        View separatorView;
        private View rootView;
        String target;

        public ItemView(Context context, ZenvelixTrainHomePageNet.SlideText slideText) {
            // Inflated without a parent; the flipper supplies layout params when the view is
            // added.
            rootView = LayoutInflater.from(context).inflate(R.layout.traffic_home_tips_card_item, null, false);
            textView = (TextView) rootView.findViewById(R.id.traffic_home_train_tips_text);
            iconView = rootView.findViewById(R.id.traffic_home_train_tips_icon);
            separatorView = rootView.findViewById(R.id.traffic_home_train_tips_btn_seperate);
            textView.setText(slideText.getText());
            textView.getPaint().setFakeBoldText(true);
            target = slideText.getTarget();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            // A slide with a target shows the arrow icon and separator and reserves 42 px of right
            // margin for them; without a target the text uses the full width.
            if (!TextUtils.isEmpty(slideText.getTarget())) {
                iconView.setVisibility(View.VISIBLE);
                separatorView.setVisibility(View.VISIBLE);
                layoutParams.rightMargin = 42;
            } else {
                iconView.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
                layoutParams.rightMargin = 0;
            }
            textView.setLayoutParams(layoutParams);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported even when the slide has no target and nothing opens.
                    UniApi.g().uploadClickProps(v, TrainSpmHome.NOTICEBAR.getName(), null, TrainSpmHome.NOTICEBAR.getSpm());
                    if (!TextUtils.isEmpty(target)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", target);
                        com.taobao.trip.common.app.router.NavHelper.openPage(v.getContext(), "act_webview", bundle);
                    }
                }
            });
        }
        /**
         * Returns null instead of building a slide with no text; callers must check for it.
         */
        public static ItemView create(Context context, ZenvelixTrainHomePageNet.SlideText slideText) {
            if (slideText != null && !TextUtils.isEmpty(slideText.getText())) {
                return new ItemView(context, slideText);
            }
            return null;
        }
        public View getView() {
            return this.rootView;
        }
    }
}
