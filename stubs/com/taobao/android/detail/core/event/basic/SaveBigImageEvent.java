// Stand-in for the item-detail SDK (com.taobao.android.detail.core.event.basic): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.event.basic;

import android.widget.ImageView;

public class SaveBigImageEvent {
    public ImageView ivPic;
}
