/*
 * Shows one themed icon at the right of the title bar whose tap target depends on the active home
 * tab. setItemData reads the nested searchRightSideIconData object, stores the light/dark icon
 * URLs and four jump URLs, applies the theme, installs a click listener and tracks exposure. On a
 * tap, TabUIManager dispatches to a handler whose callbacks may replace the default URL with a
 * tab-specific one before navigation.
 */
package com.taobao.trip.home.view.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

public class TitlebarRightRegionLayout extends FrameLayout {
    /**
     * These public URL fields are read at tap time, so changing them after setItemData changes
     * where the next tap navigates.
     */
    public String mJumpUrl;
    public String mJumpUrlAsk;
    public String mJumpUrlRec;
    public String mJumpUrlDest;

    private ZenvelixImageView iconImage;

    private String iconLightUrl, iconDeepUrl;

    public TitlebarRightRegionLayout(@NonNull Context context) {
        super(context);
        iconImage = new ZenvelixImageView(context);
        FrameLayout.LayoutParams iconImageParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iconImageParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        addView(iconImage, iconImageParams);
    }

    public void setItemData(JSONObject itemData, boolean isLightMode) {
        // Missing data or a missing nested key hides the icon and leaves the earlier URLs and
        // listener unchanged.
        if (itemData == null || !itemData.containsKey("searchRightSideIconData")) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        JSONObject iconData = itemData.getJSONObject("searchRightSideIconData");
        iconLightUrl = iconData.getString("iconLightUrl");
        iconDeepUrl = iconData.getString("iconDeepUrl");
        mJumpUrl = iconData.getString("jumpUrl");

        mJumpUrlAsk = iconData.getString("jumpUrlAsk");
        mJumpUrlRec = iconData.getString("jumpUrlRec");
        mJumpUrlDest = iconData.getString("jumpUrlDest");

        updateTheme(isLightMode);
        final String spm = iconData.getString("spm");

        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (view == null) return;
                // A one-element array lets the anonymous tab callbacks replace the chosen URL;
                // navigation uses whatever it holds once dispatchTabHandler returns.
                final String[] urls = {mJumpUrl};
                TabUIManager.getInstance().dispatchTabHandler(new TabUIManager.HomeTabHandler() {

                    @Override
                    public void onRecTab() {
                        // An empty tab URL keeps the default; for example, on the ask tab with an
                        // empty "jumpUrlAsk", the tap still goes to "jumpUrl".
                        if (TextUtils.isEmpty(mJumpUrlRec)) return;
                        urls[0] = mJumpUrlRec;
                    }

                    @Override
                    public void onAskTab() {
                        if (TextUtils.isEmpty(mJumpUrlAsk)) return;
                        urls[0] = mJumpUrlAsk;
                    }

                    @Override
                    public void onDestTab() {
                        if (TextUtils.isEmpty(mJumpUrlDest)) return;
                        urls[0] = mJumpUrlDest;
                    }
                });
                // If no callback replaced it, urls[0] is still mJumpUrl, which may be null when
                // "jumpUrl" was absent.
                HomeNavUtils.navigateWithTrack(view, getContext(), urls[0], "searchbar_right_side", spm, null);

            }
        });
        HomeTrackHelper.trackExposure(spm, TitlebarRightRegionLayout.this, null);
    }

    /**
     * Both URLs must be non-empty; otherwise the icon keeps its current image and visibility,
     * since nothing here hides it.
     */
    public void updateTheme(boolean isLightMode) {
        if (!TextUtils.isEmpty(iconLightUrl) && !TextUtils.isEmpty(iconDeepUrl)) {
            try {
                if (isLightMode) {
                    iconImage.setImageUrl(iconLightUrl);
                } else {
                    iconImage.setImageUrl(iconDeepUrl);
                }
                iconImage.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                UniApi.getLogger().e("TitlebarRightRegionLayout", e);
            }
        }
    }
}
