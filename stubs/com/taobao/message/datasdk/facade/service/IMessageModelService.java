// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.service): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.service;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import java.util.List;
import java.util.Map;

public interface IMessageModelService {

    void destroy();
    List getAllCacheMessage();
    Message getMessageById(String p0);
    default void loadFromMiddle(int p0, MsgCode p1, Map p2, DataCallback p3) {
        
    }
    default void addMemoryMessage(List p0, Map p1, DataCallback p2) {
        
    }
    default void removeMemoryMessage(List p0, Map p1, DataCallback p2) {
        
    }
    default void listMessageByMessageCode(List p0, Map p1, DataCallback p2) {
        
    }
    Message getDataById(String p0);
}
