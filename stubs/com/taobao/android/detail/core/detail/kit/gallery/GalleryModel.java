// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.gallery): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.gallery;

public class GalleryModel {
    public String picPath;
    public String title;
    public String desc;
    public String headDescPicPath;
}
