/*
 * Models one IM conversation row in the message box. It carries the target, business type, channel
 * and conversation code, plus the SDK Conversation object. The channel type decides the spm
 * segment and whether long-press is allowed. The conversation code is the key the presenters use
 * to store and match rows. equals compares the five string fields and then defers to the parent,
 * while hashCode also mixes in the conversation object.
 */
package com.taobao.trip.messagecenter.main.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ImConversationMessage extends BaseConversationMessage {
    private String targetId;

    private String bizType;

    private String targetType;

    /**
     * 会话渠道
     */
    private String channelType;

    /**
     * 会话唯一ID
     */
    private String conversationCode;
    /**
     * Kept so presenter actions (open, delete, remind changes, settings) can hand the SDK object
     * back to the manager. It appears in hashCode and toString but not among the fields compared
     * in equals below.
     */
    private com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation conversation;

    @Override
    public BaseMessageModel.MessageFrom getMessageFrom() {
        return MessageFrom.IM_CONVERSATION;
    }

    @Override
    public String getSpmC() {
        // equals is called on the literal, so a null channelType does not throw. Null and any
        // unlisted channel fall through to the unknown segment.
        if("im_bc".equals(channelType)) {
            return "wangxinbc";
        }else if("im_cc".equals(channelType)) {
            return "wangxinamp";
        }else if("imba".equals(channelType)) {
            return "wangxinimbagroup";
        }
        else {
            return "wangxinUnknow";
        }
    }
    @Override
    public boolean isSupportLongClick() {
        // Only the imba channel turns long-press off. A null channelType is not equal to imba, so
        // long-press stays on.
        return !TextUtils.equals("imba", channelType);

    }



    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation getConversation() {
        return conversation;
    }

    public void setConversation(com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation conversation) {
        this.conversation = conversation;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getConversationCode() {
        return conversationCode;
    }

    public void setConversationCode(String conversationCode) {
        this.conversationCode = conversationCode;
    }

    @Override
    public String getUniCode() {
        // The conversation code is the unique key: presenters store models under this value, so a
        // later model with the same code replaces the earlier one. A null code becomes a single
        // null key in a HashMap.
        return conversationCode;
    }
    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    @Override
    public Map<String, String> getParams() {
        // A new map is built on each call. Null fields go in as null values, which HashMap allows.
        HashMap<String, String> params = new HashMap<>();
        params.put("bizType" , bizType);
        params.put("targetId", targetId);
        return params;
    }

    @Override
    public boolean equals(BaseMessageModel data) {
        if (data == null) return false;
        if (data instanceof ImConversationMessage) {
            ImConversationMessage thatToChat = (ImConversationMessage)data;
            // TextUtils.equals treats two nulls as equal, so fields missing on both sides match.
            // The first differing string returns false before the parent comparison runs.
            if (!TextUtils.equals(thatToChat.targetId, targetId)) {return false;}
            if (!TextUtils.equals(thatToChat.bizType, bizType)) {return false;}
            if (!TextUtils.equals(thatToChat.targetType, targetType)) {return false;}
            if (!TextUtils.equals(thatToChat.channelType, channelType)) {return false;}
            if (!TextUtils.equals(thatToChat.conversationCode, conversationCode)) {return false;}

            return super.equals(data);
        }

        return false;
    }

    @Override
    public int getFirstPriority() {
        return 30000;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), targetId, bizType, targetType, channelType, conversationCode,
                conversation);
    }

    @Override
    public String toString() {
        return "Im{" +
                "targetId='" + targetId + '\'' +
                ", bizType='" + bizType + '\'' +
                ", targetType='" + targetType + '\'' +
                ", channelType='" + channelType + '\'' +
                ", conversationCode='" + conversationCode + '\'' +
                ", conversation=" + conversation +
                ", " + super.toString();
    }

    @Override
    public String toShortString() {
        // Compact form for logs: only targetId, the conversation code (labelled CCode) and the
        // parent's short form.
        return "Im{" +
                "targetId='" + targetId + '\'' +
                ", CCode='" + conversationCode + '\'' +
                ", " + super.toShortString();
    }
}
