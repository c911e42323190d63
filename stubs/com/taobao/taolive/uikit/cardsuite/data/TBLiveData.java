// Stand-in for the live-room SDK (com.taobao.taolive.uikit.cardsuite.data): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.cardsuite.data;

import java.util.List;

public class TBLiveData {
    public int roomStatus;
    public String nativeFeedDetailUrl;
    public List<com.taobao.taolive.uikit.mtop.LiveItem> itemList;
    public List liveUrlList;
    public Object h265;
    public Object mediaConfig;
    public Object rateAdapte;
    public Object viewCount;
    public Object praiseCount;
    public Object startTime;
    public String coverImg;
    public Object broadCaster;
    public String title;
    public String coverImg169;
    public boolean shownOnceFlg;
}
