/*
 * Bridges the IM conversation manager and the message box. It forwards load, read, delete, mute,
 * settings and navigation requests to the manager, and turns the manager's callbacks into listener
 * events. Every conversation batch, whether from a fetch, an update or a change notification, is
 * converted asynchronously into models. Each batch is then filtered through the inherited cache,
 * so only new or changed rows reach onUpdate. Deletions are reported to the listener as lists of
 * conversation codes. A shared instance is available through getInstance.
 */
package com.taobao.trip.messagecenter.main.presenter;

import android.content.Context;

import com.zenvelix.fast.R;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationDelete;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationUpdate;
import com.taobao.trip.messagecenter.common.dialog.MenuType;
import com.taobao.trip.messagecenter.main.convert.ImConvertHelper;
import com.taobao.trip.messagecenter.main.model.BaseConversationMessage;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;
import com.taobao.trip.messagecenter.main.model.ImConversationMessage;
import com.taobao.trip.wangxin.mpMessage.core.IGetImConversationListener;
import com.taobao.trip.wangxin.mpMessage.core.MpMessageManager;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ConversationPresenter extends BaseMessagePresenter implements IGetImConversationListener {
    /**
     * Every user action and data request in this class goes through this manager.
     */
    private final MpMessageManager mManager;

    /**
     * Holder idiom: INSTANCE is built the first time getInstance runs, when the JVM initializes
     * this nested class. That initialization also serializes construction.
     */
    private static class SingletonHolder {
        private static final ConversationPresenter INSTANCE = new ConversationPresenter();
    }


    public static ConversationPresenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ConversationPresenter() {
        mManager = MpMessageManager.getInstance();

        // The presenter is handed to the manager during construction, before any listener can have
        // been set on it.
        mManager.fetchImConversations(this);
    }

    @Override
    public void destroy() {
        mManager.getImConversationList(this);
    }

    @Override
    public void loadMessage() {
        // Nothing is returned here; per the base contract, messages arrive later through the
        // listener. forceLoadMessage differs only by passing true.
        mManager.fetchAllConversations(false);

    }

    @Override
    public void forceLoadMessage() {
        mManager.fetchAllConversations(true);

    }

    @Override
    public void markAllMessageRead(int type) {
        // The type argument is not used here.
        mManager.resetAll();
    }

    @Override
    public void openPage(Context context, BaseMessageModel model) {
        // Models of any other type are ignored.
        if (model instanceof ImConversationMessage) {
            ImConversationMessage message = (ImConversationMessage) model;
            mManager.bindConversation(context, message.getConversation());
            UniApi.getLogger().d("MCenter", "openPage: " + message.getTargetId() + " " + message.getMainTitle());
        }
    }

    @Override
    public void deleteMessage(BaseMessageModel model) {
        if (model instanceof ImConversationMessage) {
            // The manager call gets null as its second argument. The local entry is dropped right
            // away below, without waiting for onDeleteSuccess.
            mManager.deleteConversation(((ImConversationMessage)model).getConversation(),  null);
        }
        // Runs for any model type, keyed by unique code. Removing the entry here does not notify
        // the listener.
        if (mModelList.get(model.getUniCode()) != null) {
            mModelList.remove(model.getUniCode());
        }
    }

    @Override
    public void setMessageNoDisturb(BaseMessageModel model, boolean isNoDisturb) {
        if (model instanceof ImConversationMessage) {
            ImConversationMessage thatToChat = (ImConversationMessage)model;
            // Needs a model whose conversation object is set; a null conversation throws here.
            int remindType = thatToChat.getConversation().getRemindType();

            // Sets bit 0 and keeps the other bits: 0 becomes 1, 2 becomes 3, and 1 stays 1.
            remindType = (remindType  | 0x0001);

            mManager.updateConversation(thatToChat.getConversation(), remindType);
        }
    }

    @Override
    public Map<MenuType, String> getMessageMenu(BaseMessageModel model) {
        // A TreeMap keyed by the MenuType enum orders entries by the enum's declaration order, not
        // by insertion order.
        TreeMap lvMap = new TreeMap<MenuType, String>();
        if (model instanceof ImConversationMessage) {
            String channel = ((ImConversationMessage) model).getChannelType();
            // Only im_cc and imba conversations get a mute-related entry. Normal ones offer mute
            // and muted ones offer settings; any other remind type adds neither.
            if ("im_cc".equals(channel) || "imba".equals(channel)) {
                BaseConversationMessage.RemindType remindType = ((BaseConversationMessage) model).getRemindType();
                if (remindType == BaseConversationMessage.RemindType.NORMAL_TYPE) {
                    lvMap.put(MenuType.MENU_NO_DISTURB, StaticContext.getContext().getResources().getString(R.string.message_disturb));
                } else if (remindType == BaseConversationMessage.RemindType.NO_DISTURB_TYPE) {
                    lvMap.put(MenuType.MENU_SETTINGS, StaticContext.getContext().getResources().getString(R.string.message_settings));
                }
            }

            // Every IM conversation gets delete, while a non-IM model gets an empty map.
            lvMap.put(MenuType.MENU_DELETE, StaticContext.getContext().getResources().getString(R.string.message_delete));
        }

        return lvMap;
    }

    @Override
    public void openMessageSetting(Context context, BaseMessageModel model) {
        if (model instanceof ImConversationMessage) {
            ImConversationMessage thatToChat = (ImConversationMessage)model;
            mManager.showConversation(context, thatToChat.getConversation());
        }
    }

    @Override
    public void onGetAllConversationError() {
        // Reports failure with no detail and relies on mListener being set.
        mListener.onGetFailed();
    }

    @Override
    public void onGetSuccess(final List<Conversation> conversations) {
        // Conversion is asynchronous. The cache update and onUpdate both happen inside the
        // completion callback, and the current time in milliseconds is passed along with the
        // batch.
        ImConvertHelper.convertConversations(System.currentTimeMillis(), conversations, new MessageBoxPresenter.IMessageConversationListener() {
            @Override
            public void onConversationCompleted(List<BaseMessageModel> list) {
                List<BaseMessageModel> updatedList = updateModelList(list);
                mListener.onUpdate(updatedList);
            }
        });
    }

    @Override
    public void onUpdateSuccess(List<Conversation> conversations) {
        // Same convert-and-filter path as onGetSuccess, so fetched and updated batches are checked
        // against the cache in the same way.
        ImConvertHelper.convertConversations(System.currentTimeMillis(), conversations, new MessageBoxPresenter.IMessageConversationListener() {
            @Override
            public void onConversationCompleted(List<BaseMessageModel> list) {
                List<BaseMessageModel> updatedList = updateModelList(list);
                mListener.onUpdate(updatedList);
            }
        });
    }

    /**
     * Unwraps each notification to its Conversation and reuses the same convert-and-filter path.
     */
    public void onConversationUpdate(List<NtfConversationUpdate> update) {

        List<Conversation> list = new ArrayList<>();
        for(NtfConversationUpdate ntfConversationUpdate : update) {
            list.add(ntfConversationUpdate.getConversation());
        }

        ImConvertHelper.convertConversations(System.currentTimeMillis(), list, new MessageBoxPresenter.IMessageConversationListener() {
            @Override
            public void onConversationCompleted(List<BaseMessageModel> list) {
                List<BaseMessageModel> updatedList = updateModelList(list);
                mListener.onUpdate(updatedList);
            }
        });
    }

    @Override
    public void onMarkAllConversationReaded() {
        // Cached models are changed in place, so the cache stays in step with what is reported.
        // Example: two IM rows with red dots 3 and 0 yield a list holding only the first, now at
        // 0.
        ArrayList<BaseMessageModel> readedConversation = new ArrayList<BaseMessageModel>();
        for(BaseMessageModel data: mModelList.values())
        {
            if (data instanceof ImConversationMessage) {
                ImConversationMessage tempdata = (ImConversationMessage)data;
                if ((tempdata.getRedDot() > 0)) {
                    tempdata.setRedDot(0);
                    // The secondary text is rebuilt from the stored conversation so the row
                    // reflects the cleared dot.
                    ImConvertHelper.updateSubInfoMessage(tempdata, tempdata.getConversation());
                    readedConversation.add(data);
                }
            }
        }

        // Called even when nothing changed, with an empty list.
        mListener.onUpdate(readedConversation);
    }


    public void onDeleteSuccess(Map<String, Boolean> deletedList) {
        // A null or empty map returns early without notifying the listener.
        if (deletedList == null || deletedList.size() <= 0) {
            return;
        }

        ArrayList<String> deletedConversation = new ArrayList<>();
        for (String code : deletedList.keySet()) {
            // Only codes mapped to true count. Example: {a: true, b: false} removes a from the
            // cache and reports [a], and a is reported even if it was not cached.
            if (deletedList.get(code)) {
                deletedConversation.add(code);
                BaseMessageModel remove = mModelList.get(code);
                if (remove != null) {
                    mModelList.remove(code);
                }
            }
        }

        mListener.onDeleteSuccess(deletedConversation);
    }


    @Override
    public void onConversationDelete(List<NtfConversationDelete> conversationDeletes) {


        // Unlike onDeleteSuccess, this reports only codes found in the cache and leaves the cache
        // itself untouched.
        ArrayList<String> deletedConversation = new ArrayList<>();
        for(NtfConversationDelete delete : conversationDeletes) {
            String Id = delete.getConversationCode();
            BaseMessageModel remove = mModelList.get(Id);
            if (remove != null) {
                // The cached model's code is the same key that was just looked up.
                deletedConversation.add(remove.getUniCode());
            }

        }

        mListener.onDeleteSuccess(deletedConversation);

    }

    public void onDeleteAllConversation() {
    }

    @Override
    public void onDataReload() {
        // Passes a reload signal to the listener without touching the cache.
        mListener.onReload();
    }
}
