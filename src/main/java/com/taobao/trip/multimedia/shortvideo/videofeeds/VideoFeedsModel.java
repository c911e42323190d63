package com.taobao.trip.multimedia.shortvideo.videofeeds;

import java.io.Serializable;
import java.util.List;

/**
 * Data of VideoFeedsModel as the server sends it; fields are read by name.
 */
public class VideoFeedsModel implements Serializable {
    public List<VideoFeed> videoFeed;

    public static class VideoFeed implements Serializable {
        public Object bizLayerInfo;
        public VideoInfo videoInfo;
    }

    public static class VideoInfo implements Serializable {
        public String contentId;
        public String coverImgUrl;
        public int height;
        public String videoUrl;
        public int width;
    }
}
