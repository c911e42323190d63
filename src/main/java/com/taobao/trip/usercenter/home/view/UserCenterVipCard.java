/*
 * Builds a member card entirely in code on a FrameLayout. The layers are a full-size background
 * image, a title row with an arrow at the top left, a subtitle at the bottom left, an icon, and a
 * right-aligned button. The button is a bordered container wrapping a rounded inner frame that
 * holds a background image and text. setData hides the card on null or empty JSON; otherwise it
 * applies the texts, colors and a card-wide click, and shows or hides the button from the optional
 * "btn" object. The button background width and the icon position depend on measured sizes, so
 * they are set in a runnable posted after layout.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.ui.widget.UserCenterCornerFrameLayout;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UiHelper;
import com.taobao.trip.usercenter.util.UnitUtils;

import mivevan.android.uniapi.UniApi;

public class UserCenterVipCard extends FrameLayout {

    private ZenvelixImageView backgroundImage;
    private TextView titleView;
    private TextView subtitleView;

    private ZenvelixImageView iconImage;

    private TextView btnText;
    private ZenvelixImageView btnBackgroundImage;
    private UserCenterCornerFrameLayout btnContainer;

    public UserCenterVipCard(@NonNull Context context) {
        this(context, null);
    }

    public UserCenterVipCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterVipCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // One scaled margin is shared by the left inset of the title and subtitle and the right
        // inset of the button and its text.
        int margin = UnitUtils.px2adapterPx(context, 24);
        // 背景图
        backgroundImage = new ZenvelixImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(backgroundImage, -1, -1);

        // 按钮背景
        btnContainer = new UserCenterCornerFrameLayout(context);
        // Inside this FrameLayout subclass, LayoutParams also resolves to
        // FrameLayout.LayoutParams; the container is wrap-width and a fixed scaled 64 high.
        FrameLayout.LayoutParams btnContainerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UnitUtils.px2adapterPx(context,64));
        btnContainerParams.setMargins(0,0,margin,0);
        btnContainerParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        btnContainer.setRadius(32);
        addView(btnContainer, btnContainerParams);
        // 按钮背景图
        UserCenterCornerFrameLayout view = new UserCenterCornerFrameLayout(context);
        // The inner frame is 60 high with 2 on each side, centered in the 64-high container, so a
        // 2-wide strip of the container's background color shows all round as a border; its radius
        // of 30 sits inside the outer radius of 32.
        view.setRadius(30);
        int btnMargin = UnitUtils.px2adapterPx(context, 2);
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UnitUtils.px2adapterPx(context, 60));
        btnParams.setMargins(btnMargin,0,btnMargin,0);
        btnParams.gravity = Gravity.CENTER;
        btnContainer.addView(view, btnParams);

        btnBackgroundImage = new ZenvelixImageView(context);
        btnBackgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Starts full width at height 60; the posted runnable in setData replaces these params
        // with the inner frame's measured size.
        view.addView(btnBackgroundImage, -1, UnitUtils.px2adapterPx(context, 60));

        // 图标
        iconImage = new ZenvelixImageView(context);
        iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is a scaled 100 by 100 and vertically centered; its left margin is set later to
        // the button container's left edge, so it sits over the start of the button.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(UnitUtils.px2adapterPx(context, 100), UnitUtils.px2adapterPx(context, 100));
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        addView(iconImage, iconParams);

        // 按钮文字
        btnText = new TextView(context);
        btnText.setTextSize(0, UnitUtils.px2adapterPx(context, 26));
        btnText.setTextColor(Color.WHITE);
        LayoutParams btnTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The scaled left margin of 86 keeps the text to the right of the icon area at the
        // button's start.
        btnTextParams.setMargins(UnitUtils.px2adapterPx(context, 86),0,margin,0);
        btnTextParams.gravity = Gravity.CENTER_VERTICAL;
        view.addView(btnText, btnTextParams);

        // 标题
        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams topLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        topLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        topLayoutParams.setMargins(margin, UnitUtils.px2adapterPx(context,20), 0, 0);
        // The title row is pinned to the top left, inset by the shared margin and a scaled 20 from
        // the top.
        addView(topLayout, topLayoutParams);

        titleView = new TextView(context);
        titleView.setMaxLines(1);
        titleView.setTextSize(0, UnitUtils.px2adapterPx(context, 30));
        topLayout.addView(titleView, -2, -2);

        // The arrow follows the title in the horizontal row at a scaled 24 square.
        ImageView arraw = new ImageView(context);
        arraw.setBackgroundResource(R.drawable.usercenter_home_nav_entrance);
        int iconSize = UnitUtils.px2adapterPx(context, 24);
        topLayout.addView(arraw, iconSize, iconSize);

        // 子标题
        subtitleView = new TextView(context);
        subtitleView.setMaxLines(1);
        subtitleView.setTextSize(0, UnitUtils.px2adapterPx(context, 24));
        LayoutParams subtitleViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The subtitle is pinned to the bottom left, a scaled 22 above the bottom edge.
        subtitleViewParams.gravity = Gravity.BOTTOM;
        subtitleViewParams.setMargins(margin,0,0,UnitUtils.px2adapterPx(context, 22));
        addView(subtitleView, subtitleViewParams);
    }

    public void setData(JSONObject data) {
        // Null or empty data is logged and hides the card.
        if (data == null || data.isEmpty()) {
            UniApi.getLogger().e("UserCenterVipCard", "data is empty");
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Exposure is reported on every setData call that shows the card.
        UniApi.getTracker().trackExposure("181.8844147.member_right.economicalCard", this, null);
        // 背景图
        String bgImage = data.getString("bgImage");
        backgroundImage.setImageUrl(bgImage);
        String title = data.getString("title");
        // The second argument is the default color string passed to UiHelper.getColor when the
        // data has no title color.
        final int titleColor = UiHelper.getColor(data.getString("titleColor"), "#333333");
        String subTitle = data.getString("subTitle");
        final int subTitleColor = UiHelper.getColor(data.getString("subTitleColor"), "#FF7300");

        titleView.setText(title);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        subtitleView.setText(subTitle);
        titleView.setTextColor(titleColor);
        subtitleView.setTextColor(subTitleColor);

        final String url = data.getString("url");
        // The URL is captured per call, and each setData replaces the card's click listener with
        // one that opens it.
        setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                OpenPageHelper.openPageWithUT(v, v.getContext(), url, "economicalCard", "181.8844147.member_right.economicalCard", null);
            }
        });
        JSONObject btn = null;
        try {
            // A failure to read "btn" as an object is logged and then treated the same as having
            // no button.
            btn = data.getJSONObject("btn");
        } catch (Exception e) {
            UniApi.getLogger().e("UserCenterVipCard", e);
        }
        // With no button data the whole container is hidden, which also hides the text and
        // background image it holds.
        if (btn == null || btn.isEmpty()) {
            btnContainer.setVisibility(GONE);
        } else {
            btnContainer.setVisibility(VISIBLE);
            UniApi.getTracker().trackExposure("181.8844147.member_right.economicalCard", btnContainer, null);
            String btnTextValue = btn.getString("text");
            btnText.setText(btnTextValue);
            final String btnBgImage = btn.getString("bgImage");
            final String imageUrl = btn.getString("image");

            // Posting defers this until after layout, when the inner frame has a measured width
            // and btnContainer.getLeft() gives its real position; read earlier, both could still
            // be zero.
            this.btnBackgroundImage.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout parent = (FrameLayout) UserCenterVipCard.this.btnBackgroundImage.getParent();
                    // Sizes the button background to the inner frame's current measured width and
                    // height, so the image covers the wrap-width frame as sized by the text.
                    LayoutParams bgParams = new LayoutParams(parent.getMeasuredWidth(), parent.getHeight());
                    UserCenterVipCard.this.btnBackgroundImage.setLayoutParams(bgParams);
                    UserCenterVipCard.this.btnBackgroundImage.setImageUrl(btnBgImage);
                    UserCenterVipCard.this.iconImage.setImageUrlSkipAutoSize(imageUrl);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) UserCenterVipCard.this.iconImage.getLayoutParams();
                    // Moving the icon's left margin to the container's left aligns the icon with
                    // the start of the button.
                    params.setMargins(UserCenterVipCard.this.btnContainer.getLeft(),0,0,0);
                    UserCenterVipCard.this.iconImage.setLayoutParams(params);
                }
            });

            final String btnUrl = btn.getString("url");
            String borderColor = btn.getString("borderColor");
            // The container background is the border color that shows around the inner frame, with
            // a default when "borderColor" is absent.
            btnContainer.setBackgroundColor(UiHelper.getColor(borderColor, "#F5D8B6"));
            btnContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    OpenPageHelper.openPageWithUT(v, v.getContext(), btnUrl, "economicalCardButton", "181.8844147.member_right.economicalCardButton", null);
                }
            });


        }

    }

}
