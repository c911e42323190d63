// Stand-in for the Taobao SDK package com.taobao.android (com.taobao.android): only the members the app calls; no service behind it.
package com.taobao.android;

import android.content.Context;
import android.widget.ImageView;

public class AliUrlImageView extends ImageView implements AliUrlImageViewInterface {
    public AliUrlImageView(Context p0) {
        super(p0);
    }
}
