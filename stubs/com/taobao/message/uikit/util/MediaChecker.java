// Stand-in for the messaging SDK (com.taobao.message.uikit.util): only the members the app calls; no service behind it.
package com.taobao.message.uikit.util;

import com.taobao.message.uikit.media.query.bean.VideoItem;

public class MediaChecker {
    public MediaChecker() {
    }
    public MediaChecker(String p0, String p1) {
    }

    public Object check(Object p0, VideoItem p1) {
        return null;
    }
}
