package com.zenvelix.thememanager;

import com.alibaba.fastjson.JSONObject;

/**
 * The theme that ThemeManager hands to pages: the navigation bar theme contract plus the server
 * theme's navbar and tabbar models, its extra images and colours and its raw configuration.
 */
public interface IZenvelixTheme extends mivevan.android.navbar.thememanager.IZenvelixTheme {

    ThemeData.ResultBean.NavbarBean getNavbarModel();

    ThemeData.ResultBean.TabbarBean getTabbar();

    String getThemeColor(boolean needDefaultColor);

    String getBackgroundExtraImageUrl();

    String getBackgroundExtraTabbarImageUrl();

    String getHighlightTextColor();

    JSONObject getExtraInfo();

    JSONObject getAppThemeConfig();
}
