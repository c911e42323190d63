// Stand-in for the messaging SDK (com.taobao.message.datasdk.service): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.service;

import com.taobao.message.datasdk.facade.model.MessageKeyInfo;
import com.taobao.message.datasdk.facade.model.ResultData;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import java.util.List;
import java.util.Map;

public class BaseModelService<T, K, V> {
    public Object TAG;
    public Object calculator;
    public Object messageMergeDispatcher;

    public void loadFromMiddle(int p0, MsgCode p1, Map<String, Object> p2, DataCallback p3) {
        
    }
    public void addMemoryMessage(List<T> p0, Map<String, Object> p1, DataCallback p2) {
        
    }
    public void removeMemoryMessage(List<MsgCode> p0, Map<String, Object> p1, DataCallback p2) {
        
    }
    public void listMessageByMessageCode(List<MessageKeyInfo> p0, Map<String, Object> p1, DataCallback<List<ResultData<List<T>>>> p2) {
        
    }
}
