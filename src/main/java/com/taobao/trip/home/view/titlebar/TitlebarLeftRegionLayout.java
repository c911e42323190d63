/*
 * Builds the title bar's left entry: a fixed 43x36 dp frame that stacks an icon with a caption, an
 * avatar with a full-size badge overlay, and a small red dot. setItemData copies a JSON item into
 * fields, sets the red dot, and then calls updateTheme, which shows either the avatar pair or the
 * light/dark icon pair, depending on which URLs are present; updateTheme can be called again later
 * to switch modes from the stored fields. A tap requires login, loads the slide-out web page on
 * first use, opens HomeActivity's left drawer, and hides and reports the red dot.
 */
package com.taobao.trip.home.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.home.HomeActivity;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.view.nativepoplayer.HomeCRMReportNet;
import com.taobao.trip.home.view.sidelayout.ZenvelixHomeSlideWebviewFragment;

import mivevan.android.appcompat.asyncview.ViewContextUtils;
import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.BaseWebviewFragment;
import mivevan.android.unicorn.urc.ResourceManager;

import app.util.ShapeDrawableFactory;

public class TitlebarLeftRegionLayout extends LinearLayout {

    /**
     * Static, so it is shared by every instance and overwritten by each setItemData call (with
     * null when "jumpUrl" is absent); the click handler reads it when tapped, not when the
     * listener is installed.
     */
    public static String sJumpUrl;

    private FrameLayout container;
    private ZenvelixImageView iconImage;//日标icon
    private TextView iconNameText;//日标名称
    private ZenvelixRoundCornerImageView avatarImage;//头像
    private ZenvelixImageView levelImage;//LV的徽章
    private TextView redDot;

    private JSONObject reportArgs;//redDot的上报参数 key:spm  longeValue:strategyId key:positionId key:crmId
    private String iconNameLightColor, iconNameDeepColor;//名称的浅深模式颜色
    private String iconLightUrl, iconDeepUrl;//goal日标的浅深模式icon链接
    private String avatarUrl, levelUrl;//头像和LV徽章链接
    /**
     * setItemData resets this to false, so the first tap after new data downloads and loads the
     * page again.
     */
    private boolean slideShown;//滑出页面，只初始化一次，所以使用成员变量

    public TitlebarLeftRegionLayout(@NonNull Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // The dp sizes are converted to pixels for the current density: a 21 dp icon and a 32 dp
        // avatar, both placed inside the container.
        int iconPx = DXScreenTool.dip2px(context, 21f);
        int avatarPx = DXScreenTool.dip2px(context, 32f);
        container = new FrameLayout(context);
        //添加日标icon
        iconImage = new ZenvelixImageView(context);
        FrameLayout.LayoutParams iconImageParams = new FrameLayout.LayoutParams(iconPx, iconPx);
        iconImageParams.topMargin = DXScreenTool.dip2px(context, 1f);
        iconImageParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        container.addView(iconImage, iconImageParams);
        //添加日标名称
        iconNameText = new TextView(context);
        iconNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DXScreenTool.dip2px(context, 10f));
        iconNameText.setTextColor(Color.parseColor("#333333"));
        iconNameText.setIncludeFontPadding(false);
        iconNameText.getPaint().setFakeBoldText(true);
        FrameLayout.LayoutParams iconNameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconNameParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        container.addView(iconNameText, iconNameParams);
        //添加头像
        avatarImage = new ZenvelixRoundCornerImageView(context);
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams avatarImageParams = new FrameLayout.LayoutParams(avatarPx, avatarPx);
        avatarImageParams.gravity = Gravity.CENTER;
        container.addView(avatarImage, avatarImageParams);
        //添加LV徽章
        levelImage = new ZenvelixImageView(context);
        // Filling the whole container and being added after the avatar makes the badge draw over
        // the avatar image.
        container.addView(levelImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //添加显示红点
        redDot = new TextView(context);
        // The dot is a 6 dp square filled orange-red, with corners rounded by the badge dimen; it
        // starts hidden, and being added last keeps it above every other child.
        GradientDrawable gradientDrawable = ShapeDrawableFactory.createShapeDrawable(0);
        gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.badge_corner_radius));
        gradientDrawable.setColor(0xffff5533);
        redDot.setBackground(gradientDrawable);
        int redDotPx = DXScreenTool.dip2px(context, 6f);
        FrameLayout.LayoutParams redDotParams = new FrameLayout.LayoutParams(redDotPx, redDotPx);
        redDotParams.gravity = Gravity.RIGHT;
        redDotParams.rightMargin = DXScreenTool.dip2px(context, 8f);
        redDotParams.topMargin = DXScreenTool.dip2px(context, 2f);
        redDot.setVisibility(View.GONE);
        container.addView(redDot, redDotParams);
        //添加该容器
        LinearLayout.LayoutParams containerParams = new LayoutParams(DXScreenTool.dip2px(context, 43f), DXScreenTool.dip2px(context, 36f));
        addView(container, containerParams);
    }

    /**
     * Null data hides the whole region and leaves the previous fields and click listener in place.
     */
    public void setItemData(JSONObject itemData, boolean isLightMode) {
        if (itemData == null) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        // Missing keys yield null, which updateTheme treats the same as an empty string.
        avatarUrl = itemData.getString("avatar");
        levelUrl = itemData.getString("levelUrl");

        iconLightUrl = itemData.getString("iconLightUrl");
        iconDeepUrl = itemData.getString("iconDeepUrl");
        iconNameLightColor = itemData.getString("iconNameLightColor");
        iconNameDeepColor = itemData.getString("iconNameDeepColor");

        sJumpUrl = itemData.getString("jumpUrl");
        // A missing "redDot" reads as false and hides the dot; if reading either value throws, the
        // dot keeps its previous visibility, and reportArgs may keep the previous item's value.
        try {
            boolean redDotShow = itemData.getBooleanValue("redDot");
            reportArgs = itemData.getJSONObject("reportArgs");
            if (redDotShow) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        // Must run after the URL and color fields above are assigned, because updateTheme reads
        // only those fields.
        updateTheme(isLightMode);

        iconNameText.setText(itemData.getString("iconName"));
        final String spm = itemData.getString("spm");

        // Each call replaces the previous listener; spm is captured per call, while sJumpUrl and
        // reportArgs are read at tap time.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                HomeTrackHelper.trackClick(view, "member_slide", spm, null);
                // Without login, the tap only starts login and returns, so the drawer stays closed
                // and the red dot stays visible.
                if (UniApi.getLogin().isLogin()) {
                    // Once the page is loaded, later taps only tell the existing fragment it is
                    // shown again before the drawer opens.
                    if (slideShown) {
                        Activity activity = ViewContextUtils.getActivity(getContext());
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).mSideLayout.slideWebviewFragment.onPageShow();
                        }
                    } else {
                        // Asks the resource manager to download the next page for the jump URL
                        // before the fragment loads it.
                        ResourceManager.getInstance().downloadNextPage(sJumpUrl);
                        Activity activity = ViewContextUtils.getActivity(getContext());
                        if (activity instanceof HomeActivity) {
                            HomeActivity homeActivity = (HomeActivity) activity;
                            // 抽屉已打开时不加载滑出页面，也不标记为已加载
                            if (!homeActivity.mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                                BaseWebviewFragment slideWebviewFragment = homeActivity.mSideLayout.slideWebviewFragment;
                                // On first use, the fragment is created in zenvelix_side_container
                                // and kept on mSideLayout, so later taps reuse it.
                                if (slideWebviewFragment == null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", sJumpUrl);
                                    FragmentManager fm = homeActivity.getSupportFragmentManager();
                                    ZenvelixHomeSlideWebviewFragment slideFragment = new ZenvelixHomeSlideWebviewFragment();
                                    slideFragment.setArguments(bundle);
                                    // commit() only schedules the transaction; the reference is
                                    // stored at once so a quick second tap takes the reload branch
                                    // instead of adding another fragment.
                                    fm.beginTransaction().add(R.id.zenvelix_side_container, slideFragment).commit();
                                    homeActivity.mSideLayout.slideWebviewFragment = slideFragment;
                                } else {
                                    slideWebviewFragment.loadWebviewUrl(sJumpUrl);
                                }
                                // Set only when the drawer was closed, so a tap while it is open
                                // retries the load on the next tap.
                                slideShown = true;
                            }
                        } else {
                            // When the host is not HomeActivity, nothing is loaded, but the flag
                            // still blocks further downloads.
                            slideShown = true;
                        }
                    }
                } else {
                    UniApi.getLogin().login(true);
                    return;
                }

                //打开抽屉
                Activity activity = ViewContextUtils.getActivity(getContext());
                if (activity instanceof HomeActivity) {
                    HomeActivity homeActivity = (HomeActivity) activity;
                    homeActivity.mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                //隐藏红点并且埋点
                if (redDot.getVisibility() == View.VISIBLE) {
                    redDot.setVisibility(View.GONE);
                    if (reportArgs != null) {
                        try {
                            HomeCRMReportNet.reportCrm(reportArgs.getString("spm"), reportArgs.getLongValue("strategyId"),
                                    reportArgs.getString("positionId"), reportArgs.getString("crmId"));
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        });
        // Reset after the new listener is installed, so the next tap treats the new data as not
        // yet loaded.
        slideShown = false;
        // Exposure is tracked on every call with non-null data, including repeated updates of the
        // same item.
        HomeTrackHelper.trackExposure(spm, TitlebarLeftRegionLayout.this, null);
    }

    /**
     * A non-empty avatarUrl wins regardless of mode, even if levelUrl is null; otherwise all four
     * icon fields must be non-empty, and if any is missing neither branch runs, so every view
     * keeps its current visibility.
     */
    public void updateTheme(boolean isLightMode) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarImage.setImageUrl(avatarUrl);
            levelImage.setImageUrl(levelUrl);
            avatarImage.setVisibility(View.VISIBLE);
            levelImage.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.GONE);
            iconNameText.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(iconLightUrl) && !TextUtils.isEmpty(iconDeepUrl) && !TextUtils.isEmpty(iconNameLightColor) && !TextUtils.isEmpty(iconNameDeepColor)) {
            try {
                if (isLightMode) {
                    iconImage.setImageUrl(iconLightUrl);
                    // Color.parseColor throws for strings such as "333333" with no leading '#';
                    // the catch logs the error, and the visibility switch below is then skipped
                    // even though the icon URL was already applied.
                    iconNameText.setTextColor(Color.parseColor(iconNameLightColor));
                } else {
                    iconImage.setImageUrl(iconDeepUrl);
                    iconNameText.setTextColor(Color.parseColor(iconNameDeepColor));
                }
                avatarImage.setVisibility(View.GONE);
                levelImage.setVisibility(View.GONE);
                iconImage.setVisibility(View.VISIBLE);
                iconNameText.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                UniApi.getLogger().e("TitlebarLeftRegionLayout", e);
            }
        }
    }
}
