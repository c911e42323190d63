// Stand-in for the messaging SDK (com.taobao.message.datasdk.openpoint.impl): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.openpoint.impl;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.TagInfo;
import java.util.List;

public class MessageMainInject {
    public MessageMainInject() {
    }
    private String key;

    public MessageMainInject(String identifier, String conversationCode, Object channelType, TagInfo tagInfo) {
        this.key = "message_main_" + conversationCode;
    }

    public void destroy() {
        
    }
    /** A message's id in the cache: its code's hash, as the model service keys messages. */
    public String getUniqueDataId(Message message) {
        return message == null || message.getCode() == null ? null : String.valueOf(message.getCode().hashCode());
    }
    /** The key this source's data is merged under. */
    public Object getKey() {
        return key;
    }
    public void setDataChangeDispatch(Object p0) {
        
    }
    public Object setGetMessageDataCallBack(Object p0) {
        return null;
    }

    public interface IGetMessageData {
        List<Message> getAllCacheMessage();
    }
}
