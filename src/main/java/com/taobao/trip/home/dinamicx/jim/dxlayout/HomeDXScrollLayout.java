/*
 * Registers the "container-scroll" layout type. Each such module is laid out by a single-span
 * RangeGridLayoutHelper holding one item, with margins taken from the module's style. It is drawn
 * as a real view by the renderer registered as "containerScrollRender".
 */
package com.taobao.trip.home.dinamicx.jim.dxlayout;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.layout.DXContainerLayoutStyleUtils;
import com.taobao.android.dxcontainer.layout.IDXContainerLayout;
import com.taobao.android.dxcontainer.vlayout.LayoutHelper;
import com.taobao.android.dxcontainer.vlayout.layout.RangeGridLayoutHelper;

/**
 *
 * 负责支持container-scroll这种布局；
 ***/
public class HomeDXScrollLayout extends IDXContainerLayout {

    @Override
    public String getLayoutType() {
        return "container-scroll";
    }

    @Override
    public LayoutHelper onCreateDXCLayout() {
        return new RangeGridLayoutHelper(1);
    }

    @Override
    public void bindLayoutStyle(final Context context, LayoutHelper layoutHelper, JSONObject style) {
        // With no style, or with a helper of another type, nothing is set, so the item count and
        // margins stay at the helper's defaults.
        if (layoutHelper instanceof RangeGridLayoutHelper && style != null) {
            RangeGridLayoutHelper rangeLayoutHelper = (RangeGridLayoutHelper) layoutHelper;
            rangeLayoutHelper.setItemCount(1);
            DXContainerLayoutStyleUtils.bindMarginLayoutStyle(context,rangeLayoutHelper, style);
        }
    }

    /**
     *
     * @return 返回真实的view;
     */
    @Override
    public boolean isRealView() {
        return true;
    }

    @Override
    public String getRenderType() {
        return "containerScrollRender";
    }
}
