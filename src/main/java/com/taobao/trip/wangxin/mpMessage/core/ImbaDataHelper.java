package com.taobao.trip.wangxin.mpMessage.core;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationContent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationDelete;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the IMBA (service account) conversations, which the message list shows merged into one
 * entry of channel type "merge_imba": the newest of them, with the unread counts of all. Listeners
 * added through MpPageDataHelper.addImbaListener see the separate conversations.
 */
public class ImbaDataHelper {
    static final String MERGED_CODE = "merge_imba";

    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<IImbaConversationListener> listeners = new ArrayList<>();

    /** Stores or replaces the given conversations by code and tells the listeners. */
    public void updateConversations(List<Conversation> updated) {
        synchronized (conversations) {
            for (Conversation conversation : updated) {
                conversations.put(conversation.getConversationCode(), conversation);
            }
        }
        for (IImbaConversationListener listener : new ArrayList<>(listeners)) {
            listener.onUpdateSuccess(updated);
        }
    }

    /** Removes the conversation with this code; true when it was one of the IMBA conversations. */
    public boolean removeConversation(String conversationCode) {
        synchronized (conversations) {
            return conversationCode != null && conversations.remove(conversationCode) != null;
        }
    }

    /** The delete notice for the merged entry once no IMBA conversation is left, else null. */
    public NtfConversationDelete buildConversationDelete() {
        synchronized (conversations) {
            if (!conversations.isEmpty()) {
                return null;
            }
        }
        NtfConversationDelete delete = new NtfConversationDelete();
        delete.setConversationCode(MERGED_CODE);
        return delete;
    }

    /**
     * The merged entry: the newest IMBA conversation's content under the code and channel type
     * "merge_imba", with the summed unread count; null when there is none.
     */
    public Conversation getConversation() {
        Conversation newest = null;
        int unread = 0;
        synchronized (conversations) {
            for (Conversation conversation : conversations.values()) {
                if (newest == null || conversation.getModifyTime() > newest.getModifyTime()) {
                    newest = conversation;
                }
                ConversationContent content = conversation.getConversationContent();
                if (content != null) {
                    unread += content.getUnReadNumber();
                }
            }
        }
        if (newest == null) {
            return null;
        }
        Conversation merged = new Conversation();
        merged.setConversationCode(MERGED_CODE);
        merged.setChannelType(MERGED_CODE);
        merged.setConversationIdentifier(newest.getConversationIdentifier());
        merged.setModifyTime(newest.getModifyTime());
        ConversationContent content = new ConversationContent();
        if (newest.getConversationContent() != null) {
            content.setLastMessageSummary(newest.getConversationContent().getLastMessageSummary());
        }
        content.setUnReadNumber(unread);
        merged.setConversationContent(content);
        return merged;
    }

    /** Sets every IMBA conversation's unread count to 0 and tells the listeners. */
    public void markAllRead() {
        synchronized (conversations) {
            for (Conversation conversation : conversations.values()) {
                if (conversation.getConversationContent() != null) {
                    conversation.getConversationContent().setUnReadNumber(0);
                }
            }
        }
        for (IImbaConversationListener listener : new ArrayList<>(listeners)) {
            listener.onMarkAllConversationReaded();
        }
    }

    /** Drops every IMBA conversation. */
    public void clear() {
        synchronized (conversations) {
            conversations.clear();
        }
    }

    /** Hands the stored IMBA conversations to the listeners as loaded data. */
    public void notifyCachedData() {
        List<Conversation> cached;
        synchronized (conversations) {
            cached = new ArrayList<>(conversations.values());
        }
        for (IImbaConversationListener listener : new ArrayList<>(listeners)) {
            listener.onGetSuccess(cached);
        }
    }

    public void addListener(IImbaConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IImbaConversationListener listener) {
        listeners.remove(listener);
    }
}
