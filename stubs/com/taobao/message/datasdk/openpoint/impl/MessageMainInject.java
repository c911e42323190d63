// Stand-in for the messaging SDK (com.taobao.message.datasdk.openpoint.impl): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.openpoint.impl;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.TagInfo;
import java.util.List;

public class MessageMainInject {
    public MessageMainInject() {
    }
    public MessageMainInject(String p0, String p1, Object p2, TagInfo p3) {
    }

    public void destroy() {
        
    }
    public String getUniqueDataId(Message p0) {
        return null;
    }
    public Object getKey() {
        return null;
    }
    public void setDataChangeDispatch(Object p0) {
        
    }
    public Object setGetMessageDataCallBack(Object p0) {
        return null;
    }

    public static class IGetMessageData {
        public List getAllCacheMessage() {
            return null;
        }
    }
}
