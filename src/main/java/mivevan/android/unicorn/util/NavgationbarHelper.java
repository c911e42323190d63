/*
 * Sets up a title bar from a page URL's query parameters, with bundle extras as a fallback. It
 * chooses among hiding the bar's content, hiding the whole bar, or showing the bar with a title
 * and subtitle. It then applies the optional background alpha, font color and size, divider color
 * and visibility, and menu icon. checkColor validates each color value before it is used.
 */
package mivevan.android.unicorn.util;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.router.PageType;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.ITitleBar;

import app.util.StringPair;

public class NavgationbarHelper {
    /**
     * Optional hook. Each method asks InstrumentAPI.support with its id and, when supported,
     * forwards its arguments to surgeon$dispatch instead of running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    public static void updateNavigationBarStyle(ITitleBar navigationbar, String url, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{navigationbar, url, bundle});
            return;
        }

        Uri mUri = Uri.parse(url);

        // Hide mode is chosen in this order: the titleBarHidden parameter, then
        // wx_navbar_hidden=true on Weex pages (treated as "1"), then the bundle's int
        // "hide_title".
        String hideTitle = mUri.getQueryParameter("titleBarHidden");

        // 支持wx_navbar_hidden=true
        if (TextUtils.isEmpty(hideTitle) && UniApi.getRouter().getPageType(mUri) == PageType.Weex) {
            String isWxNavbarHidden = mUri.getQueryParameter("wx_navbar_hidden");
            if ("true".equals(isWxNavbarHidden)) {
                hideTitle = "1";
            }
        }

        if (TextUtils.isEmpty(hideTitle)) {
            // The bundle value defaults to 0, so from here on hideTitle is never empty, and the
            // switch below always runs. With no parameter and no extra, the mode is "0".
            hideTitle = String.valueOf(bundle.getInt("hide_title", 0));
        }

        if (!TextUtils.isEmpty(hideTitle)) {
            switch (hideTitle) {
                case "1":
                    // hide the navigation content only
                    navigationbar.setNavContentVisibility(View.GONE);
                    break;
                case "2":
                    // hide the whole title bar
                    navigationbar.setVisibility(View.GONE);

                    // 检查有没有"_fli_dark_statusbar"字段，如果有，就控制一下statusbar字体颜色
                    String darkStatusBar = mUri.getQueryParameter("_fli_dark_statusbar");
                    // The status bar text color is changed only when the parameter is present and
                    // the bar's context is an Activity. Any value other than "true" (ignoring
                    // case) gives false.
                    if (!TextUtils.isEmpty(darkStatusBar)) {
                        if (navigationbar.getContext() instanceof Activity) {
                            StatusBarUtils.setDarkStatusBar(((Activity) navigationbar.getContext()).getWindow(),Boolean.parseBoolean(darkStatusBar));
                        }
                    }

                    break;
                case "0":
                default:
                    // show the title bar with title and subtitle
                    String title = mUri.getQueryParameter("title");
                    // The URL parameter takes precedence over the bundle extra. A title or
                    // subtitle that is missing from both leaves the current text unchanged.
                    if (TextUtils.isEmpty(title)) {
                        title = bundle.getString("title");
                    }
                    if (!TextUtils.isEmpty(title)) {
                        navigationbar.setTitle(title);
                    }

                    String subTitle = mUri.getQueryParameter("subtitle");
                    if (TextUtils.isEmpty(subTitle)) {
                        subTitle = bundle.getString("subtitle");
                    }
                    if (!TextUtils.isEmpty(subTitle)) {
                        navigationbar.setSubTitle(subTitle);
                    }
                    navigationbar.setNavContentVisibility(View.VISIBLE);
                    navigationbar.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // 设置标题栏颜色
        String titleColor = mUri.getQueryParameter("title_bar_color");
        // Only the alpha of the background color is used. It applies only to the 9-character
        // "#AARRGGBB" form; for a 7-character color nothing is set.
        if (checkColor(titleColor, url)) {
            if (!titleColor.startsWith("#")) {
                titleColor = StringPair.concatPair("#", titleColor);
            }

            // 如果是8个字符，计算alpha值
            if (titleColor.length() == 9) {
                String alphaStr = titleColor.substring(1, 3);
                // Example: "80FF0000" becomes "#80FF0000", its alpha digits "80" give 128, and 128
                // / 255 sets about 0.502.
                int alpha = Integer.parseInt(alphaStr, 16);
                navigationbar.setBackgroundAlpha(alpha / 255.0f);
            }
        }

        // 设置标题栏字体颜色
        String titleBarFontColor = mUri.getQueryParameter("bridge_title_bar_font_color");
        if (checkColor(titleBarFontColor, url)) {
            if (!titleBarFontColor.startsWith("#")) {
                titleBarFontColor = StringPair.concatPair("#", titleBarFontColor);
            }
            // checkColor has already confirmed that this string parses, so parseColor does not
            // throw here.
            navigationbar.setTitleFontColor(Color.parseColor(titleBarFontColor));
        }

        // 设置标题栏字体大小
        String titleBarFontSize = mUri.getQueryParameter("bridge_title_bar_font_size");
        if (!TextUtils.isEmpty(titleBarFontSize)) {
            try {
                // A value that is not a number is logged with the URL, and the font size is left
                // as it was.
                float value = Float.parseFloat(titleBarFontSize);
                navigationbar.setTitleFontSize(value);
            } catch (Exception e) {
                LogHelper.e("setTitleBarFontSize", url, e);
            }
        }

        // 设置标题栏分割线颜色
        String titleBarDividerColor;

        // The "bridge_" parameter takes precedence over the plain one. The color is passed on as a
        // string with the "#" added.
        titleBarDividerColor = mUri.getQueryParameter("bridge_title_bar_divider_color");
        if (TextUtils.isEmpty(titleBarDividerColor)) {
            titleBarDividerColor = mUri.getQueryParameter("title_bar_divider_color");
        }
        if (checkColor(titleBarDividerColor, url)) {
            if (!titleBarDividerColor.startsWith("#")) {
                titleBarDividerColor = StringPair.concatPair("#", titleBarDividerColor);
            }
            navigationbar.setDividerColor(titleBarDividerColor);
        }

        // 设置标题栏分割线宽度
        String titleBarDividerWidth = mUri.getQueryParameter("bridge_title_bar_divider_width");
        if (!TextUtils.isEmpty(titleBarDividerWidth)) {
            try {
                // Only the sign of the width matters: above zero shows the divider, and zero or
                // less hides it. A value that is not a number is logged and changes nothing.
                if (Float.parseFloat(titleBarDividerWidth) > 0) {
                    navigationbar.setDividerVisibility(View.VISIBLE);
                } else {
                    navigationbar.setDividerVisibility(View.GONE);
                }
            } catch (Exception e) {

                LogHelper.e("setTitleBarDividerWidth", url, e);
            }
        }

        // 设置标题栏弹出菜单按钮
        String titleBarHasMenu = mUri.getQueryParameter("bridge_title_bar_has_menu");
        if (TextUtils.isEmpty(titleBarHasMenu)) {
            titleBarHasMenu = mUri.getQueryParameter("title_bar_has_menu");
        }
        // The menu icon is shown only when the value is "true" (ignoring case). If the parameter
        // is missing or has any other value, the icon is hidden.
        if (Boolean.parseBoolean(titleBarHasMenu)) {
            navigationbar.showPopupMenuIcon();
        } else {
            navigationbar.hidePopupMenuIcon();
        }
    }

    /**
     * Returns true only for a non-empty value that Color.parseColor accepts once "#" is added.
     * Named colors therefore fail, because they become strings like "#red". Rejected values are
     * logged with the page URL.
     */
    public static boolean checkColor(String color, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{color, url});
        }

        try {
            if (!TextUtils.isEmpty(color)) {
                if (!color.startsWith("#")) {
                    color = StringPair.concatPair("#", color);
                }
                Color.parseColor(color);
                return true;
            }
        } catch (Exception e) {
            LogHelper.e("checkColor", url, e);
        }
        return false;
    }
}
