// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): names one conversation by its target, biz type and entity type; keeps what it is given.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

public class ConversationIdentifier {
    private Target target;
    private String bizType;
    private String entityType;

    public ConversationIdentifier() {
    }

    public ConversationIdentifier(Target target, String bizType, String entityType) {
        this.target = target;
        this.bizType = bizType;
        this.entityType = entityType;
    }

    public Target getTarget() {
        return target;
    }

    public String getBizType() {
        return bizType;
    }

    public String getEntityType() {
        return entityType;
    }
}
