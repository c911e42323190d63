// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): a message about to be sent; keeps what it is given.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import java.util.HashMap;
import java.util.Map;

public class SendMessageModel {
    private String conversationCode;
    private int msgType;
    private Map<String, Object> originalData;
    private String summary;
    private Map<String, Object> mExt;
    private Map<String, Object> localExt;

    public SendMessageModel() {
    }

    /**
     * The last argument is ignored, and the three maps are stored as passed rather than copied.
     */
    public SendMessageModel(String conversationCode, int msgType, HashMap originalData, String summary, HashMap ext, HashMap localExt, Object extra) {
        this.conversationCode = conversationCode;
        this.msgType = msgType;
        this.originalData = originalData;
        this.summary = summary;
        this.mExt = ext;
        this.localExt = localExt;
    }

    /**
     * The ext map is created on first use, so a model built with the no-argument constructor can
     * still take values.
     */
    public void setExtValue(String key, String value) {
        if (mExt == null) {
            mExt = new HashMap<>();
        }
        mExt.put(key, value);
    }

    public int getMsgType() {
        return msgType;
    }

    public Map<String, Object> getLocalExt() {
        return localExt;
    }

    public Map<String, Object> getOriginalData() {
        return originalData;
    }

    public void setExt(Map<String, Object> ext) {
        mExt = ext;
    }

    public Map<String, Object> getExt() {
        return mExt;
    }
}
