// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.message.newmsgbody): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.message.newmsgbody;

public class ActivePart {
    public int index;
    public Object length;
    public String url;
    public int color;
}
