// Stand-in for the Taobao UI kit (com.taobao.uikit.feature.view): only the members the app calls; no service behind it.
package com.taobao.uikit.feature.view;

import android.widget.ImageView;

public class TImageView extends ImageView {
    public TImageView() {
        super((android.content.Context) null);
    }

    public Object findFeature(Class p0) {
        return null;
    }
}
