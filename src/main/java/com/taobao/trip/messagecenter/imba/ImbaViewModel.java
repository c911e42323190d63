package com.taobao.trip.messagecenter.imba;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.trip.messagecenter.imba.model.BaseImbaItem;
import com.taobao.trip.wangxin.mpMessage.core.MpMessageManager;

import java.util.List;

/**
 * The data of the merchant message page, shared by its fragment and rows: the head conversation
 * and the message feed.
 */
public class ImbaViewModel extends ViewModel {
    private final MutableLiveData<List<BaseImbaItem>> messageFeeds = new MutableLiveData<>();
    private final MutableLiveData<BaseImbaItem> conversations = new MutableLiveData<>();

    public MutableLiveData<List<BaseImbaItem>> getMessageFeeds() {
        return messageFeeds;
    }

    public MutableLiveData<BaseImbaItem> getConversations() {
        return conversations;
    }

    /**
     * Opens the chat of the conversation.
     */
    public void openImbaChat(Context context, Conversation conversation) {
        if (context != null && conversation != null) {
            MpMessageManager.getInstance().bindConversation(context, conversation);
        }
    }
}
