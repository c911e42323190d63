// Stand-in for the live-room SDK (com.taobao.taolive.uikit.mtop): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.mtop;

import java.util.List;

public class LiveInfoItem {
    public List liveUrlList;
    public Object roomStatus;
    public Object h265;
    public Object mediaConfig;
    public Object rateAdapte;
    public Object replayUrl;
}
