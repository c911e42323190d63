package com.taobao.trip.wangxin.mpMessage.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.message.datasdk.facade.inter.impl.all.IAllConversationServiceFacade;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.ConversationService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationContent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationDelete;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationUpdate;
import com.taobao.trip.wangxin.mpMessage.mtop.getMpFilteredMsg.MpMessageCenterHandler;
import com.taobao.trip.messagecenter.common.interfaces.IBizCommonListener;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MpPageDataHelper {
    private static transient ISurgeon $surgeonFlag;
    private Map<String, Conversation> conversationCache = new HashMap();
    private List<Conversation> allConversations;
    private int normalUnreadCount = 0;
    private int disturbUnreadCount = 0;
    private boolean isLoading = false;
    private ConversationService.EventListener eventListener = new ConversationService.EventListener() {
        private static transient ISurgeon $surgeonFlag;

        public void onConversationRefreshed(List<Conversation> pData) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, pData});
            } else {
                List<Conversation> filtered = new ArrayList<>();
                Iterator iterator = pData.iterator();

                while(iterator.hasNext()) {
                    Conversation conversation = (Conversation)iterator.next();
                    if (conversation.getStatus() == 0) {
                        ((List)filtered).add(conversation);
                    }
                }
                MpPageDataHelper.handleConversations(MpPageDataHelper.this, filtered);
            }
        }

        public void onConversationCreate(List<Conversation> pData) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, pData});
            } else {
                List<Conversation> filtered = new ArrayList<>();
                Iterator iterator = pData.iterator();

                while(iterator.hasNext()) {
                    Conversation conversation = (Conversation)iterator.next();
                    if (conversation.getStatus() == 0) {
                        ((List)filtered).add(conversation);
                    }
                }
                MpPageDataHelper.handleConversations(MpPageDataHelper.this, filtered);
            }
        }

        public void onConversationUpdate(List<NtfConversationUpdate> pData) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, pData});
            } else {
                Log.i("MpPageDataHelper_TAG", "onConversationUpdate");
                List<Conversation> filtered = new ArrayList<>();
                Iterator iterator = pData.iterator();
                while(iterator.hasNext()) {
                    NtfConversationUpdate update = (NtfConversationUpdate)iterator.next();
                    Conversation conversation = update.getConversation();
                    if (conversation.getStatus() == 0) {
                        ((List)filtered).add(conversation);
                    }
                }
                MpPageDataHelper.handleConversations(MpPageDataHelper.this, filtered);
            }
        }

        public void onConversationDelete(List<NtfConversationDelete> pData) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, pData});
                return;
            }

            boolean hasRemoveImbaConversation = false;
            List<com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationDelete> conversations = new ArrayList<>();
            Iterator iterator = pData.iterator();

            while(true) {
                while(iterator.hasNext()) {
                    NtfConversationDelete item = (NtfConversationDelete)iterator.next();
                    if (MpPageDataHelper.this.imbaDataHelper.removeConversation(item.getConversationCode())) {
                        hasRemoveImbaConversation = true;
                    } else {
                        MpPageDataHelper.this.conversationCache.remove(item.getConversationCode());
                        conversations.add(item);
                    }
                }

                if (hasRemoveImbaConversation) {
                    NtfConversationDelete ntfConversationDelete = MpPageDataHelper.this.imbaDataHelper.buildConversationDelete();
                    if (ntfConversationDelete != null) {
                        conversations.add(ntfConversationDelete);
                    }

                    Conversation conversation = MpPageDataHelper.this.imbaDataHelper.getConversation();
                    List<Conversation> conversations1 = new ArrayList<>();
                    conversations1.add(conversation);
                    Iterator listenerIterator = MpPageDataHelper.this.listeners.iterator();
                    while(listenerIterator.hasNext()) {
                        IGetImConversationListener listener = (IGetImConversationListener)listenerIterator.next();
                        listener.onUpdateSuccess(conversations1);
                    }
                }

                if (conversations.size() > 0) {
                    iterator = MpPageDataHelper.this.listeners.iterator();
                    while(iterator.hasNext()) {
                        IGetImConversationListener listener = (IGetImConversationListener)iterator.next();
                        listener.onConversationDelete(conversations);
                    }
                }
                return;
            }
        }

        public void onPeerInputStatusChg(String s, int i) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                surgeon.surgeon$dispatch("7", new Object[]{this, s, i});
            }
        }

        public void onDeleteAllConversation() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this});
            } else {
                MpPageDataHelper.this.conversationCache.clear();
                MpPageDataHelper.this.imbaDataHelper.clear();
            }
        }

        public void onMarkAllConversationReaded() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this});
            } else {
                if (MpPageDataHelper.this.conversationCache != null) {
                    synchronized(MpPageDataHelper.this.conversationCache) {
                        Iterator iterator = MpPageDataHelper.this.conversationCache.values().iterator();
                        markLoop:
                        while(true) {
                            Conversation conversation;
                            do {
                                if (!iterator.hasNext()) {
                                    MpPageDataHelper.this.updateUnreadCount();
                                    break markLoop;
                                }
                                conversation = (Conversation)iterator.next();
                                if ("merge_imba".equals(conversation.getChannelType())) {
                                    MpPageDataHelper.this.imbaDataHelper.markAllRead();
                                }
                            } while("merge_imba".equals(conversation.getChannelType()));
                            ConversationContent conversationContent = conversation.getConversationContent();
                            if (conversationContent != null) {
                                conversationContent.setUnReadNumber(0);
                            }
                        }
                    }
                }

                Iterator listenerIterator = MpPageDataHelper.this.listeners.iterator();
                while(listenerIterator.hasNext()) {
                    IGetImConversationListener listener = (IGetImConversationListener)listenerIterator.next();
                    listener.onMarkAllConversationReaded();
                }
            }
        }
    };
    List<IGetImConversationListener> listeners = new ArrayList();
    private ImbaDataHelper imbaDataHelper = new ImbaDataHelper();

    public MpPageDataHelper() {
    }

    private void updateUnreadCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this});
        } else {
            synchronized(this.conversationCache) {
                this.normalUnreadCount = 0;
                this.disturbUnreadCount = 0;
                Iterator iterator = this.conversationCache.values().iterator();

                while(iterator.hasNext()) {
                    Conversation conversation = (Conversation)iterator.next();
                    int unreadNum = conversation.getConversationContent().getUnReadNumber();
                    if ((conversation.getRemindType() & 1) == 0) {
                        this.normalUnreadCount += unreadNum;
                    } else if ((conversation.getRemindType() & 1) == 1) {
                        this.disturbUnreadCount += unreadNum;
                    }
                }
            }
            ISurgeon broadcastSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(broadcastSurgeon, "17")) {
                broadcastSurgeon.surgeon$dispatch("17", new Object[]{this});
            } else {
                int normalCount = this.normalUnreadCount + 0;
                int disturbCount = this.disturbUnreadCount + 0;
                UniApi.getLogger().w("MpPageDataHelper_TAG", "unRead NormalCount :" + normalCount + " DisturbCount: " + disturbCount);
                Intent intent = new Intent();
                intent.setAction("com.taobao.trip.intent.action.UNREAD_COUNT");
                intent.putExtra("normal_unread_count", normalCount);
                intent.putExtra("disturb_unread_count", disturbCount);
                intent.putExtra("type", "message_mp");
                UIHelper.getBroadcastManager().sendBroadcast(intent);
            }
        }
    }

    static List filterConversations(MpPageDataHelper pMpPageDataHelper, List pDataList, List pData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (List)surgeon.surgeon$dispatch("12", new Object[]{pMpPageDataHelper, pDataList, pData});
        } else {
            List filteredList = new ArrayList();
            List<String> filterBizTypes = MpMessageManager.getInstance().getFilterBizTypes();
            List<String> bizTypes = MpMessageManager.getInstance().getBizTypes();
            Iterator iterator;
            boolean needAdd;
            if (pDataList != null) {
                iterator = pDataList.iterator();

                while (iterator.hasNext()) {
                    Conversation conversation = (Conversation) iterator.next();
                    ConversationIdentifier conversationIdentifier = conversation.getConversationIdentifier();
                    String channelType = conversation.getChannelType();
                    Iterator bizTypeIterator = bizTypes.iterator();

                    needAdd = false;
                    while (bizTypeIterator.hasNext()) {
                        String bizType = (String) bizTypeIterator.next();
                        if (!bizType.equals(conversationIdentifier.getBizType())) {
                            continue;
                        }
                        if ("24316".equals(conversationIdentifier.getBizType())) {
                            if (!"PU".equals(conversationIdentifier.getEntityType())) {
                                continue;
                            }
                            filteredList.add(conversation);
                        } else {
                            filteredList.add(conversation);
                        }
                        needAdd = true;
                        break;
                    }
                    if (!needAdd) {
                        String tid = conversationIdentifier.getTarget().getTargetId();
                        Iterator mpIdIterator = pData.iterator();
                        while (mpIdIterator.hasNext()) {
                            String mpId = (String) mpIdIterator.next();
                            if (tid.contains(mpId)) {
                                if ("im_bc".equals(channelType)) {
                                    filteredList.add(conversation);
                                } else {
                                    Iterator filterBizTypeIterator = filterBizTypes.iterator();
                                    while (filterBizTypeIterator.hasNext()) {
                                        String bizType = (String) filterBizTypeIterator.next();
                                        if (bizType.equals(conversationIdentifier.getBizType())) {
                                            filteredList.add(conversation);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // imba conversations are merged into the single entry kept by ImbaDataHelper
            ISurgeon imbaSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(imbaSurgeon, "6")) {
                return (List)imbaSurgeon.surgeon$dispatch("6", new Object[]{pMpPageDataHelper, filteredList});
            }
            List<Conversation> conversationList = new ArrayList<>();
            List<Conversation> imbaConversationList = new ArrayList();
            Iterator conversationIterator = filteredList.iterator();
            while(conversationIterator.hasNext()) {
                Conversation conversation = (Conversation)conversationIterator.next();
                if (TextUtils.equals("imba", conversation.getChannelType())) {
                    imbaConversationList.add(conversation);
                } else {
                    conversationList.add(conversation);
                }
            }
            if (imbaConversationList.size() > 0) {
                pMpPageDataHelper.imbaDataHelper.updateConversations(imbaConversationList);
                Conversation imbaConversation = pMpPageDataHelper.imbaDataHelper.getConversation();
                if (imbaConversation != null) {
                    conversationList.add(imbaConversation);
                }
            }
            return conversationList;
        }
    }

    static List updateCache(MpPageDataHelper pMpPageDataHelper, List pDataList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (List)surgeon.surgeon$dispatch("15", new Object[]{pMpPageDataHelper, pDataList});
        } else {
            List<Conversation> updatedList = new ArrayList<>();
            synchronized(pMpPageDataHelper.conversationCache) {
                Iterator iterator = pDataList.iterator();

                while(iterator.hasNext()) {
                    Conversation conversation = (Conversation)iterator.next();
                    Conversation cur = pMpPageDataHelper.conversationCache.get(conversation.getConversationCode());
                    if (cur == null || cur.getModifyTime() <= conversation.getModifyTime()) {
                        pMpPageDataHelper.conversationCache.put(conversation.getConversationCode(), conversation);
                        ((List)updatedList).add(conversation);
                    }
                }

                pMpPageDataHelper.updateUnreadCount();
            }
            return updatedList;
        }
    }

    static void handleConversations(MpPageDataHelper pMpPageDataHelper, List pData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{pMpPageDataHelper, pData});
        } else {
            List<String> mpIds = pMpPageDataHelper.extractTargetIds(pData);
            MpMessageCenterHandler.getInstance().requestFilteredMpIds(mpIds, new IBizCommonListener() {
                private static transient ISurgeon $surgeonFlag;

                public void onFailed(String errorCode, String errorDesp) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, errorCode, errorDesp});
                    } else {
                        UniApi.getLogger().e("MpPageDataHelper_TAG", "onFailed:" + errorCode + " errorDesp： " + errorDesp);
                    }
                }

                public void onFinished(Object result) {
                    List<String> mpIds = (List)result;
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, mpIds});
                    } else {
                        List<Conversation> filteredConversations = MpPageDataHelper.filterConversations(pMpPageDataHelper, pData, mpIds);
                        List<Conversation> updateConversations = MpPageDataHelper.updateCache(pMpPageDataHelper, filteredConversations);
                        Iterator iterator = pMpPageDataHelper.listeners.iterator();

                        while(iterator.hasNext()) {
                            IGetImConversationListener listener = (IGetImConversationListener)iterator.next();
                            listener.onUpdateSuccess(updateConversations);
                        }

                    }
                }
            });
        }
    }

    private List<String> extractTargetIds(List<Conversation> lists) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (List)surgeon.surgeon$dispatch("7", new Object[]{this, lists});
        } else {
            List<String> mpIds = new ArrayList<>();
            String mpId = null;
            Iterator iterator = lists.iterator();

            while(iterator.hasNext()) {
                Conversation conversation = (Conversation)iterator.next();
                ConversationIdentifier conversationIdentifier = conversation.getConversationIdentifier();
                String channelType = conversation.getChannelType();
                String tid = conversationIdentifier.getTarget().getTargetId();
                if ("im_bc".equals(channelType)) {
                    mpId = tid;
                } else {
                    ISurgeon parseSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(parseSurgeon, "8")) {
                        mpId = (String)parseSurgeon.surgeon$dispatch("8", new Object[]{this, tid});
                    } else if (!TextUtils.isEmpty(tid) && tid.startsWith("0_G_")) {
                        // take the part between "0_G_" and the first "#"
                        String[] result = tid.split("0_G_");
                        if (result.length >= 2) {
                            String[] suffixResult = result[1].split("#");
                            if (suffixResult.length >= 1) {
                                mpId = suffixResult[0];
                            } else {
                                mpId = "";
                            }
                        } else {
                            mpId = "";
                        }
                    } else {
                        mpId = "";
                    }
                }

                if (!TextUtils.isEmpty(mpId)) {
                    mpIds.add(mpId);
                }
            }

            return mpIds;
        }
    }

    public void clearConversations() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this});
        } else {
            synchronized(this.conversationCache) {
                if (this.conversationCache != null && this.conversationCache.size() > 0) {
                    this.conversationCache.clear();
                }

                this.imbaDataHelper.clear();
            }
        }
    }

    public void notifyDataReload() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this});
        } else {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                IGetImConversationListener listener = (IGetImConversationListener)iterator.next();
                listener.onDataReload();
            }

        }
    }

    public void deleteConversation(Conversation conversation, final MpMessageManager.IDeleteConversationListener deleteListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, conversation, deleteListener});
        } else {
            String identifier = MpMessageManager.getInstance().getIdentifier();
            IAllConversationServiceFacade facade = MsgSdkAPI.getInstance().getAllConversationService(identifier);
            String channelType = conversation.getChannelType();
            String conversationCode = conversation.getConversationCode();
            if (facade != null) {
                facade.deleteConversation(channelType, conversationCode, null, new DataCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    public void onData(Object data) {
                        Map<String, Boolean> pCreateResult = (Map)data;
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, pCreateResult});
                        } else if (deleteListener != null) {
                            deleteListener.onDeleteResult(pCreateResult);
                        }
                    }

                    public void onComplete() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this});
                        }
                    }

                    public void onError(String errorCode, String errorMsg, Object data) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "3")) {
                            surgeon.surgeon$dispatch("3", new Object[]{this, errorCode, errorMsg, data});
                        } else if (deleteListener != null) {
                            deleteListener.onDeleteError(errorCode, errorMsg, data);
                        }
                    }
                });
            }

        }
    }

    public void refreshImbaData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this});
        } else {
            this.imbaDataHelper.notifyCachedData();
        }
    }

    public void loadConversations(String identifier, boolean isReload) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, identifier, isReload});
        } else if (MpMessageManager.getInstance().isEnabled()) {
            if (!TextUtils.isEmpty(identifier)) {
                synchronized(this.conversationCache) {
                    if (!isReload && this.conversationCache != null && this.conversationCache.size() > 0) {
                        Collection<Conversation> values = this.conversationCache.values();
                        List<Conversation> cache = new ArrayList<>();
                        Iterator valueIterator = values.iterator();

                        while(valueIterator.hasNext()) {
                            Conversation c = (Conversation)valueIterator.next();
                            cache.add(c);
                        }

                        Iterator listenerIterator = this.listeners.iterator();
                        while(listenerIterator.hasNext()) {
                            IGetImConversationListener listener = (IGetImConversationListener)listenerIterator.next();
                            listener.onGetSuccess(cache);
                        }
                        return;
                    }
                }

                if (!this.isLoading) {
                    IAllConversationServiceFacade facade = MsgSdkAPI.getInstance().getAllConversationService(identifier);
                    if (facade == null) {
                        UniApi.getLogger().e("MpPageDataHelper_TAG", "IDataSDKServiceFacade null");
                        return;
                    }
                    Map<String, Object> params = new HashMap();
                    params.put("needComposeData", true);
                    this.isLoading = true;
                    facade.listAllConversation(params, new DataCallback() {
                        private static transient ISurgeon $surgeonFlag;

                        public void onComplete() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "2")) {
                                surgeon.surgeon$dispatch("2", new Object[]{this});
                            } else {
                                MpPageDataHelper.this.isLoading = false;
                                if (MpPageDataHelper.this.allConversations != null) {
                                    List<String> mpIds = MpPageDataHelper.this.extractTargetIds(MpPageDataHelper.this.allConversations);
                                    UniApi.getLogger().i("MpPageDataHelper_TAG", "onComplete: " + MpPageDataHelper.this.allConversations.size());
                                    MpMessageCenterHandler.getInstance().requestFilteredMpIds(mpIds, new IBizCommonListener() {
                                        private static transient ISurgeon $surgeonFlag;

                                        public void onFailed(String errorCode, String errorDesp) {
                                            ISurgeon surgeon = $surgeonFlag;
                                            if (InstrumentAPI.support(surgeon, "2")) {
                                                surgeon.surgeon$dispatch("2", new Object[]{this, errorCode, errorDesp});
                                            } else {
                                                UniApi.getLogger().e("MpPageDataHelper_TAG", "onFailed:" + errorCode + " errorDesp： " + errorDesp);
                                                Iterator iterator = MpPageDataHelper.this.listeners.iterator();

                                                while (iterator.hasNext()) {
                                                    IGetImConversationListener listener = (IGetImConversationListener) iterator.next();
                                                    listener.onGetAllConversationError();
                                                }
                                            }
                                        }

                                        public void onFinished(Object result) {
                                            List<String> mpIds = (List) result;
                                            ISurgeon surgeon = $surgeonFlag;
                                            if (InstrumentAPI.support(surgeon, "1")) {
                                                surgeon.surgeon$dispatch("1", new Object[]{this, mpIds});
                                            } else if (MpPageDataHelper.this.allConversations != null) {
                                                List<Conversation> filteredConversations = MpPageDataHelper.filterConversations(MpPageDataHelper.this, MpPageDataHelper.this.allConversations, mpIds);
                                                List<Conversation> updateConversations = MpPageDataHelper.updateCache(MpPageDataHelper.this, filteredConversations);
                                                Iterator iterator = MpPageDataHelper.this.listeners.iterator();
                                                while (iterator.hasNext()) {
                                                    IGetImConversationListener listener = (IGetImConversationListener) iterator.next();
                                                    listener.onGetSuccess(updateConversations);
                                                }

                                            }
                                        }
                                    });
                                }
                            }
                        }

                        public void onData(Object data) {
                            List<Conversation> pCreateResult = (List)data;
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, pCreateResult});
                            } else {
                                MpPageDataHelper.this.allConversations = pCreateResult;
                            }
                        }

                        public void onError(String errorCode, String errorMsg, Object data) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "3")) {
                                surgeon.surgeon$dispatch("3", new Object[]{this, errorCode, errorMsg, data});
                            } else {
                                MpPageDataHelper.this.isLoading = false;
                                Iterator iterator = MpPageDataHelper.this.listeners.iterator();

                                while(iterator.hasNext()) {
                                    IGetImConversationListener listener = (IGetImConversationListener)iterator.next();
                                    listener.onGetAllConversationError();
                                }

                            }
                        }
                    });
                }
            }
        }
    }

    public void markAllRead() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
        } else {
            String identifier = MpMessageManager.getInstance().getIdentifier();
            IAllConversationServiceFacade facade = MsgSdkAPI.getInstance().getAllConversationService(identifier);
            if (facade != null) {
                facade.markAllConversationRead(null, null);
            }
        }
    }

    public void modifyRemindType(Conversation conversation, int remindType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, conversation, remindType});
        } else {
            if (!"merge_imba".equals(conversation.getChannelType())) {
                String identifier = MpMessageManager.getInstance().getIdentifier();
                IAllConversationServiceFacade facade = MsgSdkAPI.getInstance().getAllConversationService(identifier);
                if (facade != null) {
                    facade.modifyConversationRemindType(conversation.getChannelType(), conversation.getConversationCode(), remindType, null);
                }
            }

        }
    }

    public void openConversation(Context rCon, Conversation pConversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, rCon, pConversation});
        } else if (pConversation != null) {
            if ("imba".equals(pConversation.getChannelType())) {
                ISurgeon imbaSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(imbaSurgeon, "19")) {
                    imbaSurgeon.surgeon$dispatch("19", new Object[]{this, rCon, pConversation});
                } else {
                    StringBuilder softUrlBuilder = new StringBuilder();
                    EnvConstant environment = UniApi.getEnv().getEnvConstant();
                    if (environment == EnvConstant.RELEASE) {
                        softUrlBuilder.append("https://market.m.shop.example/app/travel-message/rx-travel-account-profile/pages/index?wh_weex=true");
                    } else {
                        softUrlBuilder.append("https://market.pre.shop.example/app/travel-message/rx-travel-account-profile/pages/index?wh_weex=true");
                    }

                    if (pConversation.getConversationIdentifier() != null && pConversation.getConversationIdentifier().getTarget() != null) {
                        String msgTypeId = pConversation.getConversationIdentifier().getTarget().getTargetId();

                        try {
                            msgTypeId = URLEncoder.encode(msgTypeId, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            UniApi.getLogger().w("MpPageDataHelper_TAG", e);
                        }

                        softUrlBuilder.append("&msgTypeId=").append(msgTypeId);
                    }

                    UniApi.getNavigator().openPage(rCon, softUrlBuilder.toString(), null);
                }
            } else {
                String identifier = MpMessageManager.getInstance().getIdentifier();
                EnvConstant env = UniApi.getEnv().getEnvConstant();
                StringBuilder softUrlBuffer = new StringBuilder();
                if (env == EnvConstant.PRECAST) {
                    softUrlBuffer.append("https://market.pre.shop.example/app/mpds/Container/pages/msg_im_settings_fz?wh_weex=true&wx_navbar_transparent=true&data_prefetch=true&preInit=rax&preDownLoad=true");
                } else if (env == EnvConstant.DAILY) {
                    softUrlBuffer.append("https://market.pre.shop.example/app/mpds/Container/pages/msg_im_settings_fz?wh_weex=true&wx_navbar_transparent=true&data_prefetch=true&preInit=rax&preDownLoad=true");
                } else if (env == EnvConstant.RELEASE) {
                    softUrlBuffer.append("https://market.m.shop.example/app/mpds/Container/pages/msg_im_settings_fz?wh_weex=true&wx_navbar_transparent=true&data_prefetch=true&preInit=rax&preDownLoad=true");
                }

                ConversationIdentifier conversationIdentifier = pConversation.getConversationIdentifier();
                if (conversationIdentifier == null) {
                    return;
                }

                String targetId = conversationIdentifier.getTarget().getTargetId();
                try {
                    targetId = URLEncoder.encode(targetId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String targetType = conversationIdentifier.getTarget().getTargetType();
                String bizType = conversationIdentifier.getBizType();
                softUrlBuffer.append("&targetType=" + targetType)
                        .append("&targetId=" + targetId)
                        .append("&bizType=" + bizType)
                        .append("&identifier=" + identifier);
                UniApi.getNavigator().openPage(rCon, softUrlBuffer.toString(), null);
            }

        }
    }

    public void openChatPage(Context rCon, Conversation pConversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, rCon, pConversation});
        } else if (pConversation != null) {
            ConversationIdentifier conversationIdentifier = pConversation.getConversationIdentifier();
            if (conversationIdentifier != null) {
                if (TextUtils.isEmpty(conversationIdentifier.getBizType())) {
                    return;
                }

                if ("mergeImba".equals(conversationIdentifier.getBizType())) {
                    UniApi.getNavigator().openPage(rCon, "page://message_center_merchants", null);
                } else {
                    String targetId = conversationIdentifier.getTarget().getTargetId();
                    try {
                        targetId = URLEncoder.encode(targetId, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    String targetType = conversationIdentifier.getTarget().getTargetType();
                    String bizType = conversationIdentifier.getBizType();
                    String conversationCode = pConversation.getConversationCode();
                    StringBuilder softUrlBuffer = new StringBuilder("page://mpchat");
                    softUrlBuffer.append("?");
                    softUrlBuffer.append("targetType=" + targetType);
                    softUrlBuffer.append("&bizType=" + bizType);
                    if ("im_bc".equals(pConversation.getChannelType())) {
                        try {
                            conversationCode = URLEncoder.encode(conversationCode, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        softUrlBuffer.append("&targetId=" + targetId);
                        softUrlBuffer.append("&ccode=" + conversationCode);
                    } else {
                        softUrlBuffer.append("&targetId=" + targetId);
                    }

                    String url = softUrlBuffer.toString();
                    UniApi.getNavigator().openPage(rCon, url, null);
                    UniApi.getLogger().d("MpPageDataHelper_TAG", "openMpChatPage: " + url);
                }

            }
        }
    }

    public void addImbaListener(IImbaConversationListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, listener});
        } else {
            this.imbaDataHelper.addListener(listener);
        }
    }

    public void addListener(IGetImConversationListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, listener});
        } else if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void registerEventListener(String identifier) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, identifier});
        } else {
            IAllConversationServiceFacade facade = MsgSdkAPI.getInstance().getAllConversationService(identifier);
            if (facade == null) {
                UniApi.getLogger().e("MpPageDataHelper_TAG", "IDataSDKServiceFacade null");
            } else {
                facade.addEventListener(this.eventListener);
            }

        }
    }

    public void removeImbaListener(IImbaConversationListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, listener});
        } else {
            this.imbaDataHelper.removeListener(listener);
        }
    }

    public void removeListener(IGetImConversationListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, listener});
        } else if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    private static class PatchedDataCallback implements DataCallback {
        private static transient ISurgeon $surgeonFlag;

        public void onData(Object data) {
            final Map<String, Object> pCreateResult = (Map<String, Object>) data;
            final ISurgeon surgeon$dispatcher = $surgeonFlag;
            if (InstrumentAPI.support(surgeon$dispatcher, "1")) {
                surgeon$dispatcher.surgeon$dispatch("1", new Object[] { this, pCreateResult });
            }
        }

        public void onError(final String errorCode, final String errorMsg, final Object data) {
            final ISurgeon surgeon$dispatcher = $surgeonFlag;
            if (InstrumentAPI.support(surgeon$dispatcher, "3")) {
                surgeon$dispatcher.surgeon$dispatch("3", new Object[] { this, errorCode, errorMsg, data });
            }
        }

        public void onComplete() {
            final ISurgeon surgeon$dispatcher = $surgeonFlag;
            if (InstrumentAPI.support(surgeon$dispatcher, "2")) {
                surgeon$dispatcher.surgeon$dispatch("2", new Object[] { this });
            }
        }
    }
}
