/*
 * Fetches the message categories, converts them into "common" and "active" model lists and passes
 * the map to the listener. While converting, the BizTypeIdListener callbacks fill the biz type
 * ids, the Alime ids and the config switch value into fields. markAllMessageRead later sends those
 * fields in a sync request, and a successful sync calls loadMessage again. A mark-read request
 * made while no ids are held is kept as a flag and replayed at the end of the next successful
 * load. deleteMessage sends a delete request only for Alime messages, and openPage forwards the
 * stored switch value to the opened page.
 */
package com.taobao.trip.messagecenter.main.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.commonservice.badge.BadgeManager;
import com.taobao.trip.messagecenter.common.dialog.MenuType;
import com.taobao.trip.messagecenter.common.interfaces.IBizCommonListener;
import com.taobao.trip.messagecenter.common.util.MTopRequestProcessor;
import com.taobao.trip.messagecenter.home.handler.MessageCenterHomeMtopHandler;
import com.taobao.trip.messagecenter.list.net.DeleteAlimeMessageNet;
import com.taobao.trip.messagecenter.main.convert.ZenvelixConvertHelper;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;
import com.taobao.trip.messagecenter.main.model.ZenvelixConversationMessage;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class ZenvelixLoadPresenter extends BaseMessagePresenter {

    private static final String TAG = "ZenvelixLoadPresenter_TAG";

    /**
     * Both arrays are filled by the converter callbacks and cleared at the start of each
     * loadMessage. Their combined emptiness is what makes markAllMessageRead defer instead of
     * sending a request.
     */
    private final JSONArray mBizTypeIds = new JSONArray();
    private final JSONArray mActiveBizTypeIds = new JSONArray();

    /**
     * Holds the last value passed to enableConfigSwitch. It stays null until a load reports one,
     * and openPage forwards it as is.
     */
    private String mConfigSwitch;
    private ConfigSwitchListener mConfigSwitchListener;

    /**
     * These are the type codes for markAllMessageRead. Any other value is dropped when the request
     * is deferred, but it goes through the common branch when ids are present.
     */
    public static final int ACTIVE_MESSAGE = 0;
    public static final int COMMON_MESSAGE = 1;


    /**
     * These flags record a mark-read request that arrived before any ids were collected. The load
     * callback consumes and resets them.
     */
    private boolean needMarkActive;
    private boolean needMarkCommon;

    // 标记已读时需要同步的 Alime 消息 ID
    private CopyOnWriteArraySet<String> mAlimeMsgIds = new CopyOnWriteArraySet<>();

    // 最近一次加载中 Alime 与广告位消息的 uniCode
    private static Set<String> sChangeUnicodeSet = new HashSet<>();

    /**
     * Returns null for a null model and for any other model type, so callers can use a single null
     * check.
     */
    private ZenvelixConversationMessage convertZenvelixConversationMessage(BaseMessageModel model) {
        if (model instanceof ZenvelixConversationMessage) {
            return (ZenvelixConversationMessage) model;
        }
        return null;
    }

    /**
     * Sends the delete request only when id, msgId and extInfo are all present. Otherwise it
     * returns silently and the listener is not told.
     */
    private void deleteAlimeMessage(@NonNull final ZenvelixConversationMessage message) {
        ZenvelixConversationMessage.AlimeMessageDo alimeMessageDo = message.getAlimeMessageDo();
        if (alimeMessageDo == null) {
            return;
        }
        final Long id = alimeMessageDo.getId();
        final String msgId = alimeMessageDo.getMsgId();
        final JSON extInfo = alimeMessageDo.getExtInfo();
        if (id == null || TextUtils.isEmpty(msgId) || extInfo == null) {
            return;
        }
        DeleteAlimeMessageNet.Request request = new DeleteAlimeMessageNet.Request();
        // The numeric id is sent as its decimal string, for example 42L becomes "42".
        request.setId(String.valueOf(id));
        request.setMsgId(msgId);
        request.setExtInfo(extInfo.toJSONString());
        new MTopRequestProcessor<>().requestMtop(request, DeleteAlimeMessageNet.Response.class, new FusionCallBack() {
            @Override
            public void onFailed(FusionMessage fusionMessage) {
                super.onFailed(fusionMessage);
                UniApi.getLogger().d(TAG, "deleteAlimeMessage onFailed: " + fusionMessage);
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
                // Without a uniCode there is nothing to report, so both the local removal and the
                // listener notification are skipped.
                final String uniCode = message.getUniCode();
                if (TextUtils.isEmpty(uniCode)) {
                    return;
                }
                // The list is checked by uniCode, but the entry is removed by passing the message
                // object.
                if (mModelList.get(uniCode) != null) {
                    mModelList.remove(message);
                }
                if (!TextUtils.isEmpty(msgId)) {
                    // Dropping the id keeps it out of the msgIds string that later mark-read syncs
                    // send.
                    mAlimeMsgIds.remove(msgId);
                }
                mListener.onDeleteSuccess(Collections.singletonList(uniCode));
                UniApi.getLogger().d(TAG, "deleteAlimeMessage uniCode: " + uniCode);
            }
        });
    }

    /**
     * Returns the live static set rather than a copy, and it is shared by every instance. Each
     * load that yields a common list replaces its contents.
     */
    public static Set<String> getChangeUnicodeSet() {
        return sChangeUnicodeSet;
    }

    @Override
    public void deleteMessage(BaseMessageModel model) {
        ZenvelixConversationMessage message = convertZenvelixConversationMessage(model);
        if (message == null) {
            return;
        }
        if (message.isAlimeBizScene()) {
            deleteAlimeMessage(message);
        }
    }

    @Override
    public Map<MenuType, String> getMessageMenu(BaseMessageModel model) {
        ZenvelixConversationMessage message = convertZenvelixConversationMessage(model);
        if (message == null) {
            return null;
        }
        // 只有 Alime 和广告位消息提供删除菜单
        if (message.isAlimeBizScene() || message.isAdPlaceBizScene()) {
            Map<MenuType, String> menu = new TreeMap<>();
            menu.put(MenuType.MENU_DELETE, StaticContext.getContext().getResources().getString(R.string.message_delete));
            return menu;
        }
        return null;
    }

    @Override
    public void loadMessage() {
        // Because the fields are cleared before the asynchronous query, a markAllMessageRead call
        // made before the result arrives sees empty arrays and is deferred.
        mAlimeMsgIds.clear();
        mBizTypeIds.clear();
        mActiveBizTypeIds.clear();

        BadgeManager.getInstance().queryNode("Message_*"); // 在读取消息列表前刷新红点
        MessageCenterHomeMtopHandler.getInstance().queryMessageCategory(new IBizCommonListener<JSONObject>() {
            @Override
            public void onFinished(JSONObject result) {
                // The converter returns lists under the keys "common" and "active". The callbacks
                // below write the ids and the switch value it reports into this presenter's
                // fields.
                Map<String, List<BaseMessageModel>> map = ZenvelixConvertHelper.convertToMessageModel2(result, new BizTypeIdListener() {
                    @Override
                    public void activeBizTypesAdd(JSONArray bizTypes) {
                        mActiveBizTypeIds.addAll(bizTypes);
                    }

                    @Override
                    public void alimeMessageIdAdd(String uniCode) {
                        // Empty ids are skipped, and the set ignores duplicates.
                        if (TextUtils.isEmpty(uniCode)) {
                            return;
                        }
                        mAlimeMsgIds.add(uniCode);
                    }

                    @Override
                    public void bizTypesAdd(JSONArray bizTypes) {
                        mBizTypeIds.addAll(bizTypes);
                    }

                    @Override
                    public void enableConfigSwitch(String switchValue) {
                        // The value is stored even when no listener is registered, so openPage can
                        // still forward it.
                        mConfigSwitch = switchValue;
                        if (mConfigSwitchListener != null) {
                            mConfigSwitchListener.onConfigSwitch(switchValue);
                        }
                    }

                    @Override
                    public void notifyRedCountUpdate() {
                        mListener.notifyNewMessageUpdate();
                    }

                });
                List<BaseMessageModel> common = map.get("common");
                List<BaseMessageModel> active = map.get("active");

                if (common != null) {
                    // The processed list replaces the map entry, but the loop below still reads
                    // the converter's original list.
                    map.put("common", updateModelList(common));
                    // 记录 Alime 与广告位消息的 uniCode
                    sChangeUnicodeSet.clear();
                    // The set is rebuilt only when a common list exists. If the result has no
                    // "common" entry, the uniCodes from the previous load remain.
                    for (BaseMessageModel model : common) {
                        BaseMessageModel.MessageFrom messageFrom = model.getMessageFrom();
                        if (BaseMessageModel.MessageFrom.ZENVELIX_ALIME.equals(messageFrom)
                                || BaseMessageModel.MessageFrom.ZENVELIX_AD_PLACE.equals(messageFrom)) {
                            sChangeUnicodeSet.add(model.getUniCode());
                        }
                    }
                    UniApi.getLogger().d(TAG, "mChangeUnicodeSet: " + sChangeUnicodeSet);
                }
                if (active != null) {
                    map.put("active", updateModelList(active));
                }
                // Reading the field once means the null check and the call use the same reference.
                MessageBoxPresenter.IMessageListener mListener = ZenvelixLoadPresenter.this.mListener;
                if (mListener != null) {
                    mListener.onUpdateMap(map);
                }
                // This replays a deferred request now that the ids are collected. The flag is
                // reset after the call, so if both arrays are still empty, the flag that
                // markAllMessageRead sets again is cleared and the request is not retried.
                if (needMarkActive) {
                    markAllMessageRead(ACTIVE_MESSAGE);
                    needMarkActive = false;
                }
                if (needMarkCommon) {
                    markAllMessageRead(COMMON_MESSAGE);
                    needMarkCommon = false;
                }

            }

            @Override
            public void onFailed(String errCode, String errMessage) {
                // On failure the fields stay cleared and any deferred flags stay set until a later
                // load succeeds.
                mListener.onGetFailed();
            }
        });
    }

    @Override
    public void markAllMessageRead(int type) {
        // Deferral checks both arrays together. For example, ACTIVE_MESSAGE with no active ids but
        // two common ids is not deferred, and it sends "[]" as the biz types.
        if (mActiveBizTypeIds.isEmpty() && mBizTypeIds.isEmpty()) {
            if (type == ACTIVE_MESSAGE) {
                needMarkActive = true;
            } else if (type == COMMON_MESSAGE) {
                needMarkCommon = true;
            }
            return;
        }
        String[] types;
        JSONArray bizTypes;
        if (type == ACTIVE_MESSAGE) {
            types = new String[mActiveBizTypeIds.size()];
            mActiveBizTypeIds.toArray(types);
            bizTypes = mActiveBizTypeIds;
        } else {
            types = new String[mBizTypeIds.size()];
            mBizTypeIds.toArray(types);
            bizTypes = mBizTypeIds;
        }
        // Without Alime ids the request carries an empty string. Otherwise it carries a JSON array
        // string such as ["a","b"].
        String msgIds = "";
        if (!mAlimeMsgIds.isEmpty()) {
            msgIds = JSON.toJSONString(mAlimeMsgIds);
        }
        // On success, the reload clears and refills the id fields.
        MessageCenterHomeMtopHandler.getInstance().syncMultiBiztypeMessage(JSON.toJSONString(bizTypes), msgIds, new IBizCommonListener<JSONObject>() {
            @Override
            public void onFinished(JSONObject result) {
                loadMessage(); // 同步已读后重新加载消息
                BadgeManager.getInstance().queryNode("Message_*"); // 刷新红点
            }

            @Override
            public void onFailed(String errCode, String errMessage) {

            }


        });
    }

    @Override
    public void openPage(Context context, BaseMessageModel model) {
        // Models of other types are ignored. Before the first load reports a switch value, null is
        // put into the bundle.
        if (model instanceof ZenvelixConversationMessage) {
            final String jumpUrl = ((ZenvelixConversationMessage) model).getJumpUrl();
            Bundle bundle = new Bundle();
            // 将配置开关传给目标页面
            bundle.putString("enableConfigSwitch", mConfigSwitch);
            UniApi.getNavigator().openPage(context, jumpUrl, bundle);
            UniApi.getLogger().d(TAG, "openPage: " + jumpUrl);
        }
    }

    /**
     * Only values reported after registration reach the listener. The value already stored is not
     * replayed.
     */
    public void setConfigSwitchListener(ConfigSwitchListener l) {
        mConfigSwitchListener = l;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void forceLoadMessage() {

    }

    @Override
    public void openMessageSetting(Context context, BaseMessageModel model) {

    }

    @Override
    public void setMessageNoDisturb(BaseMessageModel model, boolean value) {

    }

    /**
     * The converter calls these during loadMessage to report values back. Each method adds to or
     * sets exactly one field of the presenter, except notifyRedCountUpdate, which forwards to the
     * message listener.
     */
    public interface BizTypeIdListener {
        void activeBizTypesAdd(JSONArray array);
        void alimeMessageIdAdd(String msgId);
        void bizTypesAdd(JSONArray array);
        void enableConfigSwitch(String switchValue);
        void notifyRedCountUpdate();
    }

    /**
     * Called each time enableConfigSwitch stores a new value, if a listener is registered.
     */
    public interface ConfigSwitchListener {
        void onConfigSwitch(String switchValue);
    }

}
