/*
 * Keeps a process-wide registry that maps a layout type string to one shared IDXCLayout instance.
 * The static block registers the four built-in layouts under the strings their getType returns
 * (linear, sticky, waterfall, tabcontent), and getLayout looks them up by that string.
 */
package com.alibaba.android.ultron.ext.layout;

import com.alibaba.android.ultron.ext.layout.impl.IDXCLinearLayout;
import com.alibaba.android.ultron.ext.layout.impl.IDXCStickyLayout;
import com.alibaba.android.ultron.ext.layout.impl.IDXCViewPagerLayout;
import com.alibaba.android.ultron.ext.layout.impl.IDXCWaterfallLayout;

import java.util.HashMap;
import java.util.Map;

public class DXCGlobalCenter {

    private static Map<String, IDXCLayout> layouts = new HashMap<>();

    static {
        register(new IDXCLinearLayout());
        register(new IDXCStickyLayout());
        register(new IDXCWaterfallLayout());
        register(new IDXCViewPagerLayout());
    }

    /**
     * get layout.
     * @param type layout type.
     * @return IDXCLayout, layout.
     */
    public static IDXCLayout getLayout(String type) {
        // Returns null for a type that was never registered, including a null type.
        return layouts.get(type);
    }

    /**
     * register a layout.
     * @param layout IDXCLayout
     */
    private static void register(IDXCLayout layout) {
        // The key comes from the layout itself, so a second layout with the same type replaces the
        // first.
        layouts.put(layout.getType(), layout);
    }
}
