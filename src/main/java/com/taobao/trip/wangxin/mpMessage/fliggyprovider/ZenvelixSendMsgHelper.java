/*
 * Sends messages into one chat conversation, which is fixed at construction together with the
 * account and bizCode that select the message data service. Goods, order, share and plain-text
 * sends check the ids, build a SendMessageModel from a raw body map or SendMessageBuilder, and
 * pass through sendMessages2 to sendMessagesInternal. System messages call sendMessagesInternal
 * directly and can be routed to sendLocalMessages. createNextSellerCallBack turns a next-seller
 * MTOP reply into a highlighted-link system message, and the two trip-plan methods hand off to
 * TripPlanCardSendHandler.
 */
package com.taobao.trip.wangxin.mpMessage.fliggyprovider;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.message.SendMessageBuilder;
import com.taobao.message.datasdk.facade.message.newmsgbody.ActivePart;
import com.taobao.message.datasdk.facade.message.param.TextParam;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.goods.ZenvelixGoodsInfo;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.ordercard.ZenvelixOrderInfo;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.share.ZenvelixShareMsgCardInfo;
import com.taobao.trip.wangxin.mpMessage.mtop.nextSeller.NextSellerPOJO;
import com.taobao.trip.wangxin.mpMessage.mtop.tripPlanCard.TripPlanCardSendHandler;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZenvelixSendMsgHelper {
  private String accountId;
  private String conversationId;
  private String bizCode;

  private DataCallback<List<Message>> sendCallback;

  public ZenvelixSendMsgHelper(String accountId, String conversationId, String bizCode) {

    this.accountId = accountId;
    this.conversationId = conversationId;
    this.bizCode = bizCode;

    // Default callback, used when a caller passes none; it only logs, and onData logs just the
    // first message of the batch.
    sendCallback = new DataCallback<List<Message>>() {
      @Override
      public void onData(List<Message> data) {
        UniApi.getLogger().d("ZenvelixSendMsgHelper", "onData: " + (data.get(0) != null ? data.get(0).toString() : "null"));
      }

      @Override
      public void onComplete() {
        UniApi.getLogger().d("ZenvelixSendMsgHelper", "onComplete");
      }

      @Override
      public void onError(String errorCode, String errorMessage, Object data) {
        UniApi.getLogger().e("ZenvelixSendMsgHelper", "onError: " + errorCode + " " + errorMessage + " " + String.valueOf(data));
      }
    };

  }

  /*--------------公共组件--------------*/
  /*--------------公共组件--------------*/
  /*--------------公共组件--------------*/

  private void putIfNotEmpty(HashMap<String, Object> map, String key, String value) {
    // Leaves out an entry whose key or value is null or empty, so absent card fields are missing
    // from the body rather than stored as empty strings.
    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
      return;
    }
    map.put(key, value);
  }

  // builds the goods card message body (card type 64001)
  private static SendMessageModel createGoodsMessageModel(ZenvelixGoodsInfo goodsInfo, String conversationId) {
    HashMap<String, Object> bodyContent = new HashMap<>();
    bodyContent.put("text", goodsInfo.getActionUrl());
    bodyContent.put("title", goodsInfo.getTitle());
    bodyContent.put("pricePrefix", Boolean.FALSE);
    // Splits at decimal points into integer and fraction fields: "128.50" gives price "128" and
    // priceFraction "50", while "99" gives only price "99".
    String price = goodsInfo.getPrice();
    if (!TextUtils.isEmpty(price)) {
      String[] priceParts = price.split("\\.");
      if (priceParts.length > 0) {
        bodyContent.put("price", priceParts[0]);
        if (priceParts.length > 1) {
          bodyContent.put("priceFraction", priceParts[1]);
        }
      }
    }
    bodyContent.put("pic", goodsInfo.getPicUrl());
    // Falls back to "宝贝" when there is no shop name; a sell count of "30" becomes "月销 30", and no
    // count gives an empty footer.
    bodyContent.put("sourceName", TextUtils.isEmpty(goodsInfo.getShopName()) ? "宝贝" : goodsInfo.getShopName());
    bodyContent.put("footerRightText",
      TextUtils.isEmpty(goodsInfo.getSellCount()) ? "" : "月销 " + goodsInfo.getSellCount());
    // The action URL is used twice: as the body's text field and as the fourth constructor
    // argument, the slot where sendShareCard passes "[分享]".
    return new SendMessageModel(conversationId, 64001, bodyContent, goodsInfo.getActionUrl(), new HashMap<>(), new HashMap<>(), null);
  }

  /**
   * Always sends remotely (isLocal false) with null extras, and hands cb through unchanged.
   */
  private void sendMessages2(List<SendMessageModel> models, Map<String, Object> ext, DataCallback<List<Message>> cb) {
    sendMessagesInternal(models, null, cb, false);
  }

  /*--------------send msg--------------*/
  /*--------------send msg--------------*/
  /*--------------send msg--------------*/

  private void sendMessagesInternal(List<SendMessageModel> sendModelList, Map<String, Object> extras, DataCallback<List<Message>> callback, boolean isLocal) {
    // The data service is looked up on every send; if it is null, the send is dropped and the
    // callback is never called.
    IDataSDKServiceFacade dataService = MsgSdkAPI.getInstance().getDataService(accountId, this.bizCode);
    if (dataService != null) {
      try {
        // isLocal picks sendLocalMessages over sendMessages; only sendSystemMessage can pass true.
        if (isLocal) {
          dataService.getMessageService().sendLocalMessages(sendModelList, extras, callback);
        } else {
          dataService.getMessageService().sendMessages(sendModelList, extras, callback);
        }
      } catch (Exception e) {
        UniApi.getLogger().d("ZenvelixSendMsgHelper", e.toString());
      }
    }
  }

  /*--------------提供的send接口--------------*/
  /*--------------提供的send接口--------------*/
  /*--------------提供的send接口--------------*/

  // create callback for fusionsdk
  public FusionCallBack createNextSellerCallBack() {
    return new FusionCallBack() {
      @Override
      public void onFailed(FusionMessage response) {
        super.onFailed(response);
        UniApi.getLogger().d("MTOP: NextSellerHandler", "getNextSellerCallBack onFailed: " + response.toString());
      }

      @Override
      public void onFinish(FusionMessage response) {
        super.onFinish(response);

        // Unwraps response, then NextSellerPOJO.Response, then its data, then the nested "data"
        // object, and returns quietly at the first null level.
        if (response == null) {
          return;
        }

        NextSellerPOJO.Response mtopResponse = (NextSellerPOJO.Response) response.getResponseData();
        if (mtopResponse == null) {
          return;
        }
        JSONObject rawData = mtopResponse.getData();
        if (rawData == null) {
          return;
        }
        JSONObject mtopData = rawData.getJSONObject("data");
        if (mtopData == null) {
          return;
        }

        String text = "";
        int highlightStartIndex = 0;
        int highlightEndIndex = 0;
        long nextSellerId = 0;
        String sellerConversationUrl = "";

        // When a key is missing, the int and long fields read 0 and the two strings read null, so
        // only a JSONException from type conversion aborts here.
        try {
          text = mtopData.getObject("text", String.class);
          highlightStartIndex = mtopData.getIntValue("highlightStartIndex");
          highlightEndIndex = mtopData.getIntValue("highlightEndIndex");
          nextSellerId = mtopData.getLongValue("nextSellerId");
          sellerConversationUrl = mtopData.getObject("sellerConversationUrl", String.class);
        } catch (JSONException e) {
          UniApi.getLogger().e("MTOP: NextSellerHandler", "parse error: " + e);
          return;
        }

        String activeContent = "";
        // Sends only if text is non-empty and the server range cuts out non-empty text: "Visit the
        // next shop" with start 10 and end 19 gives "next shop". A start after end, or an end past
        // the text length, throws and is logged. Equal indices give an empty string and send
        // nothing.
        if (nextSellerId != 0 || !TextUtils.isEmpty(text) || !TextUtils.isEmpty(sellerConversationUrl)) {
          if (TextUtils.isEmpty(text)) {
            return;
          }
          try {
            activeContent = text.substring(highlightStartIndex, highlightEndIndex);
          } catch (IndexOutOfBoundsException e) {
            UniApi.getLogger().e("MTOP: NextSellerHandler", "substring activeContent error: " + e);
            return;
          }
          if (TextUtils.isEmpty(activeContent)) {
            return;
          }
          // sendHighlightedLink locates the phrase again with lastIndexOf, so if the phrase
          // appears more than once the highlight falls on the last occurrence, not necessarily the
          // server's range.
          sendHighlightedLink(text, activeContent, sellerConversationUrl);
        }
      }
    };
  }

  //提供出发 - 发送推荐商品卡片
  public void sendGoodsCard(ZenvelixGoodsInfo goodsInfo, DataCallback<List<Message>> callback) {
    // Without a conversation, account and action URL, the method returns without calling the
    // callback.
    if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(accountId) || TextUtils.isEmpty(goodsInfo.getActionUrl())) {
      return;
    }

    if (callback == null) {
      callback = sendCallback;
    }
    SendMessageModel model = createGoodsMessageModel(goodsInfo, conversationId);
    if (model == null) {
      return;
    }
    sendMessages2(Collections.singletonList(model), null, callback);
  }

  //提供出发 - 发送推荐订单卡片
  public void sendOrderCard(ZenvelixOrderInfo orderInfo, DataCallback<List<Message>> callback) {
    // Order cards are sent as plain text: order "123", 2 items, total "99.00" and time T give
    // "订单号: 123\n\n共2件商品 , 合计99.00元\n\n交易时间: T\n". With no total, only a single newline follows
    // "件商品".
    if (orderInfo != null && !TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(accountId)) {

      StringBuilder textContent = new StringBuilder();
      textContent.append("订单号: ").append(orderInfo.getOrderId()).append("\n").append("\n")
        .append("共").append(orderInfo.getTotalQuantity()).append("件商品");
      if (!TextUtils.isEmpty(orderInfo.getTotalPrice())) {
        textContent.append(" , ").append("合计").append(orderInfo.getTotalPrice()).append("元\n");
      }
      textContent.append("\n");
      textContent.append("交易时间: ").append(orderInfo.getCreateTime()).append("\n");
      TextParam params = new TextParam(textContent.toString());
      // The local ext carries the full orderInfo object plus subType "order" and the order id as
      // subValue, next to the visible text.
      Map<String, Object> localExt = params.getLocalExt();
      localExt.put("orderInfo", orderInfo);
      localExt.put("subType", "order");
      localExt.put("subValue", orderInfo.getOrderId());
      Map<String, Object> ext = params.getExt();
      SendMessageModel sendMessageModel = SendMessageBuilder.createSendTextMessage(params, conversationId);
      // The order's action URL is attached as the ext value "zenvelixOrderUrl" only when it is
      // non-empty.
      if (!TextUtils.isEmpty(orderInfo.getActionUrl())) {
        sendMessageModel.setExtValue("zenvelixOrderUrl", orderInfo.getActionUrl());
      }
      // The callback is passed as given; unlike sendGoodsCard and sendTextMessage, a null here is
      // not replaced with sendCallback.
      sendMessages2(Collections.singletonList(sendMessageModel), null, callback);
    }
  }

  //提供出发 - 发送分享卡片
  public void sendShareCard(ZenvelixShareMsgCardInfo cardInfo, DataCallback<List<Message>> callback) {
    if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(accountId) || cardInfo == null) {
      return;
    }
    // Body keys carry E0/E1/E3 prefixes, and putIfNotEmpty drops every empty field, so a card with
    // only a title has a one-entry body.
    HashMap<String, Object> bodyContent = new HashMap<>();
    putIfNotEmpty(bodyContent, "E0_text", cardInfo.getTitle());
    putIfNotEmpty(bodyContent, "E1_content", cardInfo.getContent());
    putIfNotEmpty(bodyContent, "E1_pic", cardInfo.getImgUrl());
    putIfNotEmpty(bodyContent, "E1_actionUrl", cardInfo.getH5Url());
    putIfNotEmpty(bodyContent, "E3_sourceName", cardInfo.getSourceName());
    putIfNotEmpty(bodyContent, "E3_sourceIcon", cardInfo.getSourceIcon());

    // Marks the message as a share for bizUtParam, serialized as {"zenvelixType":"share"}.
    HashMap<String, Object> extMapCut = new HashMap<>(4);
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("zenvelixType", "share");
    extMapCut.put("bizUtParam", jsonObject.toJSONString());

    // Sent as card type 218001 with "[分享]" in the slot where the goods card puts its action URL,
    // and with a null callback.
    sendMessages2(Collections.singletonList(new SendMessageModel(conversationId, 218001, bodyContent, "[分享]", extMapCut, new HashMap<>(), null)), null, null);
  }

  // 提供出发 - 发送系统消息
  public void sendSystemMessage(String text, @Nullable ActivePart part, boolean isLocal) {
    if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(accountId) || TextUtils.isEmpty(text)) {
      return;
    }
    // Without a part the active-part list stays null rather than empty, so the system message
    // carries plain text only.
    List<ActivePart> list = null;
    if (part != null) {
      list = Collections.singletonList(part);
    }
    SendMessageModel systemMessage = SendMessageBuilder.createSystemMessage(text, null, list, conversationId);
    // System messages always report to the logging sendCallback, and isLocal decides between the
    // local and server send paths.
    sendMessagesInternal(Collections.singletonList(systemMessage), null, sendCallback, isLocal);
  }

  // 提供出发 - 发送高亮消息
  public void sendHighlightedLink(@NonNull String fullText, @NonNull String activeContent, String url) {
    if (TextUtils.isEmpty(fullText) || !fullText.contains(activeContent)) {
      return;
    }
    // "Visit the next shop" with activeContent "next shop" gives index 10 and length 9. The part
    // is colored #FA6400 and always sent with isLocal true.
    int activeStartIndex = fullText.lastIndexOf(activeContent);
    int activeEndIndex = activeStartIndex + activeContent.length();
    ActivePart part = new ActivePart();
    part.index = activeStartIndex;
    part.length = activeEndIndex - activeStartIndex;
    part.url = url;
    part.color = Color.parseColor("#FA6400");
    sendSystemMessage(fullText, part, true);
  }

  // 提供出发 - 发送普通文本
  public void sendTextMessage(String text, DataCallback<List<Message>> callback) {
    // Null callbacks fall back to the logging sendCallback; empty text sends nothing.
    if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(accountId) || TextUtils.isEmpty(text)) {
      return;
    }
    if (callback == null) {
      callback = sendCallback;
    }
    sendMessages2(Collections.singletonList(SendMessageBuilder.createSendTextMessage(new TextParam(text), conversationId)), null, callback);
  }

  // 发送行程卡片 - 卡片类型 1
  public void sendTripPlanCardFirstType(String title, String price, String topic) {
    // Hands off to the TripPlanCardSendHandler singleton with card type "1" and a null final
    // argument; this helper's conversation and account fields are not used.
    TripPlanCardSendHandler.getInstance().sendTripPlanCard(title, price, topic, "1", null);
  }

  // 发送行程卡片 - 卡片类型 2
  public void sendTripPlanCardSecondType(String title, String price, String topic) {
    // Same hand-off as the first type, but with card type "2".
    TripPlanCardSendHandler.getInstance().sendTripPlanCard(title, price, topic, "2", null);
  }
}
