// Stand-in for the media-play SDK (com.taobao.mediaplay.model): only the members the app calls; no service behind it.
package com.taobao.mediaplay.model;

public class MediaLiveInfo {
    public boolean h265;
    public String mediaConfig;
    public boolean rateAdapte;
    public java.util.ArrayList<QualityLiveItem> liveUrlList;
}
