/*
 * Handles the set_ui bridge call, which adjusts title bar visibility, title font color, the
 * divider and the popup menu icon from one params object. execute only checks that a title bar
 * exists and then delegates to doSetUI, which is public and can also be called directly. When
 * titlebar_display is present, doSetUI applies visibility alone and returns, so any color or menu
 * keys in the same call are not applied.
 */
package mivevan.android.jsbridge.plugin;

import android.graphics.Color;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.unicorn.interfaces.ITitleBar;

import app.util.StringPair;

@JsApiMetaData(
        method = "set_ui",
        runOnMainThread = true,
        securityLevel = 0
)
@AutoService({JsApiPlugin.class})
public class SetUI extends JsApiPlugin {

    @Override
    public boolean execute(String action, JSONObject params, final JsCallBackContext callbackContext) {
        if (callbackContext == null) return true;

        if (mWebView.getUIAdapter() == null)
            return true;

        ITitleBar titleBar = mWebView.getUIAdapter().getTitleBar();
        if (titleBar == null)
            return true;

        doSetUI(titleBar, params);
        callbackContext.success();
        return true;
    }

    public void doSetUI(ITitleBar titleBar, JSONObject params) {
        if (params == null || titleBar == null)
            return;

        if (params.containsKey("titlebar_display")) {
            // Any value other than show hides. status_display defaults to true, which means hiding
            // removes only the navigation content and keeps the bar itself.
            boolean display = "show".equals(params.getString("titlebar_display"));
            boolean statusDisplay = params.containsKey("status_display")
                    ? "show".equals(params.getString("status_display")) : true;
            showTitleBar(titleBar, display, statusDisplay);
            return;
        }

        // TitleBarFontColor
        if (params.containsKey("title_bar_font_color")) {
            String fontColorStr = params.getString("title_bar_font_color");

            // A bare hex value gets a leading #, so both ff0000 and #ff0000 are accepted.
            if (!fontColorStr.startsWith("#")) {
                fontColorStr = StringPair.concatPair("#", fontColorStr);
            }
            // Only #RRGGBB or #AARRGGBB lengths are parsed. A short form such as #f00 has length 4
            // and leaves the font color unchanged.
            if (fontColorStr.length() == 7 || fontColorStr.length() == 9) {
                int fontColor = Color.parseColor(fontColorStr);
                titleBar.setTitleFontColor(fontColor);
            }

        }

        // TitleBarDivider
        if (params.containsKey("title_bar_divider_color")) {
            String dividerColorStr = params.getString("title_bar_divider_color");

            if (!dividerColorStr.startsWith("#")) {
                dividerColorStr = StringPair.concatPair("#", dividerColorStr);
            }

            // Supplying a divider color also makes the divider visible. The string is passed on
            // without the length check used for the font color.
            titleBar.setDividerVisibility(View.VISIBLE);
            titleBar.setDividerColor(dividerColorStr);
        }

        // TitleBarHasMenu
        if (params.containsKey("title_bar_has_menu")) {
            // Only true, in any letter case, shows the menu icon; every other value hides it.
            boolean hasMore = "true".equalsIgnoreCase(params.getString("title_bar_has_menu"));

            if (hasMore) {
                titleBar.showPopupMenuIcon();
            } else {
                titleBar.hidePopupMenuIcon();
            }
        }

    }

    // isVisible shows the navigation content. When hiding, isStatusCustom chooses between hiding
    // just that content and hiding the whole title bar. The visible branch touches only the
    // navigation content, not the bar's own visibility.
    protected void showTitleBar(ITitleBar titleBar, boolean isVisible, boolean isStatusCustom) {
        if (isVisible) {
            titleBar.setNavContentVisibility(View.VISIBLE);
        } else if (isStatusCustom) {
            titleBar.setNavContentVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }


}
