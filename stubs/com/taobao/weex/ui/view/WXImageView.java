// Stand-in for the Weex rendering engine SDK (com.taobao.weex.ui.view): only the members the app calls; no service behind it.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.ImageView;

public class WXImageView extends ImageView {
    public WXImageView(Context p0) {
        super(p0);
    }

    public void destroy() {
        
    }
    public Context getInstance() {
        return null;
    }
}
