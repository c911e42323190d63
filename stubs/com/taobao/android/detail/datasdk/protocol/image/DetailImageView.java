// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.image): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.protocol.image;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DetailImageView extends ImageView {
    public DetailImageView(Activity p0) {
        super(p0);
    }

    /** The constructor that layout inflation calls. */
    public DetailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
