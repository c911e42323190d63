// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.gallery): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.gallery;

import java.io.Serializable;

/** One gallery entry; GalleryActivity.start hands a list of them on as a Serializable extra. */
public class GalleryModel implements Serializable {
    public String picPath;
    public String title;
    public String desc;
    public String headDescPicPath;
}
