// Stand-in for the live-room SDK (com.taobao.taolive.uikit.mtop): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.mtop;

import java.util.List;

public class LiveInfoItem {
    public List<QualitySelectItem> liveUrlList;
    public int roomStatus;
    public boolean h265;
    public String mediaConfig;
    public boolean rateAdapte;
    public String replayUrl;
}
