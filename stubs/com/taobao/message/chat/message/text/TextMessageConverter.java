// Stand-in for the messaging SDK (com.taobao.message.chat.message.text): the SDK's text message converter; the SDK's message views are not available, so it converts no message type.
package com.taobao.message.chat.message.text;

import com.taobao.message.chat.component.messageflow.convert.ConvertContext;
import com.taobao.message.chat.component.messageflow.convert.ITypeMessageConverter;
import com.taobao.message.chat.component.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

public class TextMessageConverter implements ITypeMessageConverter {
    @Override
    public boolean isSupport(int messageType) {
        return false;
    }

    @Override
    public boolean convert(Message message, ConvertContext context, MessageVO messageVO) {
        return false;
    }
}
