// Stand-in for the media-play SDK (com.taobao.mediaplay.model): only the members the app calls; no service behind it.
package com.taobao.mediaplay.model;

public class QualityLiveItem {
    public String artpUrl;
    public String definition;
    public String flvUrl;
    public String h265Url;
    public String hlsUrl;
    public String name;
    public String wholeH265FlvUrl;
    public String replayUrl;
}
