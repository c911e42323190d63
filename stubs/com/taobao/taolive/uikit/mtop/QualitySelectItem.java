// Stand-in for the live-room SDK (com.taobao.taolive.uikit.mtop): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.mtop;

public class QualitySelectItem {
    public Object artpUrl;
    public Object definition;
    public Object flvUrl;
    public Object h265Url;
    public Object hlsUrl;
    public String name;
    public Object wholeH265FlvUrl;
}
