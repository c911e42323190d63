// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.widget): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.widget.ImageView;

public interface IDXWebImageInterface {
    ImageView buildView(Context p0);
    void setImage(ImageView p0, String p1, DXImageWidgetNode.ImageOption p2);
}
