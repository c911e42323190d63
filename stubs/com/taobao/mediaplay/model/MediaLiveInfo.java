// Stand-in for the media-play SDK (com.taobao.mediaplay.model): only the members the app calls; no service behind it.
package com.taobao.mediaplay.model;

public class MediaLiveInfo {
    public Object h265;
    public Object mediaConfig;
    public Object rateAdapte;
    public Object liveUrlList;
}
