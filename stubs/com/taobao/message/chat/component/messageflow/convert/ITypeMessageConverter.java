// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.convert): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.convert;

import com.taobao.message.chat.component.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

public interface ITypeMessageConverter {
    boolean isSupport(int p0);
    boolean convert(Message p0, ConvertContext p1, MessageVO p2);
    default void log(String p0, String p1, Object p2, String p3) {
        
    }
    default void mergeJson(Object p0, Object p1) {
        
    }
}
