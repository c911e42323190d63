// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.message.newmsgbody): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.message.newmsgbody;

public class NewVideoMsgBody {
    public NewVideoMsgBody() {
    }
    public NewVideoMsgBody(Object p0, Object p1) {
    }

    public String getLocalPicPath() {
        return null;
    }
}
