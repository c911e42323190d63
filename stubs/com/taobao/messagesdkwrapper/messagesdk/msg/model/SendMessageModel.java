// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import java.util.HashMap;
import java.util.Map;

public class SendMessageModel {
    public SendMessageModel() {
    }
    public SendMessageModel(String p0, int p1, HashMap p2, String p3, HashMap p4, HashMap p5, Object p6) {
    }

    private Map<String, Object> mExt;

    public void setExtValue(String p0, String p1) {
        
    }
    public Object getMsgType() {
        return null;
    }
    public Object getLocalExt() {
        return null;
    }
    public Object getOriginalData() {
        return null;
    }
    public void setExt(Map<String, Object> p0) {
        mExt = p0;
    }
    public Map<String, Object> getExt() {
        return mExt;
    }
}
