// Stand-in for the Taobao SDK package com.taobao.android.diva.player.gl (com.taobao.android.diva.player.gl): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GLImageView extends ImageView {

    public GLImageView(Context p0) {
        super(p0);
    }
    public GLImageView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }
    public GLImageView(Context p0, AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
}
