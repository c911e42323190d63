// Stand-in for com.evvolin.ssp.ad.engine.protocol.response.AdResponse of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.engine.protocol.response;

public class AdResponse {
    public static class Body {
        public static class ImageInfo {
            public java.lang.String hdUrl;
            public java.lang.String url;
        }
        public static class VideoInfo {
            public java.lang.String videoUrl;
            public java.lang.String url;
            public java.lang.String coverUrl;
            public int width;
            public int height;
            public float ratio;
        }
        public java.lang.String extra;
        public com.evvolin.ssp.ad.engine.protocol.response.AdResponse.Body.VideoInfo video;
        public int adType;
        public com.evvolin.ssp.ad.engine.protocol.response.AdResponse.Body.ImageInfo[] images;
        public java.lang.String clickUrl;
    }
    public com.evvolin.ssp.ad.engine.protocol.response.AdResponse.Body body;
    public java.lang.String landingPageUrl;
}
