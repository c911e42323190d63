// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.compare): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.aura.compare;

import com.alibaba.android.ultron.engine.template.TemplateInfo;

public class UltronEngineProxy {
    /** The Ultron engine's template of a node bundle; the engine is not available, so there is none. */
    public static TemplateInfo getTemplateInfo(Object nodeBundle) {
        return null;
    }
}
