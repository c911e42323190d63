// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.dp): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.dp;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

public interface IMessageDpProvider {
    MessageDataProvider getMessageDataProvider(Conversation p0);
}
