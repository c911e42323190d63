// Stand-in for the messaging SDK (com.taobao.message.uikit.media): only the members the app calls; no service behind it.
package com.taobao.message.uikit.media;

public class RequestBuilder {
    public static final String MAX_IMAGE_SIZE = "MAX_IMAGE_SIZE";
    public static final String MAX_VIDEO_SIZE = "MAX_VIDEO_SIZE";

    public RequestBuilder setIdentity(String p0) {
        return this;
    }
    public int setBizType(Object p0) {
        return 0;
    }
}
