// Stand-in for the live-room SDK (com.taobao.taolive.uikit.mtop): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.mtop;

public class LiveItem {
    public String itemId;
    public String itemUrl;
    public float itemPrice;
    public String itemName;
    public String itemPic;
}
