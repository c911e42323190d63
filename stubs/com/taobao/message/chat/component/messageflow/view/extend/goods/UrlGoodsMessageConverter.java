// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.goods): the SDK's goods-link message converter; the SDK's message views are not available, so it converts no message type.
package com.taobao.message.chat.component.messageflow.view.extend.goods;

import com.taobao.message.chat.component.messageflow.convert.ConvertContext;
import com.taobao.message.chat.component.messageflow.convert.ITypeMessageConverter;
import com.taobao.message.chat.component.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

public class UrlGoodsMessageConverter implements ITypeMessageConverter {
    @Override
    public boolean isSupport(int messageType) {
        return false;
    }

    @Override
    public boolean convert(Message message, ConvertContext context, MessageVO messageVO) {
        return false;
    }
}
