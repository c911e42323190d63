/*
 * Reads optional margin and padding arrays from a layout style JSON object. It converts up to four
 * string entries of each array to pixels with DXScreenTool and passes the four values to the
 * helper.
 */
package com.alibaba.android.ultron.ext.layout;

import android.content.Context;

import com.alibaba.android.ultron.ext.vlayout.layout.MarginLayoutHelper;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

/**
 * util for layoutStyle.
 */
public class DXCLayoutStyleUtils {

    /**
     * apply margin and padding from layoutStyle.
     * @param context 上下文
     * @param layoutHelper 对应的Helper
     * @param layoutStyle 扩展的Style
     */
    public static void applyLayoutStyle(Context context, MarginLayoutHelper layoutHelper, JSONObject layoutStyle) {
        // layoutStyle must be non-null here; the shown callers check it before calling.
        JSONArray marginArray = layoutStyle.getJSONArray("margin");
        if (marginArray != null) {
            String[] marginsStr = new String[4];
            // Entries past the fourth are ignored, and missing ones stay null in the string array.
            for (int i = 0; i < 4 && i < marginArray.size(); i++) {
                marginsStr[i] = marginArray.getString(i);
            }
            // Values are read as indexes 0 to 3 but passed to the helper in the order 3, 0, 1, 2,
            // so ["1","2","3","4"] arrives as 4, 1, 2, 3 after pixel conversion.
            int[] margins = new int[4];
            for (int i = 0; i < 4; i++) {
                // The third argument, 0, is the fallback handed to getPx for each entry.
                margins[i] = DXScreenTool.getPx(context, marginsStr[i], 0);
            }
            // margin.
            layoutHelper.G(margins[3], margins[0], margins[1], margins[2]);
        }

        // Padding goes through the same steps, with the same 3, 0, 1, 2 argument order.
        JSONArray paddingArray = layoutStyle.getJSONArray("padding");
        if (paddingArray != null) {
            String[] paddingStr = new String[4];
            for (int i = 0; i < 4 && i < paddingArray.size(); i++) {
                paddingStr[i] = paddingArray.getString(i);
            }
            int[] padding = new int[4];
            for (int i = 0; i < 4; i++) {
                padding[i] = DXScreenTool.getPx(context, paddingStr[i], 0);
            }
            // padding.
            layoutHelper.L(padding[3], padding[0], padding[1], padding[2]);
        }
    }
}
