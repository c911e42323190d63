/*
 * Linear layout registered under "linear", the type the manager also uses when none is given. It
 * builds a RangeGridLayoutHelper with argument 1, then applies dividerHeight and margin and
 * padding from the style.
 */
package com.alibaba.android.ultron.ext.layout.impl;

import android.content.Context;

import com.alibaba.android.ultron.ext.layout.DXCLayoutStyleUtils;
import com.alibaba.android.ultron.ext.layout.IDXCLayout;
import com.alibaba.android.ultron.ext.vlayout.LayoutHelper;
import com.alibaba.android.ultron.ext.vlayout.layout.RangeGridLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

/**
 * #IDXCLayout接口。
 * Layout为Linear。
 */
public class IDXCLinearLayout extends IDXCLayout {


    @Override
    public void applyStyle(Context context, LayoutHelper layoutHelper, JSONObject layoutStyle) {
        // A helper of another class or a null style leaves the helper exactly as created.
        if (layoutHelper instanceof RangeGridLayoutHelper && layoutStyle != null) {
            RangeGridLayoutHelper gridLayoutHelper = (RangeGridLayoutHelper) layoutHelper;
            // dividerHeight.
            String dividerHeight = layoutStyle.getString("dividerHeight");
            // A missing dividerHeight key gives null, which is passed to getPx with fallback 0.
            gridLayoutHelper.b0(DXScreenTool.getPx(context, dividerHeight,  0));
            // margin & padding.
            DXCLayoutStyleUtils.applyLayoutStyle(context, gridLayoutHelper, layoutStyle);
        }
    }

    @Override
    public LayoutHelper createHelper() {
        // Each call returns a new helper, so components never share one through this method.
        return new RangeGridLayoutHelper(1);
    }

    @Override
    public String getType() {
        return "linear";
    }
}
