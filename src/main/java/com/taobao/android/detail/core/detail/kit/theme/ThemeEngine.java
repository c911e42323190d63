/*
 * Resolves theme styling for detail-page views from a MainViewModel. Both renderView and
 * getViewStyleAttribute choose a component style and a theme group when the model has a component.
 * Otherwise they fall back to the default theme held in the shared static sThemeConfig. renderView
 * then passes the view to RenderManager, or to UltronUtils for a model with only an Ultron style
 * node. getViewStyleAttribute reads one feature from StyleManager's style map for that theme
 * group. Calls made before registerDefaultThemeConfig read the ThemeConfig created when the class
 * loads.
 */
package com.taobao.android.detail.core.detail.kit.theme;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.detail.kit.model.theme.ThemeConfig;
import com.taobao.android.detail.datasdk.factory.ultron.protocol.UltronUtils;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;
import com.tmall.stylekit.manager.RenderManager;
import com.tmall.stylekit.manager.StyleManager;

import java.util.HashMap;

import app.util.StringPair;

public class ThemeEngine {
    /**
     * Every call reads this one static config, and registerDefaultThemeConfig replaces it
     * outright; getThemeGroup returns "" when it is null.
     */
    private static ThemeConfig sThemeConfig = new ThemeConfig();

    public static void registerDefaultThemeConfig(ThemeConfig themeEngine) {
        sThemeConfig = themeEngine;
    }

    /**
     * At most one path renders. A model with a component goes through RenderManager with the key
     * style plus componentConfigKey, so style "a" and key "Title" give "aTitle". A model with only
     * ultronStyleNode passes the JSON object stored under componentConfigKey to UltronUtils. A
     * null model leaves the view untouched.
     */
    public static void renderView(View view, MainViewModel mainViewModel, String componentConfigKey) {
        String componentStyle = "";
        String themeGroup;
        if (null != mainViewModel && null != mainViewModel.component) {
            componentStyle = mainViewModel.component.style;
            themeGroup = getThemeGroup(mainViewModel.themeGroup);
            // A null style is turned into "" so that string concatenation below does not produce a
            // key starting with "null".
            if (TextUtils.isEmpty(componentStyle)) {
                componentStyle = "";
            }
        } else {
            themeGroup = sThemeConfig.defaultTheme;
        }
        if (null != mainViewModel && null != mainViewModel.component) {
            RenderManager.e().j(view, componentStyle + componentConfigKey, themeGroup);
        } else if (null != mainViewModel && null != mainViewModel.ultronStyleNode) {
            UltronUtils.registeSpecilView(view, mainViewModel.ultronStyleNode.getJSONObject(componentConfigKey), false);
        }
    }

    public static Object getViewStyleAttribute(MainViewModel mainViewModel, String componentConfigKey, String feature) {
        String componentStyle = "";
        String themeGroup;
        if (null != mainViewModel && null != mainViewModel.component) {
            componentStyle = mainViewModel.component.style;
            themeGroup = getThemeGroup(mainViewModel.themeGroup);
            if (TextUtils.isEmpty(componentStyle)) {
                componentStyle = "";
            }
        } else {
            themeGroup = sThemeConfig.defaultTheme;
        }

        // An empty style name means there is nothing to look up, so the method returns null early.
        String styleName = StringPair.concatPair(componentStyle, componentConfigKey);

        if (TextUtils.isEmpty(styleName))
            return null;
        String styleNameMap = "";
        // When the object returned for "" has a non-empty entry for styleName, that entry replaces
        // styleName before the theme lookup.
        if (StyleManager.m().n("") != null) {
            styleNameMap = StyleManager.m().n("").get(styleName);
        }
        if (!TextUtils.isEmpty(styleNameMap)) {
            styleName = styleNameMap;
        }
        // The theme group's entry for styleName is cast to HashMap and the feature is read from
        // it; a missing group or entry gives null.
        if (StyleManager.m().j(themeGroup) != null && StyleManager.m().j(themeGroup).get(styleName) != null) {
            return ((HashMap) StyleManager.m().j(themeGroup).get(styleName)).get(feature);
        }
        return null;
    }

    /**
     * The requested group is kept only if it is non-empty and contained in what StyleManager
     * returns for ""; otherwise the registered default is used.
     */
    public static String getThemeGroup(String themeGroup) {
        if (!TextUtils.isEmpty(themeGroup)
            && StyleManager.m().l("").contains(themeGroup)) {
            return themeGroup;
        }
        if (null == sThemeConfig) {
            return "";
        }
        return sThemeConfig.defaultTheme;
    }

}
