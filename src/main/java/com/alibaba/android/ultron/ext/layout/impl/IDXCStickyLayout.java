/*
 * Sticky layout registered under "sticky": it creates a StickyLayoutHelper and, when a style is
 * given, converts its offset string to pixels and passes it to the helper.
 */
package com.alibaba.android.ultron.ext.layout.impl;

import android.content.Context;

import com.alibaba.android.ultron.ext.layout.IDXCLayout;
import com.alibaba.android.ultron.ext.vlayout.LayoutHelper;
import com.alibaba.android.ultron.ext.vlayout.layout.StickyLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

/**
 * #IDXCLayout接口。
 * 仅对LayoutType为Sticky做处理。
 */
public class IDXCStickyLayout extends IDXCLayout {


    @Override
    public void applyStyle(Context context, LayoutHelper layoutHelper, JSONObject layoutStyle) {
        // Without a style, or for a helper of another class, nothing is changed.
        if (layoutHelper instanceof StickyLayoutHelper && layoutStyle != null) {
            StickyLayoutHelper stickyLayoutHelper = (StickyLayoutHelper) layoutHelper;
            // offset.
            String offset = layoutStyle.getString("offset");
            // A missing offset key gives null, which is passed to getPx with fallback 0.
            stickyLayoutHelper.a0(DXScreenTool.getPx(context, offset, 0));
        }
    }

    @Override
    public LayoutHelper createHelper() {
        return new StickyLayoutHelper();
    }

    @Override
    public String getType() {
        return "sticky";
    }
}
