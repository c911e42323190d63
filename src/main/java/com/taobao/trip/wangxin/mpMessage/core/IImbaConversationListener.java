package com.taobao.trip.wangxin.mpMessage.core;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationDelete;

import java.util.List;

/**
 * Told of the IMBA (service account) conversation list: loaded, updated, deleted, all read, reloaded or failed.
 */
public interface IImbaConversationListener {
    void onGetSuccess(List<Conversation> conversations);

    void onUpdateSuccess(List<Conversation> conversations);

    void onConversationDelete(List<NtfConversationDelete> conversationDeletes);

    void onMarkAllConversationReaded();

    void onDataReload();

    void onGetAllConversationError();
}
