// Stand-in for the messaging SDK (com.taobao.message.uikit.media.query.bean): a picked image; keeps its path. Type 0 is an image.
package com.taobao.message.uikit.media.query.bean;

public class ImageItem {
    private String mImagePath;

    public int getType() {
        return 0;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }
}
