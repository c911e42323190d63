/*
 * Converts messages of type 101 whose local ext marks them as orders into order-card view data.
 * convert first checks that the ext exists, that subType equals "order" and that an "orderInfo"
 * entry is present. It then parses that entry into ZenvelixOrderInfo, sets the card type, and
 * builds a JSON of display fields under "dinamicxConvertData". Along the way it records the
 * order's action URL in a static 50-entry LruCache keyed by order id, which getCachedActionUrl
 * reads back later. With no hook active, convert returns false only for non-order messages and
 * true otherwise, even when parsing fails.
 */
package com.taobao.trip.wangxin.mpMessage.fliggyprovider.ordercard;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.message.chat.component.messageflow.convert.ConvertContext;
import com.taobao.message.chat.component.messageflow.convert.ITypeMessageConverter;
import com.taobao.message.chat.component.messageflow.data.MessageVO;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.alibaba.android.ultron.ext.event.util.JsonUtil;

import mivevan.android.uniapi.UniApi;

import app.util.JsonObjectFactory;
import app.util.ErrorLogWithLogger;
import app.util.ErrorLogger2;

public class ZenvelixUrlOrderMessageConverter implements ITypeMessageConverter {

    private static transient ISurgeon $surgeonFlag;
    /**
     * The singleton is created eagerly, and the cache is static, so every caller shares one cache.
     */
    private static final ZenvelixUrlOrderMessageConverter instance = new ZenvelixUrlOrderMessageConverter();
    // Action URLs of converted order cards, keyed by order id
    private static LruCache<String, String> orderActionUrlCache = new LruCache<>(50);

    public static ZenvelixUrlOrderMessageConverter getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1") ? (ZenvelixUrlOrderMessageConverter) surgeon.surgeon$dispatch("1", new Object[0]) : instance;
    }

    /**
     * Returns the URL stored by the latest convert for this order id. It returns null if that
     * order was never converted, had a null URL, or was evicted after 50 other ids were used more
     * recently.
     */
    public String getCachedActionUrl(String str) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "7") ? (String) surgeon.surgeon$dispatch("7", new Object[]{this, str}) : orderActionUrlCache.get(str);
    }

    @Override // com.taobao.message.chat.component.messageflow.convert.ITypeMessageConverter
    public boolean isSupport(int i) {
        ISurgeon surgeon = $surgeonFlag;
        // Only message type 101 is accepted.
        return InstrumentAPI.support(surgeon, "2") ? (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, i}) : i == 101;
    }

    @Override // com.taobao.message.chat.component.messageflow.convert.ITypeMessageConverter
    public boolean convert(Message message, ConvertContext convertContext, MessageVO messageVO) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, message, convertContext, messageVO});
        }
        ISurgeon checkSurgeon = $surgeonFlag;
        boolean isOrderMessage;
        if (InstrumentAPI.support(checkSurgeon, "5")) {
            isOrderMessage = ((Boolean) checkSurgeon.surgeon$dispatch("5", new Object[]{this, message})).booleanValue();
        } else {
            // A missing ext, a subType other than exactly "order", or an ext without an
            // "orderInfo" entry makes convert return false without changing messageVO.
            isOrderMessage = message.getLocalExt() != null
                    && TextUtils.equals(ValueUtil.getString(message.getLocalExt(), "subType"), "order")
                    && message.getLocalExt().containsKey("orderInfo");
        }
        if (!isOrderMessage) {
            return false;
        }
        ISurgeon convertSurgeon = $surgeonFlag;
        // When the hook handles key "4", it performs the whole conversion, its boolean result is
        // ignored, and true is returned.
        if (InstrumentAPI.support(convertSurgeon, "4")) {
            ((Boolean) convertSurgeon.surgeon$dispatch("4", new Object[]{this, message, convertContext, messageVO})).booleanValue();
            return true;
        }
        message.getLocalExt();
        ISurgeon parseSurgeon = $surgeonFlag;
        ZenvelixOrderInfo orderInfo;
        if (InstrumentAPI.support(parseSurgeon, "6")) {
            orderInfo = (ZenvelixOrderInfo) parseSurgeon.surgeon$dispatch("6", new Object[]{this, message});
        } else {
            orderInfo = null;
            try {
                // If "orderInfo" holds something other than a JSONObject, the cast throws, the
                // catch below logs the error, orderInfo stays null, and convert still returns
                // true.
                JSONObject orderInfoJson = (JSONObject) message.getLocalExt().get("orderInfo");
                if (orderInfoJson != null) {
                    orderInfo = JSON.parseObject(orderInfoJson.toJSONString(), ZenvelixOrderInfo.class);
                }
            } catch (Exception e) {
                ErrorLogWithLogger.logError("parseZenvelixOrderFromMessage error: ", e, UniApi.getLogger(), "ZenvelixOrderInfo");
            }
        }
        if (orderInfo != null) {
            // The type is set and the bubble is disabled before the order id is checked, so a card
            // with an empty id still gets both but receives no convert data.
            messageVO.msgType = 114001;
            messageVO.needBubble = false;
            String orderId = orderInfo.getOrderId();
            // With a null or empty id the message only gets logged. The cache, the view map and
            // the "convertFrom" marker are all left untouched.
            if (TextUtils.isEmpty(orderId)) {
                ErrorLogger2.log("orderId is empty: ", orderId, UniApi.getLogger(), "ZenvelixOrderInfo");
            } else {
                JSONObject convertData = JsonObjectFactory.createTwoEntryJson("orderId", orderId, "orderTitle", "你正在咨询的订单");
                convertData.put("itemUrl", (Object) orderInfo.getFirstItemUrl());
                convertData.put("itemTitle", (Object) orderInfo.getFirstItemName());
                convertData.put("itemQuantity", (Object) orderInfo.getTotalQuantity());
                convertData.put("totalPrice", (Object) orderInfo.getTotalPrice());
                convertData.put("btnText", (Object) "查看");
                convertData.put("orderCreateTime", (Object) orderInfo.getCreateTime());
                String actionUrl = orderInfo.getActionUrl();
                // LruCache does not accept null values
                if (actionUrl != null) {
                    // For example, if order "123" was converted with URL "a" and is converted
                    // again with no URL, the remove branch makes getCachedActionUrl("123") return
                    // null instead of "a".
                    orderActionUrlCache.put(orderId, actionUrl);
                } else {
                    orderActionUrlCache.remove(orderId);
                }
                Object changeLayoutInfo = message.getLocalExt().get("changeLayoutInfo");
                if (changeLayoutInfo instanceof JSONObject) {
                    JSONObject layoutInfo = (JSONObject) changeLayoutInfo;
                    Object templateId = layoutInfo.get("templateId");
                    if (templateId != null) {
                        try {
                            // A templateId of "200" makes msgType 200 instead of 114001. A value
                            // such as "abc" throws NumberFormatException, which is ignored, so
                            // 114001 stays.
                            messageVO.msgType = Integer.parseInt(templateId.toString());
                        } catch (NumberFormatException unused) {
                        }
                    }
                    try {
                        // This runs whether or not templateId is present. It passes the layout
                        // object from the message's ext together with a fresh JSONObject built by
                        // serializing orderInfo, and any JSONException is ignored.
                        JsonUtil.mergeJson(layoutInfo, JSON.parseObject(JSON.toJSONString(orderInfo)));
                    } catch (JSONException unused2) {
                    }
                }
                // The view data and the "bc" marker are written only after all fields and the
                // cache update are done.
                message.setViewMapValue("dinamicxConvertData", convertData);
                message.getLocalExt().put("convertFrom", "bc");
            }
        }
        return true;
    }
}
