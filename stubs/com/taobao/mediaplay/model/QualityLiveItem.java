// Stand-in for the media-play SDK (com.taobao.mediaplay.model): only the members the app calls; no service behind it.
package com.taobao.mediaplay.model;

public class QualityLiveItem {
    public Object artpUrl;
    public Object definition;
    public Object flvUrl;
    public Object h265Url;
    public Object hlsUrl;
    public String name;
    public Object wholeH265FlvUrl;
    public Object replayUrl;
}
