/*
 * Screen-density-scaled sizes for the description views, plus a lookup of container style names,
 * all set once when the class loads. Each size multiplies CommonUtils.screen_density by a dp
 * value, e.g. a density of 3 gives padding 9, picture-jumper height 300 and coupon width 462.
 */
package com.taobao.android.detail.core.detail.kit.model.constant;

import com.taobao.android.detail.datasdk.protocol.utils.CommonUtils;

import java.util.HashMap;

import app.util.MapIntPutter;

/**
 * Density-scaled sizes used by the description views.
 */
public class DESCConstant {

    public static final float ITEM_PADDING_RIGHT = CommonUtils.screen_density * 3;
    public static final float PICJUMPER_DEFAULTHEIGHT = CommonUtils.screen_density * 100;
    /**
     * A static map filled only once, in the static initializer below, through MapIntPutter with
     * two container style keys.
     */
    public static final HashMap<String, Integer> DEFAULID_NEEDSPLIT;

    static {
        DEFAULID_NEEDSPLIT = new HashMap<>();
        MapIntPutter.putTwoInts(2, DEFAULID_NEEDSPLIT,
                "detail_container_style3", 3, "detail_container_style6");
    }

    public static final float COUPONVIEW_DEFAULTWIDTH = CommonUtils.screen_density * 154;


}
