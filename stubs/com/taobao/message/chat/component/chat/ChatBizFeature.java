// Stand-in for the messaging SDK (com.taobao.message.chat.component.chat): the base of a chat page's feature extensions; keeps the component group it is mounted on and finds components in it.
package com.taobao.message.chat.component.chat;

import android.app.Activity;

import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class ChatBizFeature {
    protected Activity mContext;
    protected String mBizType;
    protected Conversation mConversation;
    protected AbsComponentGroup<?> mComponent;
    protected final CompositeDisposable mDisposables = new CompositeDisposable();

    public void componentWillMount(AbsComponentGroup<?> group) {
        mComponent = group;
    }

    public void componentWillUnmount() {
        mDisposables.clear();
    }

    /** The components of the mounted group named name that are of type. */
    public <T> Observable<T> observeComponentByName(String name, Class<T> type) {
        if (mComponent == null) {
            return Observable.empty();
        }
        Observable<IComponentized> components = mComponent.observeComponentByName(name);
        return components.ofType(type);
    }

    public String getName() {
        return null;
    }

    public boolean handleEvent(BubbleEvent<?> event) {
        return false;
    }

    public void onReceive(NotifyEvent<?> event) {
    }
}
