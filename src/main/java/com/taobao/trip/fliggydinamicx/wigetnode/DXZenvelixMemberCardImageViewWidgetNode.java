/*
 * Draws a member card inside a DinamicX widget node from a JSON map attribute. onSetMapAttribute
 * stores the map, and onMeasure records the exact card width and height. onRenderView uses both to
 * size the card container, give it a two-colour diagonal gradient with rounded top corners, and
 * place a shading image and a centred brand logo, both scaled from the card width. Rendering is
 * skipped until both sizes are non-zero and the map is set. Each method first offers the call to a
 * static ISurgeon hook and skips its own body when InstrumentAPI accepts the method's key.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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

public class DXZenvelixMemberCardImageViewWidgetNode extends DXWidgetNode {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Set only from EXACTLY measure specs and kept across passes. Both start at 0, which blocks
     * rendering, and onClone does not copy them.
     */
    private int cardWidth;

    private int cardHeight;

    private JSONObject memberCardData;

    public static class Builder implements IDXBuilderWidgetNode {

        private static transient ISurgeon $surgeonFlag;

        /**
         * Creates a fresh node on each call unless the Builder's own hook takes the call.
         */
        @Override
        public DXWidgetNode build(Object o) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, o});
            }
            return new DXZenvelixMemberCardImageViewWidgetNode();
        }
    }
    @Override
    public DXWidgetNode build(Object o) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, o});
        }
        return new DXZenvelixMemberCardImageViewWidgetNode();
    }

    @Override
    protected void onBindEvent(@NonNull Context context, @NonNull View view, long eventId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, context, view, eventId});

            return ;
        }
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, dxWidgetNode, b});

            return ;
        }
        if (null == dxWidgetNode || !(dxWidgetNode instanceof DXZenvelixMemberCardImageViewWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXZenvelixMemberCardImageViewWidgetNode zenvelixMemberCardImageViewWidgetNode = (DXZenvelixMemberCardImageViewWidgetNode) dxWidgetNode;
        // Only the data map is copied, and it is shared by reference; the clone's card size comes
        // from its own measuring.
        this.memberCardData = zenvelixMemberCardImageViewWidgetNode.memberCardData;
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this, context});
        }
        // onRenderView expects this layout to hold the views with ids zenvelix_member_card_rl,
        // shading_iv and brand_logo_iv.
        return LayoutInflater.from(context).inflate(R.layout.dx_zenvelix_member_card_layout, null, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, widthMeasureSpec, heightMeasureSpec});

            return ;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = DXMeasureSpec.getMode(widthMeasureSpec);
        int heightMode = DXMeasureSpec.getMode(heightMeasureSpec);
        boolean widthExactly = widthMode == View.MeasureSpec.EXACTLY;
        boolean heightExactly = heightMode == View.MeasureSpec.EXACTLY;

        // A side measured in any other mode keeps its earlier value. So a node that never gets an
        // exact width or height stays at 0 and draws nothing.
        if (widthExactly) {
            this.cardWidth = DXMeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightExactly) {
            this.cardHeight = DXMeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(this.cardWidth, this.cardHeight);
    }

    /**
     * The API level here matches View.setBackground, which the render path calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onRenderView(@NonNull Context context, @NonNull View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context, view});

            return ;
        }
        super.onRenderView(context, view);
        if (cardWidth == 0 || cardHeight == 0 || memberCardData == null) {
            return;
        }
        try {
            // Both locatorDisplay and extendInfo must be present for anything to be drawn,
            // although only the fields of locatorDisplay are read below.
            JSONObject locatorDisplayObj = memberCardData.getJSONObject("locatorDisplay");
            JSONObject extendInfoObj = memberCardData.getJSONObject("extendInfo");
            if (locatorDisplayObj == null || extendInfoObj == null) {
                return;
            }
            String brandLightColor = locatorDisplayObj.getString("brandLightColor");
            String brandDarkColor = locatorDisplayObj.getString("brandDarkColor");
            String brandLogoUrl = locatorDisplayObj.getString("correspondLogo");

            // 0 is fully transparent. It is the fallback when a colour is missing or fails to
            // parse.
            int brandLightColorInt = 0;
            int brandDarkColorInt = 0;
            // Both parses share one try block. If the light colour throws, the dark colour is
            // never parsed and also stays 0, so an unparsable light value with a dark value of
            // #000000 still gives two zeros.
            try {
                if (!TextUtils.isEmpty(brandLightColor)) {
                    brandLightColorInt = Color.parseColor(brandLightColor);
                }
                if (!TextUtils.isEmpty(brandDarkColor)) {
                    brandDarkColorInt = Color.parseColor(brandDarkColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            RelativeLayout zenvelixMemberCardRl = view.findViewById(R.id.zenvelix_member_card_rl);
            // The container is forced to the measured card size in pixels.
            RelativeLayout.LayoutParams zenvelixMemberCardLp = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
            zenvelixMemberCardRl.setLayoutParams(zenvelixMemberCardLp);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // The eight radii are x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the two top corners get the 6dp rounding.
            gradientDrawable.setCornerRadii(new float[]{UIUtils.dip2px(6), UIUtils.dip2px(6), UIUtils.dip2px(6),
                    UIUtils.dip2px(6), 0, 0, 0, 0});
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // The gradient runs from the light colour at the top-right to the dark colour at the
            // bottom-left.
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
            int[] colors = {brandLightColorInt, brandDarkColorInt};
            gradientDrawable.setColors(colors);
            zenvelixMemberCardRl.setBackground(gradientDrawable);

            ZenvelixImageView shadingIv = view.findViewById(R.id.shading_iv);
            // The shading image is a square five-eighths of the card width, pinned to the right
            // edge. Negative margins of half its size put its centre on the card's top-right
            // corner; a 320 px card gives a 200 px square with margins of -100.
            int shadingWidth = (int) (cardWidth * 5f / 8);
            RelativeLayout.LayoutParams shadingParams = new RelativeLayout.LayoutParams(shadingWidth, shadingWidth);
            shadingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            shadingParams.topMargin = - shadingWidth / 2;
            shadingParams.rightMargin = - shadingWidth / 2;
            shadingIv.setLayoutParams(shadingParams);

            ZenvelixImageView brandLogoIv = view.findViewById(R.id.brand_logo_iv);
            // The logo is 5.8/8 of the card width at a 2:1 aspect and is centred; a 320 px card
            // gives 232 by 116 px.
            int brandLogoWidth = (int) (cardWidth * 5.8f / 8);
            RelativeLayout.LayoutParams brandLogoParams = new RelativeLayout.LayoutParams(brandLogoWidth, (int) (brandLogoWidth / 2f));
            brandLogoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            brandLogoIv.setLayoutParams(brandLogoParams);
            brandLogoIv.setImageUrl(brandLogoUrl);
        } catch (Exception e) {
            // Any failure while reading the map or setting up the views is logged under the
            // MemberCardImageView tag. The views stay as far as setup got.
            UniApi.getLogger().e("MemberCardImageView", e);
        }
    }

    @Override
    protected void onSetMapAttribute(long attrId, JSONObject value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, attrId, value});

            return ;
        }
        // Only this one map attribute id is stored; every other id goes to the base class.
        if (attrId == 33556442494L) {
            memberCardData = value;
        } else {
            super.onSetMapAttribute(attrId, value);
        }
    }
}
