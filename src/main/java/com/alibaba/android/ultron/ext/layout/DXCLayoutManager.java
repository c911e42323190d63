/*
 * Resolves a layout type to an IDXCLayout, checking a per-instance map first and falling back to
 * the global registry.
 */
package com.alibaba.android.ultron.ext.layout;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DXCLayoutManager {
    /**
     * cached layouts.
     */
    private Map<String, IDXCLayout> cachedLayouts = new HashMap<>();

    /**
     * get IDXCLayout.
     * 通过layoutType获取Layout，如果此消息入口没有自定义Layout，则使用全局Layout。
     * layoutType为空时使用linear。
     * @param layoutType 可能为null或内部自定义的Layout。
     * @return IDXCLayout
     */
    public IDXCLayout getLayout(String layoutType) {
        // An empty or null type becomes linear, which the global registry always holds.
        if (TextUtils.isEmpty(layoutType)) {
            layoutType = "linear";
        }
        IDXCLayout cachedLayout = cachedLayouts.get(layoutType);
        // Yields null when neither map knows the type.
        return cachedLayout == null ? DXCGlobalCenter.getLayout(layoutType) : cachedLayout;
    }


}
