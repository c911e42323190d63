// Stand-in for the messaging SDK (com.taobao.message.chat.message.image): only the members the app calls; no service behind it.
package com.taobao.message.chat.message.image;

public class ImageItemRotationTransformer {
    public Object apply(Object p0) {
        return null;
    }
}
