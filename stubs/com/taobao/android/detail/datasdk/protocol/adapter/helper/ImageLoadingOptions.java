// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.adapter.helper): how a detail image loads; keeps the options it is built with.
package com.taobao.android.detail.datasdk.protocol.adapter.helper;

import android.widget.ImageView;

public class ImageLoadingOptions {
    /** The drawable shown when loading fails; 0 for none. */
    public final int imageResOnFail;
    /** How the loaded image is scaled. */
    public final ImageView.ScaleType successImgScaleType;

    private ImageLoadingOptions(Builder builder) {
        imageResOnFail = builder.imageResOnFail;
        successImgScaleType = builder.successImgScaleType;
    }

    public static class Builder {
        private int imageResOnFail;
        private ImageView.ScaleType successImgScaleType;

        public Builder setImageResOnFail(int imageResOnFail) {
            this.imageResOnFail = imageResOnFail;
            return this;
        }
        public Builder setSuccessImgScaleType(ImageView.ScaleType scaleType) {
            this.successImgScaleType = scaleType;
            return this;
        }
        public ImageLoadingOptions build() {
            return new ImageLoadingOptions(this);
        }
    }
}
