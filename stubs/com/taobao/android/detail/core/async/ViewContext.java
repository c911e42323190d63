// Stand-in for the item-detail SDK (com.taobao.android.detail.core.async): the context of views made ahead of time; the app's own ViewContext does that work.
package com.taobao.android.detail.core.async;

import android.content.Context;

public class ViewContext extends mivevan.android.appcompat.asyncview.ViewContext {
    public ViewContext(Context base) {
        super(base);
    }
}
