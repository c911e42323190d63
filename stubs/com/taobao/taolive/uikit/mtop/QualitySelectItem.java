// Stand-in for the live-room SDK (com.taobao.taolive.uikit.mtop): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.mtop;

public class QualitySelectItem {
    public String artpUrl;
    public String definition;
    public String flvUrl;
    public String h265Url;
    public String hlsUrl;
    public String name;
    public String wholeH265FlvUrl;
}
