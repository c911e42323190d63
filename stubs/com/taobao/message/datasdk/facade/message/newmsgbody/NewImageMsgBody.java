// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.message.newmsgbody): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.message.newmsgbody;

public class NewImageMsgBody {
    public NewImageMsgBody() {
    }
    public NewImageMsgBody(Object p0, boolean p1) {
    }
    public NewImageMsgBody(Object p0, Object p1) {
    }

    /** The path of a thumbnail made on this device; the SDK that makes them is not available, so none. */
    public String getLocalThumbnailPath() {
        return null;
    }
}
