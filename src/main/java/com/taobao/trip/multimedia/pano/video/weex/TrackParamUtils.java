/*
 * Builds the string map of tracking parameters for one short video. The TrackParams constructor
 * puts fixed keys first, then adds the video's ids and trackInfo when a video is given.
 */
package com.taobao.trip.multimedia.pano.video.weex;

import android.text.TextUtils;

import java.util.HashMap;

public class TrackParamUtils {

    public static class TrackParams extends HashMap<String, String> {

        public TrackParams(ShortVideoDetailInfo videoInfo) {
            String spmCnt = "";
            // spmCnt starts as "", so the fixed spm-cnt value is what gets put.
            if (TextUtils.isEmpty(spmCnt)) {
                put("spm-cnt", "a211iz.10677170");
            } else {
                put("spm-cnt", spmCnt);
            }

            String spmUrl = "";
            if (!TextUtils.isEmpty(spmUrl)) {
                put("spm-url", spmUrl);
            }
            put("product_type", "videointeract");
            put("source", "");
            if (videoInfo != null) {
                // Each value is concatenated with "" to become a string, so a null trackInfo is
                // stored as the text "null".
                put("videoid", videoInfo.videoId + "");
                put("cid", videoInfo.contentId + "");
                put("mid", videoInfo.mediaId + "");
                put("trackInfo", videoInfo.trackInfo + "");
            }
            String sourcePageName = "";
            if (!TextUtils.isEmpty(sourcePageName)) {
                put("sourcePageName", sourcePageName);
            }
            String scene = "";
            if (!TextUtils.isEmpty(scene)) {
                put("scene", scene);
            }
        }
    }
}
