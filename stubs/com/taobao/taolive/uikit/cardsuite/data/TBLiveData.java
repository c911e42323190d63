// Stand-in for the live-room SDK (com.taobao.taolive.uikit.cardsuite.data): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.cardsuite.data;

import java.util.List;

public class TBLiveData {
    public int roomStatus;
    public String nativeFeedDetailUrl;
    public List<com.taobao.taolive.uikit.mtop.LiveItem> itemList;
    public List<com.taobao.taolive.uikit.mtop.QualitySelectItem> liveUrlList;
    public boolean h265;
    public String mediaConfig;
    public boolean rateAdapte;
    public Object viewCount;
    public Object praiseCount;
    public Object startTime;
    public String coverImg;
    public BroadCaster broadCaster;
    public String title;
    public String coverImg169;
    public boolean shownOnceFlg;

    /** The anchor of the live room. */
    public static class BroadCaster {
        public String headImg;
        public String accountName;
    }
}
