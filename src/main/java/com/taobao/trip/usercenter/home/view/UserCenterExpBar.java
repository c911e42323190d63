/*
 * Renders an experience bar: a rounded 182 by 6 (adapted units) track with a fill whose width
 * reflects current/max, plus a row below holding a "current/max" text and a title. setData parses
 * and checks the raw strings, then updateExpBar recolors by level and updateProgress sizes the
 * fill, sets the texts and reveals the view. The bar stays invisible until a valid setData call,
 * and clicking it opens the last jump URL with a tracking event. The current level and the
 * dark-mode flag are kept so updateTheme can recolor later without new data.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.commonui.uikit.ZenvelixFrameLayout;
import com.zenvelix.commonui.uikit.features.RoundFeature;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import mivevan.android.uniapi.UniApi;

import app.util.IntStringJoin;

/**
 * @Des 用户经验条
 */
public class UserCenterExpBar extends FrameLayout {

    private View trackView;
    private View progressView;
    private TextView valueText;
    private TextView titleText;
    /**
     * Read by the click listener at click time, so it opens the URL from the most recent
     * updateProgress call; null until then.
     */
    String jumpUrl;
    /**
     * Last level passed to updateExpBar; used to skip restyling when the level is unchanged, and
     * by updateTheme.
     */
    private String level;
    private boolean darkMode = false;

    public UserCenterExpBar(@NonNull Context context) {
        this(context, null);
    }

    public UserCenterExpBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterExpBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ZenvelixFrameLayout expBar = new ZenvelixFrameLayout(context);
        LayoutParams expBarLayoutParams = new LayoutParams(UnitUtils.px2adapterPx(context, 182),
                UnitUtils.px2adapterPx(context, 6));
        expBar.setLayoutParams(expBarLayoutParams);
        RoundFeature roundFeature = new RoundFeature();
        roundFeature.setRadius(0.5f, 0.5f, 0.5f, 0.5f);
        expBar.addFeature(roundFeature);
        addView(expBar);

        trackView = new View(context);
        // Initial track color, replaced once a level is applied.
        applyBackground(trackView, createRoundBackground(Color.parseColor("#4DFFFFFF")));
        expBar.addView(trackView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Added without explicit params; updateProgress later reads these params back and resizes
        // them.
        progressView = new View(context);
        expBar.addView(progressView);

        valueText = new TextView(context);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.px2adapterPx(context, 20));
        valueText.setMaxLines(1);
        valueText.setEllipsize(TextUtils.TruncateAt.END);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.px2adapterPx(context, 20));

        LinearLayout childLayout = new LinearLayout(context);
        // The 6-unit top margin equals the bar height, so the text row sits just below the bar
        // inside this FrameLayout.
        LayoutParams defaultEllipsizedLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, UnitUtils.px2adapterPx(context, 24));
        defaultEllipsizedLayoutParams.setMargins(0, UnitUtils.px2adapterPx(context, 6), 0, 0);
        childLayout.setOrientation(LinearLayout.HORIZONTAL);
        valueText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        childLayout.addView(valueText);

        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(UnitUtils.px2adapterPx(context, 12), 0, 0, 0);
        titleText.setLayoutParams(titleLayoutParams);
        childLayout.addView(titleText);
        addView(childLayout, defaultEllipsizedLayoutParams);
        // INVISIBLE keeps the layout space; only updateProgress shows the view.
        setVisibility(View.INVISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenPageHelper.openPageWithUT(UserCenterExpBar.this, getContext(), jumpUrl, "ProgressBar",
                        "181.8844147.user_desc.progressbar", null);
            }
        });
    }

    /**
     * A non-numeric value is logged and left at -1, which the guard below rejects. Example:
     * ("2","30","100",...) passes; a current of "abc" or a max of "0" returns without touching the
     * view, so any earlier state, or the initial invisibility, remains. The max > 0 check keeps
     * the fill-width division in updateProgress well defined.
     */
    public void setData(String level,String current, String max,String title,String jump) {
        int currentInt = -1;
        int maxInt = -1;
        try {
            currentInt = Integer.valueOf(current);
        } catch (NumberFormatException numberFormatException) {
            UniApi.c().e("UserCenterExpBar", numberFormatException);
        }
        try {
            maxInt = Integer.valueOf(max);
        } catch (NumberFormatException numberFormatException) {
            UniApi.c().e("UserCenterExpBar", numberFormatException);
        }
        if (currentInt < 0 || maxInt <= 0) {
            return;
        }
        // Level goes first so colors and level-5 visibility are set before updateProgress makes
        // the bar visible.
        updateExpBar(level);
        updateProgress(currentInt, maxInt,title,jump);
    }

    /**
     * 暗黑模式更新
     */
    public void updateTheme(boolean darkMode) {
        // Recolors only the track and the two texts; the fill gradient from updateExpBar is not
        // rebuilt here. With no level yet, it only records the flag for the next updateExpBar.
        this.darkMode = darkMode;
        if (!TextUtils.isEmpty(level)) {
            ExpBarColor expBarColor = resolveColor(level, darkMode);
            if (expBarColor == null) {
                return;
            }
            applyBackground(trackView, createRoundBackground(expBarColor.trackColor));
            valueText.setTextColor(expBarColor.textColor);
            titleText.setTextColor(expBarColor.textColor);
        }
    }

    /**
     * Levels "1", "101", "2", "3", "4" and "5" each give one color used for both gradient ends and
     * the text; the track color is fixed. Any other level leaves those three at 0 unless the
     * config value below is non-empty, which overrides them for every level. An empty level hides
     * the whole view and returns null, which callers treat as leave colors unchanged.
     */
    private ExpBarColor resolveColor(String level, boolean darkMode) {
        if (TextUtils.isEmpty(level)) {
            setVisibility(INVISIBLE);
            return null;
        }
        ExpBarColor expBarColor = new ExpBarColor();
        expBarColor.trackColor = Color.parseColor("#FFFFFFFF");
        if ("1".equals(level)) {
            applyColor(expBarColor, "#728EA7");
        } else if ("101".equals(level)) {
            applyColor(expBarColor, "#458244");
        } else if ("2".equals(level)) {
            applyColor(expBarColor, "#DF5F45");
        } else if ("3".equals(level)) {
            applyColor(expBarColor, "#1A2236");
        } else if ("4".equals(level)) {
            applyColor(expBarColor, "#23135B");
        } else if ("5".equals(level)) {
            applyColor(expBarColor, "#050402");
        }
        // 特殊定制色
        String customColor = UniApi.a().f("wctrl_alitrip_android_usercenter",         "personal_head_member_color", "");
        if (!TextUtils.isEmpty(customColor)) {
            applyColor(expBarColor, customColor);
        }
        return expBarColor;
    }

    /**
     * Restyles only when the level differs from the stored one, so repeated setData calls with the
     * same level only update progress. The level is stored before resolving, so an empty level is
     * remembered and the next non-empty one restyles.
     */
    private void updateExpBar(String level) {

        if (TextUtils.isEmpty(this.level) || !this.level.equals(level)) {
            this.level = level;
            ExpBarColor expBarColor = resolveColor(level, darkMode);
            if (expBarColor == null) {
                return;
            }
            // applyColor sets both gradient ends to the same color, so the fill is drawn as a
            // solid color.
            applyBackground(progressView, createGradientBackground(new int[]{expBarColor.gradientStart, expBarColor.gradientEnd}));
            applyBackground(trackView, createRoundBackground(expBarColor.trackColor));
            valueText.setTextColor(expBarColor.textColor);
            titleText.setTextColor(expBarColor.textColor);
            // 等级 5 不展示进度条和数值
            if ("5".equals(level)) {
                trackView.setVisibility(GONE);
                progressView.setVisibility(GONE);
                valueText.setVisibility(GONE);
            } else {
                trackView.setVisibility(VISIBLE);
                progressView.setVisibility(VISIBLE);
                valueText.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * The text shows the raw numbers while the fill is clamped to max. Example: current 150, max
     * 100 gives "150/100" and value 100, so the width is px2adapterPx(182), the full bar; current
     * 30, max 100 gives 30/100*182 = 54.6, truncated to 54 before adapting.
     */
    private void updateProgress(int current, int max,String title,String jump) {

        String text = IntStringJoin.joinWithInts(current, "/", max);
        int value = current > max ? max : current;
        jumpUrl = jump;
        // Reuses the fill's existing params and overwrites height and width.
        LayoutParams layoutParams = (LayoutParams) progressView.getLayoutParams();
        layoutParams.height = UnitUtils.px2adapterPx(getContext(), 6);
        layoutParams.width = UnitUtils.px2adapterPx(getContext(), (int) (value * 1.0f / max * 182.0f));
        progressView.setLayoutParams(layoutParams);
        valueText.setText(text);
        titleText.setText(title);

        // Each call reports an exposure under the same tracking key the click uses.
        setVisibility(View.VISIBLE);
        UserCenterExposureUtils.exposure("181.8844147.user_desc.progressbar", this);
    }

    /**
     * Corner radius 20 is in raw pixels, unlike the adapted sizes used elsewhere.
     */
    private GradientDrawable createRoundBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(20);
        return gradientDrawable;
    }

    private GradientDrawable createGradientBackground(int[] colors) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadius(20);
        return gradientDrawable;
    }

    private void applyBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Parses the same color string into all three fields; the track color is left as the caller
     * set it.
     */
    private void applyColor(ExpBarColor expBarColor, String color) {
        expBarColor.gradientStart = ColorUtils.parseColor(color);
        expBarColor.gradientEnd = ColorUtils.parseColor(color);
        expBarColor.textColor = ColorUtils.parseColor(color);
    }

    /**
     * Color bundle built by resolveColor; fields that are never set stay 0.
     */
    private class ExpBarColor {
        int gradientStart;
        int gradientEnd;
        int textColor;
        int trackColor;
    }
}
