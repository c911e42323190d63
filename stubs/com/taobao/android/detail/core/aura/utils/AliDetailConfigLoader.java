// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.utils): loads a page's AURA plug-in config; no config ships with the stand-in, so there is none.
package com.taobao.android.detail.core.aura.utils;

import android.content.Context;
import com.alibaba.android.aura.nodemodel.AURAPluginContainerNodeModel;

public class AliDetailConfigLoader {
    public static AURAPluginContainerNodeModel getAURAConfigNode(Context context, Object pageConfig) {
        return null;
    }
}
