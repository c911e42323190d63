/*
 * Renders a hotel member card inside a DinamicX list item from one JSON map attribute.
 * onSetMapAttribute stores the map, and onMeasure records only an exact width and height.
 * onRenderView draws a left-to-right gradient card with a shading image, a brand logo and a
 * level-name tag, each sized as a fraction of the measured size. The map needs locatorDisplay
 * (colors and image URLs) and extendInfo (levelName); without both, or with a zero width or
 * height, nothing is styled. Every method defers to the static surgeon hook when it supports that
 * method's key.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.uniapi.UniApi;

/**
 * 酒店列表-会员卡片
 */
public class DXZenvelixHotelMemberImageViewWidgetNode extends DXWidgetNode {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Set only from exact measure specs. It stays 0 until then, which makes onRenderView skip all
     * styling.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * The raw member map, parsed only at render time. onClone assigns the same object reference to
     * the copy.
     */
    private JSONObject memberInfo;

    @Override
    public DXWidgetNode build(Object builderParams) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (DXWidgetNode) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, builderParams});
        }
        return new DXZenvelixHotelMemberImageViewWidgetNode();
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, context, view, Long.valueOf(eventId)});
        } else {
            super.onBindEvent(context, view, eventId);
        }
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean deepClone) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, dxWidgetNode, Boolean.valueOf(deepClone)});
        } else if (dxWidgetNode == null || !(dxWidgetNode instanceof DXZenvelixHotelMemberImageViewWidgetNode)) {
        } else {
            super.onClone(dxWidgetNode, deepClone);
            this.memberInfo = ((DXZenvelixHotelMemberImageViewWidgetNode) dxWidgetNode).memberInfo;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        // Inflates the card layout without a parent. onRenderView looks up member_card_rl,
        // shading_iv, brand_logo_iv and brand_name_tv in it.
        return InstrumentAPI.support($surgeonFlag, "3") ? (View) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, context}) : LayoutInflater.from(context).inflate(R.layout.dx_hotel_member_card_layout, null, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean heightExact = false;
        // A non-exact spec leaves the previous size in place, since nothing here measures content.
        boolean widthExact = DXWidgetNode.DXMeasureSpec.getMode(widthMeasureSpec) == 1073741824;
        if (DXWidgetNode.DXMeasureSpec.getMode(heightMeasureSpec) == 1073741824) {
            heightExact = true;
        }
        if (widthExact) {
            this.viewWidth = DXWidgetNode.DXMeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightExact) {
            this.viewHeight = DXWidgetNode.DXMeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onRenderView(Context context, View view) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, context, view});
            return;
        }
        super.onRenderView(context, view);
        // Returns when the size or data is missing, leaving the view as it was inflated.
        if (this.viewWidth == 0 || this.viewHeight == 0 || this.memberInfo == null) {
            return;
        }
        // Any exception below, such as an invalid brandContentColor or a view cast mismatch, is
        // logged and stops styling partway through.
        try {
            JSONObject locatorDisplay = this.memberInfo.getJSONObject("locatorDisplay");
            JSONObject extendInfo = this.memberInfo.getJSONObject("extendInfo");
            // Both sub-objects are required; if either is missing the method does nothing further.
            if (this.memberInfo.getJSONObject("locatorDisplay") != null && this.memberInfo.getJSONObject("extendInfo") != null) {
                int darkColor = 0;
                String lightColorText = locatorDisplay.getString("brandLightColor");
                String darkColorText = locatorDisplay.getString("brandDarkColor");
                int lightColor = 0;
                // One try block guards both parses, so a bad light color also skips the dark one.
                // A color left unparsed stays 0, which is transparent in the gradient.
                try {
                    if (!TextUtils.isEmpty(lightColorText)) {
                        lightColor = Color.parseColor(lightColorText);
                    }
                    if (!TextUtils.isEmpty(darkColorText)) {
                        darkColor = Color.parseColor(darkColorText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.member_card_rl);
                // The card is forced to the measured size, replacing the layout params it had.
                relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.viewWidth, this.viewHeight));
                GradientDrawable gradientDrawable = new GradientDrawable();
                // A rectangle shape (0) with 4dp corners and a linear gradient (0), running from
                // the light color on the left to the dark color on the right.
                gradientDrawable.setShape(0);
                gradientDrawable.setCornerRadius((float) UIUtils.dip2px(4.0f));
                gradientDrawable.setGradientType(0);
                gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                gradientDrawable.setColors(new int[]{lightColor, darkColor});
                relativeLayout.setBackground(gradientDrawable);
                ZenvelixImageView zenvelixImageView = (ZenvelixImageView) view.findViewById(R.id.shading_iv);
                // The shading image is a square of 62.5% of the width, pinned to the right edge
                // (ALIGN_PARENT_RIGHT). It is offset by half its side up and right, so only its
                // lower-left quarter lies on the card. A 160px width gives 100px with -50px margins.
                int shadingSize = (int) (((float) this.viewWidth) * 0.625f);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(shadingSize, shadingSize);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layoutParams.topMargin = (-shadingSize) / 2;
                layoutParams.rightMargin = (-shadingSize) / 2;
                zenvelixImageView.setLayoutParams(layoutParams);
                // The shading image URL comes from brandDark.
                zenvelixImageView.setImageUrl(locatorDisplay.getString("brandDark"));
                ZenvelixImageView zenvelixImageView2 = (ZenvelixImageView) view.findViewById(R.id.brand_logo_iv);
                // The logo is 5.8/8 of the width wide and half that tall, centered horizontally
                // (CENTER_HORIZONTAL). A 160px width gives 116 by 58.
                int logoWidth = (int) (((float) this.viewWidth) * 5.8f / 8.0f);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(logoWidth, (int) (((float) logoWidth) / 2.0f));
                layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                zenvelixImageView2.setLayoutParams(layoutParams2);
                zenvelixImageView2.setImageUrl(locatorDisplay.getString("correspondLogo"));
                TextView textView = (TextView) view.findViewById(R.id.brand_name_tv);
                // The tag's corner radius is viewHeight / 4.6; for example, a height of 46px gives
                // 10px.
                int cornerRadius = (int) (((float) this.viewHeight) / 4.6f);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The tag wraps its text and is centered, with 3dp margins on both sides.
                layoutParams3.leftMargin = UIUtils.dip2px(3.0f);
                layoutParams3.rightMargin = UIUtils.dip2px(3.0f);
                layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                // BELOW places the name tag below the logo.
                layoutParams3.addRule(RelativeLayout.BELOW, R.id.brand_logo_iv);
                textView.setLayoutParams(layoutParams3);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setShape(0);
                gradientDrawable2.setCornerRadius((float) cornerRadius);
                // The tag fill comes from brandContentColor, or a fixed fallback color when it is
                // empty. An invalid value throws and is caught by the outer handler.
                if (!TextUtils.isEmpty(locatorDisplay.getString("brandContentColor"))) {
                    gradientDrawable2.setColor(Color.parseColor(locatorDisplay.getString("brandContentColor")));
                } else {
                    gradientDrawable2.setColor(Color.parseColor("#765454"));
                }
                textView.setBackground(gradientDrawable2);
                textView.setText(extendInfo.getString("levelName"));
                // The level name uses the light brand color, the same color that starts the card
                // gradient.
                textView.setTextColor(lightColor);
            }
        } catch (Exception e2) {
            // Logged under a fixed tag, so a bad payload does not throw out of the render.
            UniApi.getLogger().e("HotelMemberImageView", (Throwable) e2);
        }
    }

    @Override
    protected void onSetMapAttribute(long key, JSONObject value) {
        // Stores the map for this key only; nothing is parsed until onRenderView.
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Long.valueOf(key), value});
        } else if (key == 33556442494L) {
            this.memberInfo = value;
        } else {
            super.onSetMapAttribute(key, value);
        }
    }

    /**
     * Creates a new node on each build call unless the hook handles key "1".
     */
    public static class Builder implements IDXBuilderWidgetNode {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public DXWidgetNode build(Object builderParams) {
            return InstrumentAPI.support($surgeonFlag, "1") ? (DXWidgetNode) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, builderParams}) : new DXZenvelixHotelMemberImageViewWidgetNode();
        }
    }
}
