// Stand-in for the live-room SDK (com.taobao.taolive.uikit.mtop): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.mtop;

public class TBLiveCardTemplate {
    public String name4Android;
    public String url4Android;
    public String version4Android;
}
