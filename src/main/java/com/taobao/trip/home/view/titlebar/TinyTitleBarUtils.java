/*
 * Static helpers that compute the title bar height and apply three styles to a HomeTitleBar:
 * transparent, default and light. Each style sets the background image, then the status bar icon
 * color through TinyStatusBarController, then the region theme. All of them dereference
 * titleBarView.mBgImage, so setBgImage must already have been called.
 */
package com.taobao.trip.home.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.UiThread;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

import mivevan.android.appcompat.asyncview.ViewContextUtils;
import mivevan.android.appcompat.utils.StatusBarUtils;

public class TinyTitleBarUtils {
    /**
     * 获取标题栏高度，用于计算contentView的marginTop值。
     * <p>
     * 支持沉浸式状态栏时高度 = 普通titleBarHeight + statusBarHeight，否则直接使用普通titlebar高度
     */
    public static int getTitleBarHeight(Context context) {
        // For example, at 3x density 44dp is 132px; with a 72px status bar, the immersive height
        // is 132 + 72 = 204px.
        if (StatusBarUtils.isImmersiveSupported()) {
            int titleBarHeight = DXScreenTool.dip2px(context, 44);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
            return titleBarHeight + statusBarHeight;
        }
        return DXScreenTool.dip2px(context, 44);
    }


    /**
     * 使用透明背景主题: 根据useWhiteIcon设置状态栏文字和region图标颜色.
     */
    @UiThread
    public static void applyWhiteTitleBarTheme(HomeTitleBar titleBarView, JSONObject switchJson) {
        if (titleBarView == null) {
            return;
        }

        // 隐藏背景图.
        titleBarView.mBgImage.setImageUrl(null);
        titleBarView.mBgImage.setBackgroundColor(Color.TRANSPARENT);
        titleBarView.mBgImage.setVisibility(View.GONE);

        final Activity activity = ViewContextUtils.getActivity(titleBarView);
        boolean useWhiteIcon = false;
        if (switchJson != null) {
            // White icons are chosen only when the "useWhiteIcon" value is the string "1"; a null
            // switchJson or any other value gives dark icons.
            useWhiteIcon = "1".equals(switchJson.getString("useWhiteIcon"));
        }

        // 沉浸式状态栏.
        StatusBarUtils.setImmersive(activity.getWindow());
        TinyStatusBarController.getInstance().setStatusBarTheme(activity, useWhiteIcon);

        // 设置region主题.
        titleBarView.updateRegionTheme(useWhiteIcon);
    }

    public static void applyDefaultTitleBarStyle(HomeTitleBar titleBarView, JSONObject defaultStyle) {
        if (titleBarView == null) {
            return;
        }

        // The background is hidden, with white icons for the status bar but a non-white region
        // theme.
        titleBarView.mBgImage.setImageUrl(null);
        titleBarView.mBgImage.setBackgroundColor(Color.WHITE);
        titleBarView.mBgImage.setVisibility(View.GONE);

        final Activity activity = ViewContextUtils.getActivity(titleBarView);
        TinyStatusBarController.getInstance().setStatusBarTheme(activity, true);

        // 设置region主题.
        titleBarView.updateRegionTheme( false);
    }

    /**
     * 使用浅色主题: 白色背景图 + 黑色的状态栏文字和返回箭头.
     *
     * @param titleBarView 标题栏
     */
    @UiThread
    public static void applyLightTitleBarStyle(HomeTitleBar titleBarView, JSONObject switchJson) {
        if (titleBarView == null) {
            return;
        }

        // 重置为白色背景图片.
        titleBarView.mBgImage.setImageUrl(null);
        titleBarView.mBgImage.setBackgroundColor(Color.WHITE);
        // Unlike the other two styles, this one leaves the background image VISIBLE, on a white
        // color.
        titleBarView.mBgImage.setVisibility(View.VISIBLE);

        // 黑色状态栏文字.
        final Activity activity = ViewContextUtils.getActivity(titleBarView);
        TinyStatusBarController.getInstance().setStatusBarTheme(activity, false);

        // 设置region主题.
        titleBarView.updateRegionTheme( false);
    }
}
