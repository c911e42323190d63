/*
 * Holds one merchant feed message as parsed from the server: titles, text, icon and image URLs, an
 * action URL and its conversation, read through plain getters.
 */
package com.taobao.trip.messagecenter.imba.model;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import java.io.Serializable;

/**
 * Data of MessageItem as the server sends it; fields are read by name.
 */
public class MessageItem extends BaseImbaItem {
    public String actionUrl;
    public String content;
    public String contentTitle;
    /**
     * Unlike the string fields, this is the message SDK's Conversation, the type
     * ImbaViewModel.openImbaChat takes to open a chat.
     */
    public Conversation conversation;
    public String icon;
    public String imageUrl;
    public String title;

    public String getActionUrl() {
        return actionUrl;
    }

    public String getContent() {
        return content;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
