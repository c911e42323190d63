// Stand-in for the trade SDK (com.taobao.android.trade.protocol): how an image is to be loaded.
package com.taobao.android.trade.protocol;

import android.widget.ImageView;

public class ImageOption {
    public int width;
    public int height;
    public ImageView.ScaleType successScaleType;
    public int loadingPlaceholderResId;
    public int failurePlaceholderResId;

    public static class ImageOptionBuilder {
        private final ImageOption option = new ImageOption();

        public ImageOptionBuilder setHeight(int height) {
            option.height = height;
            return this;
        }

        public ImageOptionBuilder setWidth(int width) {
            option.width = width;
            return this;
        }

        public ImageOptionBuilder setSuccessImageScaleType(ImageView.ScaleType scaleType) {
            option.successScaleType = scaleType;
            return this;
        }

        public ImageOptionBuilder setLoadingPlaceholderResId(int resId) {
            option.loadingPlaceholderResId = resId;
            return this;
        }

        public ImageOptionBuilder setFailurePlaceholderResId(int resId) {
            option.failurePlaceholderResId = resId;
            return this;
        }

        public ImageOption build() {
            return option;
        }
    }
}
