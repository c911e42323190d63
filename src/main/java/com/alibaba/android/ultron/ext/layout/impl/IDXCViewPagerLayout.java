/*
 * Layout registered as "tabcontent": it builds a RangeGridLayoutHelper with argument 1 and applies
 * margin and padding from the style. LayoutUtils collects a tabcontent component as one leaf, so
 * its whole subtree counts as a single item.
 */
package com.alibaba.android.ultron.ext.layout.impl;

import android.content.Context;

import com.alibaba.android.ultron.ext.layout.DXCLayoutStyleUtils;
import com.alibaba.android.ultron.ext.layout.IDXCLayout;
import com.alibaba.android.ultron.ext.vlayout.LayoutHelper;
import com.alibaba.android.ultron.ext.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.ultron.ext.vlayout.layout.RangeGridLayoutHelper;
import com.alibaba.fastjson.JSONObject;

/**
 * #IDXCLayout接口。
 * Layout为tabcontent。
 */
public class IDXCViewPagerLayout extends IDXCLayout {


    @Override
    public void applyStyle(Context context, LayoutHelper layoutHelper, JSONObject layoutStyle) {
        if (layoutHelper instanceof RangeGridLayoutHelper && layoutStyle != null) {
            // The cast checks the class, but the variable is typed as BaseLayoutHelper, so x below
            // is called through the base type.
            BaseLayoutHelper gridLayoutHelper = (RangeGridLayoutHelper) layoutHelper;
            int x = 1;
            // buildLayoutHelpers calls x again afterwards with the leaf count, which is 1 for a
            // tabcontent component because it is collected whole.
            gridLayoutHelper.x(x);
            // margin & padding.
            DXCLayoutStyleUtils.applyLayoutStyle(context, gridLayoutHelper, layoutStyle);
        }
    }

    @Override
    public LayoutHelper createHelper() {
        return new RangeGridLayoutHelper(1);
    }

    @Override
    public String getType() {
        return "tabcontent";
    }
}
