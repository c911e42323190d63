// Stand-in for the DX container SDK (com.taobao.android.container.dxwidget): only the members the app calls; no service behind it.
package com.taobao.android.container.dxwidget;

import android.content.Context;
import com.taobao.android.container.ContainerEngine;

public interface IBindContainerEngine {
    void setContainerEngine(ContainerEngine p0);
    default CharSequence c(Context p0, int p1) {
        return null;
    }
    default Object rpxToPx(Context p0, int p1) {
        return null;
    }
}
