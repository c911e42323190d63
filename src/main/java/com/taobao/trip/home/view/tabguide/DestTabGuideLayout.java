/*
 * Builds a guide bubble in code: a small arrow image on top, and below it a rounded row with a
 * prefix icon, description, button text, a trailing icon, and a close icon pushed to the right
 * end. setGuideData fills the row from the model's "bubble" JSON. It either sends exposure
 * tracking and a fatigue report at once, or, when deferral is requested, stores them for
 * exposureIfNeededWhenResume to send later. Taps on the close icon or the row go to the registered
 * IGuideBubbleCallback, and each tap is also tracked with its own spm.
 */
package com.taobao.trip.home.view.tabguide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.jim.net.HomeRegionFatigueNet;
import com.taobao.trip.home.innertab.destination.model.DestIdModel;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.uikit.image.ZenvelixImageView;
import mivevan.android.uniapi.UniApi;

public class DestTabGuideLayout extends FrameLayout implements View.OnClickListener {

    /**
     * 三角箭头
     */
    private ZenvelixImageView triangleView;

    /**
     * 气泡的容器
     */
    private LinearLayout container;
    /**
     * 是否延迟曝光埋点及疲劳度上报
     */
    private boolean deferExposure = false;
    /**
     * 是否有待补发的曝光埋点
     */
    private boolean pendingTrack = false;
    /**
     * 前缀图标
     */
    private ZenvelixImageView prefixIcon;
    /**
     * 描述文案
     */
    private TextView descText;
    /**
     * 按钮文案
     */
    private TextView buttonText;
    /**
     * 按钮后的图标
     */
    private ZenvelixImageView leadingIcon;
    /**
     * 关闭按钮
     */
    private ZenvelixImageView closeIcon;

    private IGuideBubbleCallback guideBubbleCallback;


    private DestIdModel destModel;
    private String spm;
    private String closeSpm;
    private JSONObject trackArgs;

    public DestTabGuideLayout(@NonNull Context context) {
        super(context);

        // 三角箭头
        triangleView = new ZenvelixImageView(context);
        triangleView.setScaleType(ImageView.ScaleType.FIT_XY);
        int triangleH = DXScreenTool.dip2px(context, 6);
        LayoutParams lp1 = new LayoutParams(DXScreenTool.dip2px(context, 10), triangleH);
        // The arrow sits at a fixed horizontal offset from the left, independent of the
        // container's margins.
        lp1.leftMargin = UnitUtils.c(context, 420);

        addView(triangleView, lp1);

        // 底下的容器
        container = new LinearLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        float cornerRadius = UnitUtils.c(context, 24);
        bg.setCornerRadius(cornerRadius);
        container.setBackground(bg);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        int padding = UnitUtils.c(context, 18);
        container.setPadding(padding, 0, padding, 0);
        int margin = UnitUtils.c(context, 30);
        int containerHeight = UnitUtils.c(context, 72);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, containerHeight);
        lp2.leftMargin = margin;
        lp2.rightMargin = margin;
        // Both children live in this FrameLayout, so this top margin places the container directly
        // under the arrow instead of overlapping it.
        lp2.topMargin = triangleH;

        addView(container, lp2);

        // 前缀图标
        prefixIcon = new ZenvelixImageView(context);

        container.addView(prefixIcon, DXScreenTool.dip2px(context, 15f), DXScreenTool.dip2px(context, 15f));
        // 描述文案
        descText = new TextView(context);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DXScreenTool.dip2px(context, 14));
        descText.setTextColor(0xff0f131a);
        descText.setMaxWidth(UnitUtils.c(context, 380));
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setSingleLine(true);
        container.addView(descText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 按钮文案
        buttonText = new TextView(context);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DXScreenTool.dip2px(context, 14));
        buttonText.setTextColor(0xff6666ff);
        buttonText.setMaxWidth(UnitUtils.c(context, 178));
        buttonText.setEllipsize(TextUtils.TruncateAt.END);
        buttonText.setSingleLine(true);
        buttonText.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp3.leftMargin = UnitUtils.c(context, 12);
        container.addView(buttonText, lp3);
        // 按钮后的图标
        leadingIcon = new ZenvelixImageView(context);
        leadingIcon.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN0195dufC1s01mYwhPLr_!!6000000005703-2-tps-45-45.png");
        container.addView(leadingIcon, DXScreenTool.dip2px(context, 15f), DXScreenTool.dip2px(context, 15f));

        // 占位view
        View spaceView = new View(context);
        // Zero width with weight 1 lets this spacer take all leftover row width, which pushes the
        // close icon to the far right however short the texts are.
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(0, 1);
        lp4.weight = 1;
        container.addView(spaceView, lp4);

        // 关闭按钮
        closeIcon = new ZenvelixImageView(context);
        closeIcon.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01PDGJqc1PBp7okUoLq_!!6000000001803-2-tps-45-45.png");
        container.addView(closeIcon, DXScreenTool.dip2px(context, 15f), DXScreenTool.dip2px(context, 15f));

        // Both listeners share onClick, which tells them apart by view identity. The close icon is
        // a clickable child, so its taps do not also reach the container.
        container.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    /**
     * 恢复时调用，补发延迟的曝光埋点及疲劳度上报
     */
    public void exposureIfNeededWhenResume(){
        // Only a deferred setGuideData leaves work here. Clearing the flag makes later resumes do
        // nothing until another deferred call.
        if (deferExposure) {
            deferExposure = false;
            if (pendingTrack){
                pendingTrack = false;
                // The bubble and its close button each get one exposure, with the same trackArgs.
                HomeTrackHelper.trackManualExposure(spm, 666L, trackArgs);
                HomeTrackHelper.trackManualExposure(closeSpm,666L,trackArgs);

            }
        // The fatigue report is sent even when no exposure was pending, for example when the model
        // had no "bubble" object.
        HomeRegionFatigueNet.reportBubbleFatigueByModel("1", destModel);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeIcon) {
            if (guideBubbleCallback != null) {
                guideBubbleCallback.onCloseClicked(destModel);
            }
            // The click is tracked even when no callback is registered.
            HomeTrackHelper.trackClick(this, "guide_bubble", closeSpm, trackArgs);
        } else if (v == container) {
            if (guideBubbleCallback != null) {
                UniApi.c().d("DestTabGuideLayout", "onClick: " + destModel);
                guideBubbleCallback.onBubbleClicked(destModel);
            }
            HomeTrackHelper.trackClick(this, "guide_bubble", spm, trackArgs);
        }
    }

    public void setGuideBubbleCallback(IGuideBubbleCallback guideBubbleCallback) {
        this.guideBubbleCallback = guideBubbleCallback;
    }

    public void setGuideData(DestIdModel destIdModel,boolean deferExposure) {
        // A null model or null originData returns before any field changes, so the previous
        // content, model and deferral flag remain.
        if (destIdModel==null || destIdModel.originData == null) {
            return;
        }
        this.deferExposure = deferExposure;
        this.destModel = destIdModel;
        UniApi.c().d("DestTabGuideLayout", "setGuideData: " + destModel);

        JSONObject bubbleData = null;
        // Any exception while reading "bubble" is logged and handled as if there were no bubble.
        // The texts are then left unchanged, but the fatigue step below still runs.
        try {
            bubbleData = destIdModel.originData.getJSONObject("bubble");
        } catch (Exception e) {
            UniApi.c().e("DestTabGuideLayout", "setGuideData: ", e);
        }
        if (bubbleData != null) {
            String prefixIcon = bubbleData.getString("prefixIcon");
            String desc = bubbleData.getString("desc");
            String buttonName = bubbleData.getString("buttonName");

            // A missing or empty icon URL hides the prefix icon with GONE, so the description
            // starts at the row's left padding.
            if (!TextUtils.isEmpty(prefixIcon)) {
                this.prefixIcon.setImageUrl(prefixIcon);
                this.prefixIcon.setVisibility(View.VISIBLE);
            } else {
                this.prefixIcon.setVisibility(View.GONE);
            }

            descText.setText(desc);
            buttonText.setText(buttonName);

            // Assignments run in order. If a later read throws, the earlier fields keep their new
            // values and the failing one keeps its previous value.
            try {
                this.spm = bubbleData.getString("spm");
                this.closeSpm = bubbleData.getString("closeSpm");
                this.trackArgs = bubbleData.getJSONObject("trackArgs");
            } catch (Exception e) {
            }


            // When deferred, only a flag is set; exposureIfNeededWhenResume sends both exposures
            // later.
            if (!deferExposure){
                HomeTrackHelper.trackManualExposure(spm, 666L, trackArgs);
                HomeTrackHelper.trackManualExposure(closeSpm,666L,trackArgs);

            }else {
                pendingTrack = true;
            }
        }


        // This reads the field just set from the parameter, so it matches the deferral choice made
        // for the tracking above.
        if (!this.deferExposure){
            HomeRegionFatigueNet.reportBubbleFatigueByModel("1", this.destModel);
        }


    }

    /**
     * 设置是否使用白色样式
     *
     * @param isWhiteStyle 是否白色样式
     */
    public void setGuideLayoutBg(boolean isWhiteStyle) {
        // Each style replaces the background built in the constructor with a new one of the same
        // corner radius, and switches the arrow drawable to match. White style puts a white row on
        // a transparent outer view. The other style puts a non-white row on a white outer view.
        if (isWhiteStyle) {
            triangleView.setImageUrl(SchemeInfo.g(R.drawable.home_guide_bubble_white_triangle));
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.WHITE);
            gd.setCornerRadius(UnitUtils.c(getContext(), 24));
            container.setBackground(gd);
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            triangleView.setImageUrl(SchemeInfo.g(R.drawable.home_guide_bubble_indigo_triangle));
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(0xfff5f5ff);
            gd.setCornerRadius(UnitUtils.c(getContext(), 24));
            container.setBackground(gd);
            setBackgroundColor(Color.WHITE);
        }


    }

}
