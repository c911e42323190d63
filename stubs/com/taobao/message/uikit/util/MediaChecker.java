// Stand-in for the messaging SDK (com.taobao.message.uikit.util): checks that a picked video can be sent; the SDK's size limits come from its config, which is not available, so only the file's presence is checked.
package com.taobao.message.uikit.util;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.message.uikit.media.query.bean.VideoItem;

import java.io.File;

public class MediaChecker {
    public MediaChecker(String maxImageSizeKey, String maxVideoSizeKey) {
    }

    /** Whether the video file exists and is not empty. */
    public boolean check(Context context, VideoItem item) {
        if (item == null || TextUtils.isEmpty(item.getVideoPath())) {
            return false;
        }
        File file = new File(item.getVideoPath());
        return file.isFile() && file.length() > 0;
    }
}
