// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.service): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.service;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import java.util.List;
import java.util.Map;

/**
 * Declares the calls of a cached message view; this stub gives no implementation of them.
 */
public interface IMessageModelService {

    void destroy();
    List<Message> getAllCacheMessage();
    Message getMessageById(String p0);
    void loadFromMiddle(int pageSize, MsgCode boundary, Map<String, Object> extInfo, DataCallback callback);
    void addMemoryMessage(List<Message> messages, Map<String, Object> extInfo, DataCallback callback);
    void removeMemoryMessage(List<MsgCode> codes, Map<String, Object> extInfo, DataCallback callback);
    void listMessageByMessageCode(List<com.taobao.message.datasdk.facade.model.MessageKeyInfo> codes, Map<String, Object> extInfo,
            DataCallback<List<com.taobao.message.datasdk.facade.model.ResultData<List<Message>>>> callback);
    Message getDataById(String p0);
}
