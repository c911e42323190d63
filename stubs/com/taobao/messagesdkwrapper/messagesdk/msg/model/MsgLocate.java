// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): points at one message by its id; keeps what it is given.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

public class MsgLocate {
    private MsgCode code;

    public void setCode(MsgCode code) {
        this.code = code;
    }
}
