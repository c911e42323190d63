// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): one chat message; keeps what it is given.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import java.util.Map;

public class Message {
    private Map<String, Object> mExt;
    private MsgCode mCode;
    private Target mSender;
    private int mMsgType;
    private String mSummary;
    private long mSendTime;
    private Map<String, Object> mOriginalData;
    private Map<String, Object> mLocalExt;
    private String mTargetId;

    public Target getSender() {
        return mSender;
    }
    public MsgCode getCode() {
        return mCode;
    }
    public int getMsgType() {
        return mMsgType;
    }
    public String getSummary() {
        return mSummary;
    }
    public long getSendTime() {
        return mSendTime;
    }
    public Map<String, Object> getOriginalData() {
        return mOriginalData;
    }
    public Map<String, Object> getLocalExt() {
        return mLocalExt;
    }
    /**
     * Both arguments are ignored in this stub and nothing is stored.
     */
    public void setViewMapValue(String p0, Object p1) {
        
    }
    /**
     * Always 0 in this stub.
     */
    public int getSortTimeMicrosecond() {
        return 0;
    }
    public void setCode(MsgCode code) {
        mCode = code;
    }
    public String getTargetId() {
        return mTargetId;
    }
    public void setExt(Map<String, Object> p0) {
        mExt = p0;
    }
    public Map<String, Object> getExt() {
        return mExt;
    }
}
