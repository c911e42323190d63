/*
 * Turns a list of video beans into a VideoFeedsModel for the feed player. Each bean yields one
 * VideoFeed whose VideoInfo carries the URL, cover, content id and parsed size. The bean itself is
 * kept as bizLayerInfo so the overlay layer can read it.
 */
package com.taobao.trip.multimedia.shortvideo.page.util;

import android.text.TextUtils;

import com.taobao.trip.multimedia.shortvideo.page.model.VideoInfoListBean;
import com.taobao.trip.multimedia.shortvideo.videofeeds.VideoFeedsModel;

import java.util.ArrayList;
import java.util.List;

public class NetDataConvertUtil {
    public static VideoFeedsModel convertToVideoFeeds(List<VideoInfoListBean.DataBean> dataBeans) {
        // A null or empty list returns null rather than an empty model, so callers must check for
        // null.
        if (dataBeans != null && dataBeans.size() > 0) {
            VideoFeedsModel feedsModel = new VideoFeedsModel();
            List<VideoFeedsModel.VideoFeed> videoFeeds = new ArrayList<>();
            for (VideoInfoListBean.DataBean dataBean : dataBeans) {
                VideoFeedsModel.VideoFeed videoFeed = new VideoFeedsModel.VideoFeed();
                VideoFeedsModel.VideoInfo videoInfo = new VideoFeedsModel.VideoInfo();
                videoInfo.videoUrl = dataBean.contentVideoUrl;
                videoInfo.coverImgUrl = dataBean.contentVideoCoverUrl;
                videoInfo.contentId = dataBean.contentId;
                // size is given as "width:height"
                if (!TextUtils.isEmpty(dataBean.contentVideoWidHgt)) {
                    // For example, "720:1280" gives width 720 and height 1280. A value with any
                    // other number of parts leaves both at their defaults. A non-numeric part
                    // makes Integer.parseInt throw out of this method, and the whole conversion
                    // fails.
                    String[] video_size = dataBean.contentVideoWidHgt.split(":");
                    if (video_size != null && video_size.length == 2) {
                        videoInfo.width = Integer.parseInt(video_size[0]);
                        videoInfo.height = Integer.parseInt(video_size[1]);
                    }
                }
                videoFeed.videoInfo = videoInfo;
                videoFeed.bizLayerInfo = dataBean;
                videoFeeds.add(videoFeed);
            }
            feedsModel.videoFeed = videoFeeds;
            return feedsModel;
        }
        return null;
    }
}
