// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx;

import android.widget.FrameLayout;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXRootView extends FrameLayout {
    public DXRootView() {
        super((android.content.Context) null);
    }

    public DXTemplateItem getDxTemplateItem() {
        return null;
    }
    public Object getPosition() {
        return null;
    }
    public Object getData() {
        return null;
    }
}
