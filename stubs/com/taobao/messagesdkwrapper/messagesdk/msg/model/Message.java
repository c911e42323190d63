// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import java.util.Map;

public class Message {
    private Map<String, Object> mExt;

    public Target getSender() {
        return null;
    }
    public Object getCode() {
        return null;
    }
    public Object getMsgType() {
        return null;
    }
    public Object getSummary() {
        return null;
    }
    public Object getSendTime() {
        return null;
    }
    public Object getOriginalData() {
        return null;
    }
    public Map getLocalExt() {
        return null;
    }
    public void setViewMapValue(String p0, Object p1) {
        
    }
    public int getSortTimeMicrosecond() {
        return 0;
    }
    public void setCode(MsgCode p0) {
        
    }
    public Object getTargetId() {
        return null;
    }
    public void setExt(Map<String, Object> p0) {
        mExt = p0;
    }
    public Map<String, Object> getExt() {
        return mExt;
    }
}
