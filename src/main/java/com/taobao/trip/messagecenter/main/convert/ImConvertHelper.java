package com.taobao.trip.messagecenter.main.convert;

import android.text.TextUtils;

import com.zenvelix.fast.R;
import com.taobao.message.uikit.media.expression.ExpressionTable;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.trip.messagecenter.common.util.MessageTimeUtils;
import com.taobao.trip.messagecenter.main.model.BaseConversationMessage;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;
import com.taobao.trip.messagecenter.main.model.ImConversationMessage;
import com.taobao.trip.messagecenter.main.presenter.MessageBoxPresenter;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns IM SDK conversations into message-center list models, one model per conversation, in input
 * order.
 */
public class ImConvertHelper {
    
    /**
     * The listener must be non-null; it gets the converted list synchronously on the calling
     * thread.
     */
    public static void convertConversations(long groupId, List<Conversation> conversationList, MessageBoxPresenter.IMessageConversationListener listener) {
        listener.onConversationCompleted(convertMessageToModels(conversationList, groupId));
    }
    
    /**
     * Null or empty input gives an empty mutable list, never null.
     */
    private static List<BaseMessageModel> convertMessageToModels(List<Conversation> conversationList, long groupId) {
        List<BaseMessageModel> messageModels = new ArrayList<>();
        if(conversationList == null || conversationList.size() == 0) {
            return messageModels;
        }

        for(Conversation conversation : conversationList) {
            BaseMessageModel message = createOneMessageCenterCategoryFromIm(groupId, conversation);
            if(message != null) {
                messageModels.add(message);
            }
        }
        return messageModels;
    }

    /**
     * A null conversation yields a blank ImConversationMessage, not null, so the list keeps a
     * placeholder. Otherwise the view map must be non-null. Identity, remind type, highlight, red
     * dot and time are filled only when the last-message summary has content.
     */
    private static BaseMessageModel createOneMessageCenterCategoryFromIm(long groupId, Conversation conversation) {
        ImConversationMessage imConversationMessage = new ImConversationMessage();
        if (null == conversation) return imConversationMessage;
        Map<String, Object> viewMap = conversation.getViewMap();
        imConversationMessage.setPortraitUrl((String) viewMap.get("avatarURL"));
        imConversationMessage.setMainTitle((String) viewMap.get("displayName"));

        conversation.getConversationCode();
        String subTitle = null;
        long time = 0;
        if (null != conversation.getConversationContent() && null != conversation.getConversationContent().getLastMessageSummary() && null != conversation.getConversationContent().getLastMessageSummary().getContent()) {
            subTitle = conversation.getConversationContent().getLastMessageSummary().getContent();
            conversation.getConversationContent().getLastMessageSummary().getSender().getTargetId();
            ExpressionTable.convertExpression(subTitle);
            time = conversation.getConversationContent().getLastMessageSummary().getSendTime();
            // A send time of 0 falls back to the modify time. With no summary, time stays 0 and no
            // right title or time span is set.
            if (0 == time) {
                time = conversation.getModifyTime();
            }

            ConversationIdentifier conversationIdentifier = conversation.getConversationIdentifier();
            String bizType = conversationIdentifier.getBizType();
            String targetId1 = conversationIdentifier.getTarget().getTargetId();
            String targetType = conversationIdentifier.getTarget().getTargetType();
            imConversationMessage.setTargetId(targetId1);
            imConversationMessage.setBizType(bizType);
            imConversationMessage.setTargetType(targetType);
            imConversationMessage.setChannelType(conversation.getChannelType());
            imConversationMessage.setConversationCode(conversation.getConversationCode());
            int remindFlags = conversation.getRemindType();
            // Only the lowest bit decides: flags 3 gives 1 (no disturb), flags 2 gives 0 (normal).
            int lowRemindFlag = remindFlags & 1;
            if (lowRemindFlag == 0) {
                imConversationMessage.setRemindType(BaseConversationMessage.RemindType.NORMAL_TYPE);
            } else if (lowRemindFlag == 1) {
                imConversationMessage.setRemindType(BaseConversationMessage.RemindType.NO_DISTURB_TYPE);
            }

            int atMessageType = conversation.getConversationContent().getAtMessageType();
            String highLightInfo;
            // Only types 0 and 1 have a prompt. Any other value leaves the text empty, so no
            // highlight is set.
            if (atMessageType == 0) {
                highLightInfo = StaticContext.c().getString(R.string.message_at_0);
            } else if (atMessageType == 1) {
                highLightInfo = StaticContext.c().getString(R.string.message_at_1);
            } else {
                highLightInfo = "";
            }
            // 草稿提示优先于@提示
            if (conversation.getConversationContent().getDraft().length() > 0) {
                highLightInfo = StaticContext.c().getString(R.string.message_draft);
            }
            // An empty highlight is not written, so the model keeps its own default.
            if (!TextUtils.isEmpty(highLightInfo)) {
                imConversationMessage.setHighLightInfo(highLightInfo);
            }
            // If reading the unread count throws, the red dot keeps the model's default and
            // conversion continues.
            try {
                imConversationMessage.setRedDot(conversation.getConversationContent().getUnReadNumber());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Must run after the red dot and remind type are set, because the unread-count prefix
        // depends on both.
        updateSubInfoMessage(imConversationMessage, conversation);
        if (time > 0) {
            // The time is passed as its decimal string, e.g. 1700000000000 becomes
            // "1700000000000".
            imConversationMessage.setRightMainTitle(new MessageTimeUtils()
                .callback(new String[]{String.valueOf(time)}).stringValue);
            imConversationMessage.setTimeSpan(time);
        }
        imConversationMessage.setConversation(conversation);
        return imConversationMessage;
    }

    /**
     * Returns the user id when UniApi.d().b() is true, otherwise null.
     */
    private static String getUserName() {
        String id = null;
        if (UniApi.d().b()) {
            id = UniApi.d().getUserId();
        }
        return id;
    }

    /**
     * A non-empty draft alone becomes the subtitle, with expressions converted. Otherwise the
     * subtitle is the last message, with a "sender:" prefix when a sender name exists and the
     * sender is not the current user. Example: sender "A", message "hi", not muted gives "A:hi".
     * On a no-disturb non-imba conversation with 3 unread it gives "[3条]A:hi".
     */
    public static void updateSubInfoMessage(ImConversationMessage subTitleMessage, Conversation conversation) {
        final String CHANNEL_TYPE_IMBA = "imba";

        if (null == subTitleMessage) {
            return;
        }
        String draft = conversation.getConversationContent().getDraft();
        if (draft.length() > 0) {
            subTitleMessage.setSubTitleInfo(ExpressionTable.convertExpression(draft));
            return;
        }
        Map<String, Object> viewMap = conversation.getViewMap();
        String targetId1 = "";
        String lastMsg = "";
        String userName = "";
        String displayName = "";
        String quoteDisplayName = "";
        int redDot = subTitleMessage.getRedDot();
        displayName = (String) viewMap.get("lastMsgSenderName");
        // With no sender name in the view map, only the imba channel falls back to the
        // conversation name.
        if (TextUtils.isEmpty(displayName)) {
            if (TextUtils.equals(CHANNEL_TYPE_IMBA, conversation.getChannelType())) {
                displayName = (String) conversation.getConversationContent().getConversationName();
            }
        }
        quoteDisplayName = (String) viewMap.get("quoteDisplayName");

        final String messageContent = conversation.getConversationContent().getLastMessageSummary().getContent();
        lastMsg = messageContent;
        targetId1 = conversation.getConversationContent().getLastMessageSummary().getSender().getTargetId();


         lastMsg = ExpressionTable.convertExpression(lastMsg);
        userName = getUserName();
         if (!TextUtils.isEmpty(lastMsg)) {
             if (!TextUtils.isEmpty(displayName)) {
                 // When getUserName returns null, equals is false, so the prefix is always added.
                 // targetId1 must be non-null here.
                 if (!targetId1.equals(userName)) {
                     lastMsg = displayName + ":" + lastMsg;
                 }
             }
         } else {
             if (TextUtils.isEmpty(lastMsg)) {
                 lastMsg = "";
             }
         }
         String fremtTemp = lastMsg;
         // The imba channel never gets the unread-count prefix.
         if(CHANNEL_TYPE_IMBA.equals(conversation.getChannelType())){
                fremtTemp  = lastMsg;
         } else if (redDot>0 &&subTitleMessage.getRemindType() == BaseConversationMessage.RemindType.NO_DISTURB_TYPE) {
             fremtTemp  = "[" + redDot + "条]" + lastMsg;
         }
          subTitleMessage.setSubTitleInfo(fremtTemp);
   }

}
