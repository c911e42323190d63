/*
 * Waterfall layout registered under "waterfall": it builds a StaggeredGridLayoutHelper and reads
 * column, vGap, hGap, margin and padding from the style. Unlike the other layouts, it still sets
 * the column count when the style is null.
 */
package com.alibaba.android.ultron.ext.layout.impl;

import android.content.Context;

import com.alibaba.android.ultron.ext.layout.DXCLayoutStyleUtils;
import com.alibaba.android.ultron.ext.layout.IDXCLayout;
import com.alibaba.android.ultron.ext.vlayout.LayoutHelper;
import com.alibaba.android.ultron.ext.vlayout.layout.StaggeredGridLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

/**
 * DXCLayout 瀑布流
 * #IDXCLayout接口。
 * waterfall类型数据处理逻辑。
 */
public class IDXCWaterfallLayout extends IDXCLayout {

    @Override
    public void applyStyle(Context context, LayoutHelper layoutHelper, JSONObject layoutStyle) {
        // A helper of another class is left untouched.
        if (layoutHelper instanceof StaggeredGridLayoutHelper ) {
            // Stays 0 without a style. Because fastjson's getIntValue also returns 0 for a missing
            // key, both cases end at the two-column default.
            int column = 0;
            StaggeredGridLayoutHelper gridLayoutHelper = (StaggeredGridLayoutHelper) layoutHelper;
            if (layoutStyle != null) {
                column = layoutStyle.getIntValue("column");
                // vGap goes to h0 and hGap to f0; a missing key gives null, which is passed to
                // getPx with fallback 0.
                String v = layoutStyle.getString("vGap");
                String h = layoutStyle.getString("hGap");

                // For example, a column value of 3 is used as is, while 0 or -1 becomes 2 below.
                gridLayoutHelper.h0(DXScreenTool.getPx(context, v, 0));
                gridLayoutHelper.f0(DXScreenTool.getPx(context, h, 0));

                // margin & padding.
                DXCLayoutStyleUtils.applyLayoutStyle(context, gridLayoutHelper, layoutStyle);
            }
            // default to two columns
            gridLayoutHelper.g0(column > 0 ? column : 2);
        }
    }


    @Override
    public LayoutHelper createHelper() {
        // A new helper is made on each call; caching happens in LayoutUtils.
        return new StaggeredGridLayoutHelper();
    }

    @Override
    public String getType() {
        return "waterfall";
    }
}
