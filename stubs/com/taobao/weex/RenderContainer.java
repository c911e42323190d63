// Stand-in for the Weex rendering engine SDK (com.taobao.weex): only the members the app calls; no service behind it.
package com.taobao.weex;

import android.content.Context;
import android.view.View;

public class RenderContainer extends View {
    public RenderContainer(Context p0) {
        super(p0);
    }
}
