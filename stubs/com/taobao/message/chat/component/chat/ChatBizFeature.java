// Stand-in for the messaging SDK (com.taobao.message.chat.component.chat): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.chat;

import android.app.Activity;
import android.content.Context;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

public class ChatBizFeature {
    public Activity mContext;
    public Object mBizType;
    public Conversation mConversation;
    public ChatBizFeature mDisposables;
    public Context none;
    public String MEDIA_VIDEO;

    public int observeComponentByName(String p0, Class p1) {
        return 0;
    }
    public void componentWillMount(AbsComponentGroup p0) {
        
    }
    public String getName() {
        return null;
    }
    public Object buildSpmId(String p0, String p1) {
        return null;
    }
    public ChatBizFeature getInstance() {
        return this;
    }
    public void hideKeyboard(Object p0) {
        
    }
    public Object requestNextSeller(String p0, String p1, String p2, Object p3) {
        return null;
    }
    public boolean handleEvent(BubbleEvent<?> p0) {
        return false;
    }
    public void onReceive(NotifyEvent<?> p0) {
        
    }
}
