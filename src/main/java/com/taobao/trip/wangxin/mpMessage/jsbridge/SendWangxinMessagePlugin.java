/*
 * Handles the sendWXMessage call from the JS bridge. execute checks the parameters, builds a
 * ZenvelixSendMsgHelper for the current user, conversation and server type, then picks a sender by
 * msg_type (text, goods or order). Each sender gets a DataCallback from createCallback, which
 * reports the result to the page through the JsCallBackContext, while card is refused through the
 * callback at once. The boolean returned only says whether the request passed the checks; send
 * results arrive later through the callback, and some parse failures only log and never answer the
 * page.
 */
package com.taobao.trip.wangxin.mpMessage.jsbridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.trip.wangxin.mpMessage.core.MpMessageManager;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.ZenvelixSendMsgHelper;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.goods.ZenvelixGoodsInfo;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.ordercard.ZenvelixOrderInfo;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

import java.util.List;
import java.util.Objects;

import app.util.DebugLogWithLogger;

/**
 * AutoService writes a service-loader entry for JsApiPlugin, so the class is found without manual
 * registration; the metadata binds it to sendWXMessage and asks to run on the main thread.
 */
@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "sendWXMessage", runOnMainThread = true, securityLevel = 1)
public class SendWangxinMessagePlugin extends JsApiPlugin {
    // Hotpatch hook: when a patch supports a method id, the call is forwarded to it.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Builds a fresh callback for each send. onData and onComplete both call success with the
     * event's literal name, and onError passes only errorMessage to error, dropping errorCode and
     * the extra object. The anonymous class has its own hook flag with ids 1 to 3.
     */
    private DataCallback<List<Message>> createCallback(JsCallBackContext jsCallBackContext) {
        ISurgeon surgeon = $surgeonFlag;
        return (InstrumentAPI.support(surgeon, "4") ? (DataCallback) surgeon.surgeon$dispatch("4", new Object[]{this, jsCallBackContext}) : new DataCallback<List<Message>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onComplete() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "2")) {
                    innerSurgeon.surgeon$dispatch("2", new Object[]{this});
                } else {
                    jsCallBackContext.success("onComplete");
                }
            }

            @Override
            public void onData(List<Message> list) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1")) {
                    innerSurgeon.surgeon$dispatch("1", new Object[]{this, list});
                } else {
                    jsCallBackContext.success("onData");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object obj) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "3")) {
                    innerSurgeon.surgeon$dispatch("3", new Object[]{this, errorCode, errorMessage, obj});
                } else {
                    jsCallBackContext.error(errorMessage);
                }
            }
        });
    }

    @Override
    protected boolean execute(String method, JSONObject params, JsCallBackContext jsCallBackContext) {
        ISurgeon surgeon = $surgeonFlag;
        boolean handled = false;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, method, params, jsCallBackContext});
        }
        // Without params nothing can be sent, and false tells the bridge the call was not handled.
        if (params == null) {
            return false;
        }
        String identifier = TaoIdentifierProvider.getIdentifier(UniApi.getLogin().getUserId());
        // conversation_code counts only when it is a non-empty String; a number or any other type
        // leaves it null, and the request is refused below.
        String conversationCode = null;
        if (params.containsKey("conversation_code")) {
            Object obj = params.get("conversation_code");
            if ((obj instanceof String) && !TextUtils.isEmpty((String) obj)) {
                conversationCode = (String) obj;
            }
        }
        String msgType = params.getString("msg_type");
        // msg_type, the user identifier and the conversation code must all be non-empty, or
        // handled stays false. For example, an empty identifier from the login user id makes
        // execute return false.
        if (!TextUtils.isEmpty(msgType) && !TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(conversationCode)) {
            String serverType = params.getString("server_type");
            // server_type falls back to "im_bc" when absent or empty.
            if (TextUtils.isEmpty(serverType)) {
                serverType = "im_bc";
            }
            ZenvelixSendMsgHelper helper = new ZenvelixSendMsgHelper(identifier, conversationCode, serverType);
            Objects.requireNonNull(msgType);
            // 65535 matches no case below. The hash switch narrows msg_type to a candidate and
            // equals confirms it, so an unknown type such as "image" keeps 65535, sends nothing
            // and still returns true.
            char type = 65535;
            switch (msgType.hashCode()) {
                case 3046160:
                    if (msgType.equals("card")) {
                        type = 3;
                        break;
                    }
                    break;
                case 3556653:
                    if (msgType.equals("text")) {
                        type = 0;
                        break;
                    }
                    break;
                case 98539350:
                    if (msgType.equals("goods")) {
                        type = 1;
                        break;
                    }
                    break;
                case 106006350:
                    if (msgType.equals("order")) {
                        type = 2;
                        break;
                    }
                    break;
            }
            String tag = "sendWXMessage_TAG";
            switch (type) {
                case 0:
                    // Text: an empty text_content sends nothing and never calls the callback.
                    String textContent = params.getString("text_content");
                    if (!TextUtils.isEmpty(textContent)) {
                        DebugLogWithLogger.logDebugWith("textContent: ", textContent, UniApi.getLogger(), tag);
                        helper.sendTextMessage(textContent, createCallback(jsCallBackContext));
                        break;
                    }
                    break;
                case 1:
                    // Goods: goods_info is a JSON string, not an object, and is parsed into
                    // ZenvelixGoodsInfo; a parse error is logged and ends this case without a
                    // reply.
                    String goodsJson = params.getString("goods_info");
                    if (!TextUtils.isEmpty(goodsJson)) {
                        ZenvelixGoodsInfo zenvelixGoodsInfo;
                        try {
                            zenvelixGoodsInfo = JSON.parseObject(goodsJson, ZenvelixGoodsInfo.class);
                        } catch (JSONException e) {
                            UniApi.getLogger().e(tag, "JSON convert to ZenvelixGoods error: " + e);
                            break;
                        }
                        if (zenvelixGoodsInfo != null) {
                            UniApi.getLogger().d(tag, zenvelixGoodsInfo.toString());
                            ISurgeon goodsSurgeon = $surgeonFlag;
                            if (!InstrumentAPI.support(goodsSurgeon, "2")) {
                                // A non-empty biz id from MpMessageManager overwrites the shop
                                // name before sending; an empty one keeps the name from the JSON.
                                String bizId = MpMessageManager.getInstance().getBizId();
                                if (!TextUtils.isEmpty(bizId)) {
                                    zenvelixGoodsInfo.setShopName(bizId);
                                }
                                helper.sendGoodsCard(zenvelixGoodsInfo, createCallback(jsCallBackContext));
                                break;
                            } else {
                                // Hook id 2 of this class lets a patch replace the goods-sending
                                // step, using the parsed goods and the helper.
                                goodsSurgeon.surgeon$dispatch("2", new Object[]{this, zenvelixGoodsInfo, helper, jsCallBackContext});
                                break;
                            }
                        }
                    }
                    break;
                case 2:
                    // Order: order_info is read as a nested object and converted to
                    // ZenvelixOrderInfo. A JSONException at either step is logged and ends the
                    // case, and a missing key gives null, which skips sending.
                    JSONObject orderJson;
                    try {
                        orderJson = params.getJSONObject("order_info");
                    } catch (JSONException e) {
                        UniApi.getLogger().e(tag, e.toString());
                        break;
                    }
                    if (orderJson != null) {
                        ZenvelixOrderInfo zenvelixOrderInfo;
                        try {
                            zenvelixOrderInfo = orderJson.toJavaObject(ZenvelixOrderInfo.class);
                        } catch (JSONException e2) {
                            UniApi.getLogger().e(tag, "JSON convert to OrderInfo error: " + e2);
                            break;
                        }
                        if (zenvelixOrderInfo != null) {
                            UniApi.getLogger().d(tag, zenvelixOrderInfo.toString());
                            ISurgeon orderSurgeon = $surgeonFlag;
                            if (!InstrumentAPI.support(orderSurgeon, "3")) {
                                helper.sendOrderCard(zenvelixOrderInfo, createCallback(jsCallBackContext));
                                break;
                            } else {
                                // Hook id 3 lets a patch take over sending the order card.
                                orderSurgeon.surgeon$dispatch("3", new Object[]{this, zenvelixOrderInfo, helper, jsCallBackContext});
                                break;
                            }
                        }
                    }
                    break;
                case 3:
                    // Card messages are never sent; the page gets this fixed error text through
                    // the callback.
                    jsCallBackContext.error("当前不支持");
                    break;
            }
            // Reached for every type once the checks pass, whether or not anything was sent.
            handled = true;
        }
        return handled;
    }
}
