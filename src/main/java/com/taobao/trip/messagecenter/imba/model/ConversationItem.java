package com.taobao.trip.messagecenter.imba.model;

import java.io.Serializable;

/**
 * Data of ConversationItem as the server sends it; fields are read by name.
 */
public class ConversationItem extends BaseImbaItem {
    public String messageUnicode;

    public String getMessageUnicode() {
        return messageUnicode;
    }
}
