// Stand-in for the messaging SDK (com.taobao.message.uikit.media.query.bean): only the members the app calls; no service behind it.
package com.taobao.message.uikit.media.query.bean;

public class ImageItem {
    private String mImagePath;

    public int getType() {
        return 0;
    }
    public String getImagePath() {
        return mImagePath;
    }
    public void setImagePath(String p0) {
        mImagePath = p0;
    }
}
