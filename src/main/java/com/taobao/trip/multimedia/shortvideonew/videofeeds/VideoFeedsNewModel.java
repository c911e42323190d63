package com.taobao.trip.multimedia.shortvideonew.videofeeds;

import java.io.Serializable;
import java.util.List;

/**
 * Data of VideoFeedsNewModel as the server sends it; fields are read by name.
 */
public class VideoFeedsNewModel implements Serializable {
    public List<VideoFeed> videoFeed;

    public static class VideoFeed implements Serializable {
        public Object bizLayerInfo;
        public Object newBizLayerInfo;
        public VideoInfo videoInfo;
    }

    public static class VideoInfo implements Serializable {
        public String contentId;
        public String coverImgUrl;
        public double height;
        public String videoUrl;
        public int width;
    }
}
