/*
 * Converts fastjson response objects into message-center list models: conversation rows, header
 * classify groups and dynamic content cards. convertToMessageModel2 is the main path. It reads
 * "result", reports the config switch to the listener, then builds the common list (pinned items,
 * then body items) and the active list (an optional header group, then content cards). Each
 * per-item builder calls getDisplayContent to pick the shown text, and the int it passes decides
 * whether an item with no message text is dropped (30000) or falls back to defaultDesc. The
 * BizTypeIdListener collects biz types and session ids as a side effect while items are converted.
 */
package com.taobao.trip.messagecenter.main.convert;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.messagecenter.common.util.DateUtils;
import com.taobao.trip.messagecenter.common.util.MessageTimeUtils;
import com.taobao.trip.messagecenter.main.model.BaseConversationMessage;
import com.taobao.trip.messagecenter.main.model.BaseDynamicMessage;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;
import com.taobao.trip.messagecenter.main.model.ClassifyItemModel;
import com.taobao.trip.messagecenter.main.model.FassBaseDynamicMessage;
import com.taobao.trip.messagecenter.main.model.ZenvelixBaseDynamicMesage;
import com.taobao.trip.messagecenter.main.model.ZenvelixConversationMessage;
import com.taobao.trip.messagecenter.main.model.HeadClassifyMessage;
import com.taobao.trip.messagecenter.main.presenter.ZenvelixLoadPresenter;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ErrorLogger2;

public class ZenvelixConvertHelper {

    /**
     * Map keys under which convertToMessageModel2 returns its two lists; callers look the lists up
     * by these exact strings.
     */
    public static final String MESSAGE_ZENVELIX_TYPE_COMMON = "common";
    public static final String MESSAGE_ZENVELIX_TYPE_ACTIVE = "active";

    /**
     * Null input gives null, while a missing "data" object or "messageDynamicDTOS" array gives an
     * empty list. Elements are converted in array order by creatDynamicMessage with no skipping,
     * so the result holds one model per element.
     */
    public static List<BaseMessageModel> converToDynamicMessage(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        List<BaseMessageModel> messageModels = new ArrayList<>();
        JSONObject dataObject = jsonObject.getJSONObject("data");
        if (dataObject != null) {
            JSONArray dynamicArray = dataObject.getJSONArray("messageDynamicDTOS");
            if (dynamicArray != null) {
                for (int i = 0; i < dynamicArray.size(); i++) {
                    messageModels.add(creatDynamicMessage(dynamicArray.getJSONObject(i)));
                }
            }
        }
        return messageModels;
    }

    /**
     * The result holds at most one entry, the header group built from
     * multiBiztypeMainPageItemList, and is empty when getHeadMessageModels returns null.
     */
    public static List<BaseMessageModel> converToMessageModel(JSONObject jsonObject, ZenvelixLoadPresenter.BizTypeIdListener listener) {
        //获取多条消息的主页面
        JSONArray multiArray = jsonObject.getJSONArray("multiBiztypeMainPageItemList");
        //获取置顶消息的主页面
        JSONArray stickArray = jsonObject.getJSONArray("stickyItemList");
        List<BaseMessageModel> messageModels = new ArrayList<>();
        HeadClassifyMessage headClassifyMessage = getHeadMessageModels(multiArray, listener);
        if (headClassifyMessage != null) {
            messageModels.add(headClassifyMessage);
        }
        return messageModels;
    }

    /**
     * Splits the response into two lists keyed by MESSAGE_ZENVELIX_TYPE_COMMON and
     * MESSAGE_ZENVELIX_TYPE_ACTIVE. "result" must be present; a missing "result" throws. A missing
     * common or active section gives an empty list, never null.
     */
    public static Map<String, List<BaseMessageModel>> convertToMessageModel2(JSONObject jsonObject, ZenvelixLoadPresenter.BizTypeIdListener listener) {
        Map<String, List<BaseMessageModel>> messages = new HashMap<>();
        JSONObject bodyObject = jsonObject.getJSONObject("result");

        // The switch is reported before any item is converted, so the listener sees it ahead of
        // the biz type callbacks fired during conversion.
        String enbleConfigSwitch = bodyObject.getString("enableConfigSwitch");
        if (enbleConfigSwitch != null && listener != null) {
            listener.enableConfigSwitch(enbleConfigSwitch);
        }

        //活动消息
        JSONObject activeObject = bodyObject.getJSONObject("newMsgBoxActiveInfo");
        //普通信息
        JSONObject commonObject = bodyObject.getJSONObject("newMsgBoxCommonInfo");
        // Common items are converted before active ones, so bizTypesAdd and alimeMessageIdAdd
        // calls from common items reach the listener before activeBizTypesAdd calls from active
        // cards.
        List<BaseConversationMessage> commonList = getCommonMessage(commonObject, listener);
        // Both lists are copied into fresh ArrayLists typed as BaseMessageModel, which widens the
        // element type of the common list so both fit the same map.
        messages.put(MESSAGE_ZENVELIX_TYPE_COMMON, new ArrayList<BaseMessageModel>(commonList));
        List<BaseMessageModel> activeList = getActiveMessage(activeObject, listener);
        messages.put(MESSAGE_ZENVELIX_TYPE_ACTIVE, new ArrayList<BaseMessageModel>(activeList));


        return messages;
    }

    /**
     * firstPriority is passed to getDisplayContent for every item. With 30000, an item lacking
     * both random and last message text converts to null and is skipped. Other values let it fall
     * back to defaultDesc. Input order is kept.
     */
    private static List<BaseConversationMessage> getZenvelixMessageModels(JSONArray sourceArray, ZenvelixLoadPresenter.BizTypeIdListener listener, int firstPriority) {
        List<BaseConversationMessage> messageModels = new ArrayList<>();
        if (sourceArray == null || sourceArray.size() == 0) {
            return messageModels;
        }
        for (int i = 0; i < sourceArray.size(); i++) {
            JSONObject jsonObject = sourceArray.getJSONObject(i);
            BaseConversationMessage conversationMessage = createZenvelixMessage(jsonObject, listener, firstPriority);
            if (conversationMessage != null) {
                messageModels.add(conversationMessage);
            }
        }
        return messageModels;
    }

    /**
     * A null active section gives an empty list. Otherwise the result starts with the header
     * group, when there is one, followed by the content cards in their input order.
     */
    private static List<BaseMessageModel> getActiveMessage(JSONObject activeObject, ZenvelixLoadPresenter.BizTypeIdListener listener) {
        List<BaseMessageModel> messageModels = new ArrayList<>();
        if (activeObject == null) {
            return messageModels;
        }
        //活动头部
        JSONArray headArray = activeObject.getJSONArray("activeUpItemList");
        //活动消息
        JSONArray rearArray = activeObject.getJSONArray("activeDownItemList");
        // A missing up list just omits the header. getHeadMessageModels also returns null when one
        // of its items gets no display content, and then the whole header is left out.
        HeadClassifyMessage headClassifyMessage = headArray == null ? null : getHeadMessageModels(headArray, listener);
        // 30000 makes getDisplayContent return null for cards with neither random nor last message
        // text, so such cards are dropped.
        List<BaseMessageModel> bodyMessageModels = getActiveContentMessage(rearArray, 30000, listener);
        if (headClassifyMessage != null) {
            messageModels.add(headClassifyMessage);
        }
        if (bodyMessageModels != null) {
            messageModels.addAll(bodyMessageModels);
        }
        return messageModels;

    }

    /**
     * A null common section gives an empty list. Otherwise pinned items come first, then body
     * items, each converted through createZenvelixMessage.
     */
    private static List<BaseConversationMessage> getCommonMessage(JSONObject commonObject, ZenvelixLoadPresenter.BizTypeIdListener listener) {
        List<BaseConversationMessage> messages = new ArrayList<>();
        if (commonObject == null) {
            return messages;
        }

        //普通消息置顶
        JSONArray headArray = commonObject.getJSONArray("commonUpItemList");
        //普通消息主体
        JSONArray rearArray = commonObject.getJSONArray("commonDownItemList");

        // Pinned items use 20000, so an item with no message text still shows its defaultDesc. For
        // example, a pinned item carrying only defaultDesc "abc" shows "abc".
        List<BaseConversationMessage> headMessage = getZenvelixMessageModels(headArray, listener, 20000);

        // Body items use 30000, so the same item carrying only defaultDesc is skipped here instead
        // of shown.
        List<BaseConversationMessage> rearMessage = getZenvelixMessageModels(rearArray, listener, 30000);
        // Pinned items are added first so they precede body items in the returned list.
        messages.addAll(headMessage);
        messages.addAll(rearMessage);


        return messages;

    }

    /**
     * Same skip rule as getZenvelixMessageModels: items that convert to null are left out, and a
     * null or empty array gives an empty list.
     */
    private static List<BaseMessageModel> getActiveContentMessage(JSONArray sourceJsonArray, int priority, ZenvelixLoadPresenter.BizTypeIdListener listener) {
        List<BaseMessageModel> messages = new ArrayList<>();
        if (sourceJsonArray == null || sourceJsonArray.size() == 0) {
            return messages;
        }
        for (int i = 0; i < sourceJsonArray.size(); i++) {
            BaseMessageModel message = createZenvelixDynamicMessage(sourceJsonArray.getJSONObject(i), priority, listener);
            if (message != null) {
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * Builds one ClassifyItemModel per element, copying each field only when it is non-empty. If
     * any element gets no display content, the whole header is discarded and null is returned
     * rather than a partial list.
     */
    private static HeadClassifyMessage getHeadMessageModels(JSONArray headJsonArray, ZenvelixLoadPresenter.BizTypeIdListener listener) {
        HeadClassifyMessage headClassifyMessage = new HeadClassifyMessage();
        int size = headJsonArray.size();
        List<ClassifyItemModel> itemModels = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            JSONObject object = headJsonArray.getJSONObject(i);
            ClassifyItemModel classifyItemModel = new ClassifyItemModel();
            String iconUrl = object.getString("iconUrl");
            if (!TextUtils.isEmpty(iconUrl)) {
                classifyItemModel.setIconUrl(iconUrl);
            }
            String jump_url = object.getString("jumpUrl");
            if (!TextUtils.isEmpty(jump_url)) {
                classifyItemModel.setJumpUrl(jump_url);
            }
            String name = object.getString("name");
            if (!TextUtils.isEmpty(name)) {
                classifyItemModel.setName(name);
            }
            // 10000 is not 30000, so getDisplayContent falls back to defaultDesc here instead of
            // returning null for lack of message text.
            DisplayMsgInfo displayMsgInfo = getDisplayContent(object, 10000);
            if (displayMsgInfo != null) {
                classifyItemModel.setLastMessageContent(displayMsgInfo.msg);
            } else {
                return null;
            }
            String redCountString = object.getString("redCount");
            // -1 marks a count that is absent or unparseable. Such a count leaves the model's red
            // count untouched.
            int redCount = -1;
            if (!TextUtils.isEmpty(redCountString)) {
                try {
                    redCount = Integer.valueOf(redCountString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int unreadCount = -1;
            // A missing or non-numeric unreadCount is swallowed silently. Integer.parseInt on null
            // throws NumberFormatException and also lands in this catch.
            try {
                unreadCount = Integer.parseInt(object.getString("unreadCount"));
            } catch (Exception e) {
            }
            // noDisturb chooses which count drives the badge. For example, noDisturb "TRUE" with
            // unreadCount "5" and redCount "9" sets red count 5, while noDisturb "false" on the
            // same item sets 9.
            if ("true".equalsIgnoreCase(object.getString("noDisturb"))) {
                classifyItemModel.setRemindType(BaseConversationMessage.RemindType.NO_DISTURB_TYPE);
                if (unreadCount != -1) {
                    classifyItemModel.setRedCount(unreadCount);
                }
            } else {
                classifyItemModel.setRemindType(BaseConversationMessage.RemindType.NORMAL_TYPE);
                if (redCount != -1) {
                    classifyItemModel.setRedCount(redCount);
                }
            }
            // Biz types and biz type ids are attached only when the arrays are non-empty, so empty
            // arrays leave the model's defaults.
            JSONArray bizTypes = object.getJSONArray("bizTypes");
            if (bizTypes != null && bizTypes.size() > 0) {
                classifyItemModel.setBizType(bizTypes);
            }

            JSONArray bizTypeIds = object.getJSONArray("bizTypeIds");
            if (bizTypeIds != null && bizTypeIds.size() > 0) {
                classifyItemModel.setBizTypeIds(bizTypeIds);
            }

            String cornerMark = object.getString("cornerMark");
            if (!TextUtils.isEmpty(cornerMark)) {
                classifyItemModel.setCornerMark(cornerMark);
            }

            itemModels.add(classifyItemModel);
        }
        headClassifyMessage.setClassifyItemModelList(itemModels);
        return headClassifyMessage;
    }

    /**
     * Builds a FassBaseDynamicMessage field by field. Each string is copied only when non-empty,
     * so absent or blank keys keep the model's defaults.
     */
    private static BaseMessageModel creatDynamicMessage(JSONObject jsonObject) {
        BaseDynamicMessage baseDynamicMessage = new FassBaseDynamicMessage();
        String contentSummary = jsonObject.getString("contentSummary");
        if (!TextUtils.isEmpty(contentSummary)) {
            baseDynamicMessage.setContentSummary(contentSummary);
        }
        String contentUrl = jsonObject.getString("contentUrl");
        if (!TextUtils.isEmpty(contentUrl)) {
            baseDynamicMessage.setContentUrl(contentUrl);
        }
        long contentAuthorId = jsonObject.getLong("contentAuthorId");
        // The author id is set only when positive.
        if (contentAuthorId > 0) {
            baseDynamicMessage.setContentAuthorId(contentAuthorId);
        }
        String shopName = jsonObject.getString("shopName");
        if (!TextUtils.isEmpty(shopName)) {
            baseDynamicMessage.setShopName(shopName);
        }
        String shopIconUrl = jsonObject.getString("shopIocn");
        if (!TextUtils.isEmpty(shopIconUrl)) {
            baseDynamicMessage.setShopIcon(shopIconUrl);
        }
        String video_url = jsonObject.getString("contentVideoJump");
        if (!TextUtils.isEmpty(video_url)) {
            baseDynamicMessage.setContentVideoJumpUrl(video_url);
        }
        String video_cover = jsonObject.getString("contentVideoCoverUrl");
        if (!TextUtils.isEmpty(video_cover)) {
            baseDynamicMessage.setContentVideoCoverUrl(video_cover);
        }
        String content_id = jsonObject.getString("contentId");
        if (!TextUtils.isEmpty(content_id)) {
            baseDynamicMessage.setContentId(content_id);
        }
        String shop_url = jsonObject.getString("shopH5Url");
        if (!TextUtils.isEmpty(shop_url)) {
            baseDynamicMessage.setShopJumpUrl(shop_url);
        }
        String fansNum = jsonObject.getString("fansNum");
        if (!TextUtils.isEmpty(fansNum)) {
            baseDynamicMessage.setFansNum(fansNum);
        }

        String sendTime = jsonObject.getString("sendTime");
        if (!TextUtils.isEmpty(sendTime)) {
            baseDynamicMessage.setSendTime(sendTime);
        }

        String contentTitle = jsonObject.getString("contentTitle");
        if (!TextUtils.isEmpty(contentTitle)) {
            baseDynamicMessage.setContentTitle(contentTitle);
        }

        // follow is passed through as read, even when null, unlike the string fields, which are
        // filtered for emptiness.
        Boolean follow = jsonObject.getBoolean("follow");
        baseDynamicMessage.setFollow(follow);
        JSONArray subImageArray = jsonObject.getJSONArray("contentSubImages");
        if (subImageArray != null) {
            // The JSON array is serialized and parsed again so that each element becomes a String
            // in a plain List.
            List<String> imagelist = JSON.parseArray(subImageArray.toJSONString(), String.class);
            if (imagelist != null) {
                baseDynamicMessage.setContentSubImages(imagelist);
            }
        }
        String testId = jsonObject.getString("testId");
        if (!TextUtils.isEmpty(testId)) {
            baseDynamicMessage.setTestId(testId);
        }

        // The nested goodItem is attached only when present, and its fields follow the same
        // copy-if-non-empty rule.
        JSONObject goodItem = jsonObject.getJSONObject("goodItem");
        if (goodItem != null) {
            BaseDynamicMessage.GoodItem messageGoodItem = new BaseDynamicMessage.GoodItem();
            String title = goodItem.getString("title");
            if (!TextUtils.isEmpty(title)) {
                messageGoodItem.title = title;
            }
            String image = goodItem.getString("image");
            if (!TextUtils.isEmpty(image)) {
                messageGoodItem.image = image;
            }
            String type = goodItem.getString("type");
            if (!TextUtils.isEmpty(type)) {
                messageGoodItem.type = type;
            }
            String price = goodItem.getString("price");
            if (!TextUtils.isEmpty(price)) {
                messageGoodItem.price = price;
            }
            String url = goodItem.getString("url");
            if (!TextUtils.isEmpty(url)) {
                messageGoodItem.url = url;
            }
            String itemId = goodItem.getString("itemId");
            if (!TextUtils.isEmpty(itemId)) {
                messageGoodItem.itemId = itemId;
            }
            baseDynamicMessage.setGoodItem(messageGoodItem);
        }
        return baseDynamicMessage;
    }

    /**
     * Maps an active item onto a ZenvelixBaseDynamicMesage, reusing the shop fields for the item's
     * name, icon and link. The card is kept only when its display content has an image. Otherwise
     * null is returned and getActiveContentMessage skips the card.
     */
    private static BaseMessageModel createZenvelixDynamicMessage(JSONObject jsonObject, int priority, ZenvelixLoadPresenter.BizTypeIdListener listener) {
        ZenvelixBaseDynamicMesage baseDynamicMessage = new ZenvelixBaseDynamicMesage();
        String shopName = jsonObject.getString("name");
        if (!TextUtils.isEmpty(shopName)) {
            baseDynamicMessage.setShopName(shopName);
        }
        String shopIconUrl = jsonObject.getString("iconUrl");
        if (!TextUtils.isEmpty(shopIconUrl)) {
            baseDynamicMessage.setShopIcon(shopIconUrl);
        }
        String jump_url = jsonObject.getString("jumpUrl");
        if (!TextUtils.isEmpty(jump_url)) {
            // The same jumpUrl serves as both the content link and the shop link.
            baseDynamicMessage.setContentUrl(jump_url);
            baseDynamicMessage.setShopJumpUrl(jump_url);
        }
        JSONArray bizTypes = jsonObject.getJSONArray("bizTypes");
        if (bizTypes != null && bizTypes.size() > 0) {
            // The first biz type doubles as the content id, and the whole array is reported
            // through activeBizTypesAdd.
            baseDynamicMessage.setContentId(bizTypes.getString(0));
            baseDynamicMessage.setBizTypes(bizTypes);
            listener.activeBizTypesAdd(bizTypes);
        }
        JSONArray bizTypeIds = jsonObject.getJSONArray("bizTypeIds");
        if (bizTypeIds != null && bizTypeIds.size() > 0) {
            baseDynamicMessage.setBizTypeIds(bizTypeIds);
        }
        int serialNumber = jsonObject.getInteger("position");
        // Only a positive position sets the sequence index.
        if (serialNumber > 0) {
            baseDynamicMessage.setSequenceIndex(serialNumber);
        }
        DisplayMsgInfo displayMsgInfo = getDisplayContent(jsonObject, priority);
        // With the 30000 passed by getActiveContentMessage, displayMsgInfo is null when neither
        // random nor last message text exists. A card with text but no image from the same source
        // is also rejected here.
        if (displayMsgInfo != null && !TextUtils.isEmpty(displayMsgInfo.msgImage)) {
            baseDynamicMessage.setContentSummary(displayMsgInfo.msg);
            List<String> imageList = new ArrayList<>();
            imageList.add(displayMsgInfo.msgImage);
            baseDynamicMessage.setContentSubImages(imageList);
            // The formatted dynamic time gets the suffix "发布" appended to form the shown send
            // time.
            baseDynamicMessage.setSendTime(displayMsgInfo.dynamicTime + "发布");
        } else {
            return null;

        }
        return baseDynamicMessage;
    }

    /**
     * Converts one common item into a conversation row, or returns null when the item is to be
     * skipped. Null comes from an AD_PLACE or single_dest_group scene, from missing display
     * content, or from any exception, which is logged so that one bad item does not abort the
     * whole list.
     */
    @Nullable
    private static BaseConversationMessage createZenvelixMessage(JSONObject jsonObject, ZenvelixLoadPresenter.BizTypeIdListener listener, int firstPriority) {
        ZenvelixConversationMessage conversationMessage = null;
        try {
            conversationMessage = new ZenvelixConversationMessage();
            //判断菜单，阿里和非阿里渠道处理
            ZenvelixConversationMessage.ZenvelixBizScene zenvelixBizScene = null;
            String bizScene = jsonObject.getString("bizScene");
            String sessionId = null;
            if (!TextUtils.isEmpty(bizScene)) {
                // For the ALIME scene, msgId serves as the session id. It is reported to the
                // listener, wrapped with id and extInfo in an AlimeMessageDo, and later used to
                // build the unicode.
                if (ZenvelixConversationMessage.ZenvelixBizScene.ALIME.getJsonValue().equals(bizScene)) {
                    zenvelixBizScene = ZenvelixConversationMessage.ZenvelixBizScene.ALIME;
                    conversationMessage.setBizScene(zenvelixBizScene);
                    Long id = jsonObject.getLong("id");
                    sessionId = jsonObject.getString("msgId");
                    if (listener != null) {
                        listener.alimeMessageIdAdd(sessionId);
                    }
                    JSONObject extInfo = jsonObject.getJSONObject("extInfo");
                    ZenvelixConversationMessage.AlimeMessageDo alimeMessageDo = new ZenvelixConversationMessage.AlimeMessageDo(id, sessionId, extInfo);
                    conversationMessage.setAlimeMessageDo(alimeMessageDo);
                } else if (ZenvelixConversationMessage.ZenvelixBizScene.AD_PLACE.getJsonValue().equals(bizScene) || "single_dest_group".equals(bizScene)) {
                    return null;
                }
            }
            JSONArray bizTypes = jsonObject.getJSONArray("bizTypes");
            // Same count rules as the header: -1 means absent or unparseable, and the unread parse
            // failure is ignored.
            String redCountString = jsonObject.getString("redCount");
            int redCount = -1;
            if (!TextUtils.isEmpty(redCountString)) {
                try {
                    redCount = Integer.valueOf(redCountString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int unreadCount = -1;
            try {
                String unreadCountString = jsonObject.getString("unreadCount");
                if (!TextUtils.isEmpty(unreadCountString)) {
                    unreadCount = Integer.parseInt(unreadCountString);
                }
            } catch (Exception e) {
                //do nothing
            }
            // noDisturb picks unreadCount, otherwise redCount, for the red dot. A -1 value leaves
            // the red dot unset.
            if ("true".equalsIgnoreCase(jsonObject.getString("noDisturb"))) {
                conversationMessage.setRemindType(BaseConversationMessage.RemindType.NO_DISTURB_TYPE);
                if (unreadCount != -1) {
                    conversationMessage.setRedDot(unreadCount);
                }
            } else {
                conversationMessage.setRemindType(BaseConversationMessage.RemindType.NORMAL_TYPE);
                if (redCount != -1) {
                    conversationMessage.setRedDot(redCount);
                }
            }
            // getBooleanValue yields false for a missing key, so onlyShowRed is set only when it
            // is explicitly true.
            if (jsonObject.getBooleanValue("onlyShowRed")) {
                conversationMessage.setOnlyShowRed(true);
            }
            String mainTitle = jsonObject.getString("name");
            if (!TextUtils.isEmpty(mainTitle)) {
                conversationMessage.setMainTitle(mainTitle);
                // The title color is applied for every scene other than AD_PLACE.
                if (!ZenvelixConversationMessage.ZenvelixBizScene.AD_PLACE.equals(conversationMessage.getBizScene())) {
                    conversationMessage.setMainTitleColor(Color.parseColor("#805533"));

                }

            }

            String bizType = null;
            // firstPriority only affects which display content is chosen here. The row's own first
            // priority is set separately below.
            DisplayMsgInfo displayMsgInfo = getDisplayContent(jsonObject, firstPriority);
            if (displayMsgInfo != null) {
                conversationMessage.setSubTitleInfo(displayMsgInfo.msg);
            } else {
                return null;
            }

            // The right-hand title gets the formatted time string, and the time span gets the raw
            // parsed value, which stays 0 when no time was given.
            conversationMessage.setRightMainTitle(displayMsgInfo.msgTime);
            conversationMessage.setTimeSpan(displayMsgInfo.msgTimeValue);

            JSONArray bizTypeIds = jsonObject.getJSONArray("bizTypeIds");
            if (bizTypeIds != null && bizTypeIds.size() > 0) {
                conversationMessage.setBizTypeIds(bizTypeIds);
            }

            String portraitUrl = jsonObject.getString("iconUrl");
            if (!TextUtils.isEmpty(portraitUrl)) {
                conversationMessage.setPortraitUrl(portraitUrl);
            }

            String msgIconUrl = jsonObject.getString("msgIconUrl");
            if (!TextUtils.isEmpty(msgIconUrl)) {
                conversationMessage.setMsgIconUrl(msgIconUrl);
            }

            String jumpUrl = jsonObject.getString("jumpUrl");
            if (!TextUtils.isEmpty(jumpUrl)) {
                conversationMessage.setJumpUrl(jumpUrl);
            }
            // Only the first biz type is used as the row's biz type, but the whole array is stored
            // and reported to the listener.
            if (bizTypes != null && bizTypes.size() > 0) {
                conversationMessage.setBizTypes(bizTypes);
                //只取第一个业务类型
                bizType = bizTypes.getString(0);
                if (!TextUtils.isEmpty(bizType)) {
                    conversationMessage.setZenvelixBizType(bizType);
                    conversationMessage.setUnicode(bizType);
                    // The ALIME session id overrides the unicode. For example, biz type "x" with
                    // session id "s1" ends with unicode equal to ALIME's JSON value plus "_s1".
                    if (!TextUtils.isEmpty(sessionId)) {
                        conversationMessage.setUnicode(ZenvelixConversationMessage.ZenvelixBizScene.ALIME.getJsonValue() + "_" + sessionId);
                    }
                    if (listener != null) {
                        listener.bizTypesAdd(bizTypes);
                    }
                } else {
                    // An empty first biz type falls back to "ZenvelixCustomer" for both biz type
                    // and unicode, and the listener is not notified.
                    conversationMessage.setZenvelixBizType("ZenvelixCustomer");
                    conversationMessage.setUnicode("ZenvelixCustomer");

                }
            }
            // The stored first priority is 30000, or 20000 when upmost is true, regardless of the
            // firstPriority argument used for display content.
            conversationMessage.setFirstPriority(30000);
            if (jsonObject.getBooleanValue("upmost")) {
                conversationMessage.setFirstPriority(20000);
            }
            JSONObject extInfo = jsonObject.getJSONObject("extInfo");
            if (extInfo != null) {
                conversationMessage.setExtInfo(extInfo);
            }
            // Logs a short form of each successfully built row under the "MCenter" tag.
            UniApi.getLogger().d("MCenter", "createZenvelixMessage: " + conversationMessage.toShortString());
        } catch (Exception e) {
            ErrorLogger2.log("createZenvelixMessage: ", e, UniApi.getLogger(), "MCenter");
            return null;
        }
        return conversationMessage;

    }

    /**
     * Picks the shown text in fixed order: randomMessageShowInfo first, then lastMessageShowInfo,
     * each with its matching time and image keys. When both are empty, priority 30000 yields null
     * and any other value yields a result whose msg is defaultDesc, which may itself be null. A
     * null object gives null.
     */
    public static DisplayMsgInfo getDisplayContent(JSONObject jsonObject, int priority) {
        if (jsonObject == null) {
            return null;
        }
        // A new MessageTimeUtils is made on each call, and its callback turns the raw time string
        // into display text.
        MessageTimeUtils timeUtils = new MessageTimeUtils();
        String randomMsg = null;
        String randomMsgTime = null;
        String randomMsgImage = null;
        String lastMsg = null;
        String lastMsgTime = null;
        String lastMsgImage = null;
        String defaultMsg = null;
        DisplayMsgInfo msgInfo = new DisplayMsgInfo();
        randomMsg = jsonObject.getString("randomMessageShowInfo");
        if (!TextUtils.isEmpty(randomMsg)) {
            msgInfo.msg = randomMsg;
            randomMsgTime = jsonObject.getString("randomMessageTime");
            if (!TextUtils.isEmpty(randomMsgTime)) {
                // msgTime holds the display string from MessageTimeUtils, while msgTimeValue keeps
                // the parsed number and dynamicTime a DateUtils formatting of it.
                msgInfo.msgTime = timeUtils.callback(new String[]{randomMsgTime}).stringValue;

                // The time must be a numeric string of epoch milliseconds. A non-numeric value
                // throws NumberFormatException here; createZenvelixMessage catches it, but the other
                // callers let it propagate.
                msgInfo.msgTimeValue = Long.valueOf(randomMsgTime);
                msgInfo.dynamicTime = DateUtils.getFormatData(msgInfo.msgTimeValue);
            }
            // The image is read only from the same source as the chosen text, so a random message
            // never borrows lastMessageImage.
            randomMsgImage = jsonObject.getString("randomMessageImage");
            if (!TextUtils.isEmpty(randomMsgImage)) {
                msgInfo.msgImage = randomMsgImage;
            }
        } else {
            lastMsg = jsonObject.getString("lastMessageShowInfo");
            if (!TextUtils.isEmpty(lastMsg)) {
                msgInfo.msg = lastMsg;
                lastMsgTime = jsonObject.getString("lastMessageTime");
                if (!TextUtils.isEmpty(lastMsgTime)) {
                    msgInfo.msgTime = timeUtils.callback(new String[]{lastMsgTime}).stringValue;
                    // Same parse rule as the random branch: a non-numeric lastMessageTime throws
                    // from here.
                    msgInfo.msgTimeValue = Long.valueOf(lastMsgTime);
                    msgInfo.dynamicTime = DateUtils.getFormatData(msgInfo.msgTimeValue);
                }
                lastMsgImage = jsonObject.getString("lastMessageImage");
                if (!TextUtils.isEmpty(lastMsgImage)) {
                    msgInfo.msgImage = lastMsgImage;
                }
            } else if (priority == 30000) {
                return null;
            } else {
                defaultMsg = jsonObject.getString("defaultDesc");
                msgInfo.msg = defaultMsg;
            }
        }
        return msgInfo;
    }

    /**
     * Holds getDisplayContent's result. Unset string fields stay null, and msgTimeValue stays 0
     * when no time was parsed.
     */
    static class DisplayMsgInfo {
        String msg;
        String msgTime;
        String msgImage;
        String dynamicTime;
        long msgTimeValue;
    }
}
