/*
 * Every method makes one call to the matching component's constructor with the given context and
 * returns that object. The factory keeps no fields, so nothing is cached or shared between calls
 * and the caller alone holds each component. Both button components come from this library's own
 * package, and the title, search, tab and icon-font components come from the navbar library.
 */
package com.zenvelix.commonui.navbar.base;

import android.content.Context;

import com.zenvelix.commonui.navbar.components.button.ZenvelixMoreComponent;
import com.zenvelix.commonui.navbar.components.button.ZenvelixMsgBoxComponent;

import mivevan.android.navbar.impl.components.button.ZenvelixIconFontComponent;
import mivevan.android.navbar.impl.components.title.ZenvelixTitleComponent;
import mivevan.android.navbar.search.components.ZenvelixSearchComponent;
import mivevan.android.navbar.tab.components.ZenvelixTabComponent;

/**
 * Makes the standard navigation bar components for pages that fill the bar's slots themselves.
 * Each call returns a new component bound to the given context.
 */
public final class ComponentFactory {

    /**
     * Private, so the class is only used through its static methods.
     */
    private ComponentFactory() {
    }

    public static ZenvelixTitleComponent createTitleComponent(Context context) {
        return new ZenvelixTitleComponent(context);
    }

    public static ZenvelixSearchComponent createSearchComponent(Context context) {
        return new ZenvelixSearchComponent(context);
    }

    public static ZenvelixTabComponent createTabComponent(Context context) {
        return new ZenvelixTabComponent(context);
    }

    public static ZenvelixIconFontComponent createIconFontComponent(Context context) {
        return new ZenvelixIconFontComponent(context);
    }

    public static ZenvelixMoreComponent createMoreComponent(Context context) {
        return new ZenvelixMoreComponent(context);
    }

    public static ZenvelixMsgBoxComponent createMsgBoxComponent(Context context) {
        return new ZenvelixMsgBoxComponent(context);
    }
}
