// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.image): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.protocol.image;

public class ImageLoadEvent {
}
