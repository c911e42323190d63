// Stand-in for the messaging SDK (com.taobao.message.uikit.media): builds the request intent of the media picker; keeps each setting as an extra.
package com.taobao.message.uikit.media;

import android.content.Intent;

public class RequestBuilder {
    public static final String MAX_IMAGE_SIZE = "MAX_IMAGE_SIZE";
    public static final String MAX_VIDEO_SIZE = "MAX_VIDEO_SIZE";

    private final Intent intent = new Intent();

    public RequestBuilder setIdentity(String identity) {
        intent.putExtra("identity", identity);
        return this;
    }

    public RequestBuilder setBizType(String bizType) {
        intent.putExtra("bizType", bizType);
        return this;
    }

    public RequestBuilder setMaxCount(int maxCount) {
        intent.putExtra("maxCount", maxCount);
        return this;
    }

    public RequestBuilder setEnableVideo(boolean enable) {
        intent.putExtra("enableVideo", enable);
        return this;
    }

    public RequestBuilder setEnableEditImage(boolean enable) {
        intent.putExtra("enableEditImage", enable);
        return this;
    }

    public RequestBuilder setEnableOriginal(boolean enable) {
        intent.putExtra("enableOriginal", enable);
        return this;
    }

    public RequestBuilder setDefaultImageResId(int resId) {
        intent.putExtra("defaultImageResId", resId);
        return this;
    }

    public Intent build() {
        return new Intent(intent);
    }
}
