/*
 * Keeps one process-wide aggregator that fans message-box actions out to per-source presenters.
 * init asks LoadFactory for a presenter for each of two load-type keys, gives each the same
 * listener, and stores the non-null ones in a map keyed by type. Bulk operations (load, force
 * load, clear, mark read, destroy) iterate over that map, while per-message operations pick one
 * presenter from the message's origin. init must run first: until then the map is empty, so every
 * call does nothing or returns null or false.
 */
package com.taobao.trip.messagecenter.main.presenter;

import android.content.Context;

import com.taobao.trip.messagecenter.common.dialog.MenuType;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageBoxPresenter {
    /**
     * These are the keys init registers; getMessagePresenter and checkReportModelsNull look up the
     * same literal strings, so renaming a key here means renaming it there too.
     */
    private final List<String> mLoadTypeList = Arrays.asList("message_conversation", "message_zenvelix_im");
    private IMessageListener mListener = null;
    private final Map<String, BaseMessagePresenter> mMap = new HashMap<>();

    public interface IMessageConversationListener{
        void onConversationCompleted(List<BaseMessageModel> list);
    }
    public interface IMessageListener{
        void onReload();
        void onUpdate(List<BaseMessageModel> list);
        void onUpdateMap(Map<String, List<BaseMessageModel>> map);
        void onGetFailed();
        void notifyNewMessageUpdate();
        void onDeleteSuccess(List<String> uniques);
        void onMarkAllMessage();
    }


    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * guarantees it is built only once.
     */
    private static class SingletonHolder {
        private static final MessageBoxPresenter INSTANCE = new MessageBoxPresenter();
    }

    public static MessageBoxPresenter getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * IM_CONVERSATION maps to the "message_conversation" presenter and FIM_CONVERSATION to the
     * other key; any other origin, or a key init did not store, yields null, and each caller then
     * skips the action.
     */
    private BaseMessagePresenter getMessagePresenter(BaseMessageModel msg) {
        BaseMessageModel.MessageFrom from = msg.getMessageFrom();
        if (BaseMessageModel.MessageFrom.IM_CONVERSATION.equals(from)) {
            return mMap.get("message_conversation");
        }

        if (BaseMessageModel.MessageFrom.FIM_CONVERSATION.equals(from)) {
            return mMap.get("message_zenvelix_im");
        }

        return null;
    }



    /**
     * Returns true only when the conversation presenter exists and reports zero models; if that
     * presenter was never registered, the result is false rather than true.
     */
    public boolean checkReportModelsNull() {
        boolean isReportFetchFail = true;
        BaseMessagePresenter iMessagePresenter =  mMap.get("message_conversation");
        if(iMessagePresenter == null) {
            return false;
        }
        int modelSize = iMessagePresenter.getMessageModelSize();
        if (modelSize != 0) {
            isReportFetchFail = false;
        }
        return isReportFetchFail;
    }

    public void clearAllMessage() {
        for (BaseMessagePresenter iMessagePresenter : mMap.values()) {
            iMessagePresenter.clearAllMessage();
        }
    }

    public void deleteMessage(BaseMessageModel message) {
        BaseMessagePresenter iMessagePresenter = getMessagePresenter(message);
        if(iMessagePresenter != null) {
            iMessagePresenter.deleteMessage(message);
        }
    }

    public void destroy() {
        for (BaseMessagePresenter iMessagePresenter : mMap.values()) {
            iMessagePresenter.destroy();
        }
    }

    public void forceLoadMessage() {

        for (BaseMessagePresenter iMessagePresenter : mMap.values()) {
            iMessagePresenter.forceLoadMessage();
        }
    }

    public Map<MenuType, String> getMessageMenu(BaseMessageModel message) {
        BaseMessagePresenter iMessagePresenter = getMessagePresenter(message);
        if(iMessagePresenter != null) {
            return iMessagePresenter.getMessageMenu(message);
        }
        return null;
    }

    /**
     * Calling init again replaces the listener and re-puts presenters under the same keys, so the
     * map never holds more than two entries.
     */
    public void init(IMessageListener listener) {
        mListener = listener;
        for(String type : mLoadTypeList) {
            BaseMessagePresenter presenter = LoadFactory.getLoadPresenter(type);
            if(presenter != null){
                presenter.setMessageListener(mListener);
                mMap.put(type, presenter);
            }
        }
    }

    public void loadAllMessage() {
        for(String key: mMap.keySet()) {
            BaseMessagePresenter iMessagePresenter = mMap.get(key);
            if(iMessagePresenter == null) {
                continue;
            }
            iMessagePresenter.loadMessage();
        }
    }


    public void markAllMessageRead() {
        for (BaseMessagePresenter iMessagePresenter : mMap.values()) {
            iMessagePresenter.markAllMessageRead(1);
        }
    }

    public void openMessageSetting(Context context, BaseMessageModel message) {
        BaseMessagePresenter iMessagePresenter = getMessagePresenter(message);
        if(iMessagePresenter != null) {
            iMessagePresenter.openMessageSetting(context, message);
        }
    }

    public void openPage(Context context, BaseMessageModel message) {
        BaseMessagePresenter iMessagePresenter = getMessagePresenter(message);
        if(iMessagePresenter != null) {
            iMessagePresenter.openPage(context, message);
        }
    }

    public void setMessageNoDisturb(BaseMessageModel message, boolean isNoDisturb) {
        BaseMessagePresenter iMessagePresenter = getMessagePresenter(message);
        if(iMessagePresenter != null) {
            iMessagePresenter.setMessageNoDisturb(message, isNoDisturb);
        }
    }
}
