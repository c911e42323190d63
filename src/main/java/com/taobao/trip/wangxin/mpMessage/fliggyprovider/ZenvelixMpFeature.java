/*
 * Acts as a chat extension that looks at bubble events from the chat container by name and either
 * handles them, returning true, or leaves them unhandled, returning false. Input-tool events open
 * pages whose URLs are extended with the conversation code, seller id and bc target read from the
 * hosting activity. Card and span clicks are tracked and may send a trip-plan card, request a next
 * seller, or rewrite an order card's arguments in place. Album and short-video events start
 * pickers, and their results come back through onReceive as activity results with request codes
 * 101 and 3, which are sent as image or video messages. componentWillMount must run first: it
 * records the biz id, disables forwarding and captures the activity that the other methods read.
 */
package com.taobao.trip.wangxin.mpMessage.fliggyprovider;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.zenvelix.photoselect.util.MediaConstant;
import com.zenvelix.picturecomment.data.MediaInfo;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.message.chat.component.audioinput.AudioRecordComponent;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.chat.component.chat.CommonBizFeature;
import com.taobao.message.chat.component.chatinput.model.ChatInputItemVO;
import com.taobao.message.chat.component.messageflow.data.MessageVO;
import com.taobao.message.chat.component.messageflow.menuitem.AbsMessageMenuPlugin;
import com.taobao.message.chat.component.messageflow.menuitem.forward.ForwardMenuPlugin;
import com.taobao.message.chat.component.messageflow.view.extend.unitcenter.data.DXEventData;
import com.taobao.message.chat.message.MessageSender;
import com.taobao.message.chat.message.system.SystemText;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.uikit.media.MediaPicker;
import com.taobao.message.uikit.media.RequestBuilder;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;
import com.taobao.message.uikit.util.MediaChecker;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.wangxin.mpMessage.activity.ZenvelixMainMpActivity;
import com.taobao.trip.wangxin.mpMessage.activity.MessageBaseActivity;
import com.taobao.trip.wangxin.mpMessage.core.MpMessageManager;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.ordercard.ZenvelixUrlOrderMessageConverter;
import com.taobao.trip.wangxin.mpMessage.mtop.nextSeller.NextSellerHandler;
import com.taobao.trip.wangxin.utils.WangxinStringUtils;
import com.taobao.trip.wangxin.utils.WangxinUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.router.Anim;
import mivevan.android.uniapi.UniApi;

import io.reactivex.functions.Consumer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat extension for the Zenvelix service-account chat. It routes input-tool, card, span and voice
 * events, turns off message forwarding, and sends album and video picks as messages.
 */
@ExportExtension
public class ZenvelixMpFeature extends ChatBizFeature {
    /**
     * Each method first asks InstrumentAPI.support whether this flag accepts the method's key; if
     * it does, the method passes its arguments to surgeon$dispatch, returns that result and skips
     * its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set only in componentWillMount, and only when the host context is a ZenvelixMainMpActivity;
     * otherwise it stays null.
     */
    private ZenvelixMainMpActivity activity;
    /**
     * Guards against re-entry into the voice_state_changed branch. It is set while a voice event
     * is processed and while the permission dialog is open, and cleared by either dialog button or
     * when the branch lets the event pass; while it is set, voice events skip the branch and end
     * up returning false.
     */
    private boolean voiceHandling = false;
    /**
     * Set just before the settings button replays the voice event to the audio record component.
     * The next voice_state_changed that reaches the branch is then let through once, returning
     * false, and the flag is cleared.
     */
    private boolean ignoreVoiceEvent = false;

    /**
     * Builds a new helper on each call from the activity's identifier and conversation code with
     * the fixed channel "im_bc". Returns null when the activity was never captured or either
     * string is empty, so every caller checks for null.
     */
    private ZenvelixSendMsgHelper getSendMsgHelper() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (ZenvelixSendMsgHelper) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        MessageBaseActivity baseActivity = this.activity;
        ZenvelixSendMsgHelper helper = null;
        if (baseActivity == null) {
            return null;
        }
        String identifier = baseActivity.getIdentifier();
        String conversationCode = this.activity.getConversationCode();
        return !TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(conversationCode)
                ? new ZenvelixSendMsgHelper(identifier, conversationCode, "im_bc") : helper;
    }

    /**
     * Walks activity, conversation, conversation identifier and target in turn, and returns null
     * at the first missing link. The target id becomes the seller id; callers still treat an empty
     * result as missing.
     */
    private String getSellerId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        ZenvelixMainMpActivity mpActivity = this.activity;
        if (mpActivity == null) {
            return null;
        }
        Conversation conversation = mpActivity.getConversation();
        if (conversation == null) {
            return null;
        }
        ConversationIdentifier conversationIdentifier = conversation.getConversationIdentifier();
        if (conversationIdentifier == null) {
            return null;
        }
        Target target = conversationIdentifier.getTarget();
        if (target == null) {
            return null;
        }
        return target.getTargetId();
    }

    /**
     * Returns true only when a trip-plan send URL is found, and that consumes the click. The
     * seller-switch page URL is only tracked and still returns false, so that click is not
     * consumed here.
     */
    private boolean handleSpanClick(BubbleEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, event});
        }
        Map data = event.data;
        // A span event without a data map cannot carry a message and is not handled.
        if (data == null) {
            return false;
        }
        // Only a MessageVO stored under this key whose content is a SystemText is inspected; any
        // other shape returns false.
        Object messageVO = data.get("MPMMLMessageVO");
        if (messageVO instanceof MessageVO) {
            Object content = ((MessageVO) messageVO).content;
            if (content instanceof SystemText) {
                String activeContent = ((SystemText) content).activeContent;
                if (TextUtils.isEmpty(activeContent)) {
                    return false;
                }
                JSONArray array;
                try {
                    // activeContent is read as a JSON array of objects with a "url" field; a parse
                    // failure is logged and the click is left unhandled.
                    array = JSON.parseArray(activeContent);
                } catch (Exception e) {
                    UniApi.getLogger().e("FliMpFeature_TAG", "activeArr error: " + e);
                    return false;
                }
                // Entries are checked in order and the first matching URL decides the result;
                // non-object entries and entries without a url are skipped.
                for (Object item : array) {
                    if (!(item instanceof JSONObject)) {
                        continue;
                    }
                    String url = ((JSONObject) item).getString("url");
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    // The trip-plan case returns true even when the helper or activity is missing,
                    // so the click is consumed without sending anything. Only a missing seller id
                    // returns false.
                    if (url.startsWith("wangx://zenvelix/send_trip_plan")) {
                        ZenvelixSendMsgHelper helper = getSendMsgHelper();
                        if (helper != null && activity != null) {
                            String sellerId = getSellerId();
                            if (TextUtils.isEmpty(sellerId)) {
                                UniApi.getLogger().e("FliMpFeature_TAG", "handleSpanClick cannot get sellerId.");
                                return false;
                            }
                            // The card carries the seller id plus the activity's bc target type
                            // and target; the click is tracked only after the send call.
                            helper.sendTripPlanCardFirstType(sellerId, activity.getBcTargetType(), activity.getBcTarget());
                            UniApi.getUserTracker()
                                    .uploadClickProps(null, "trip_plan_button", null,
                                    WangxinUtils.buildSpmId("fli_bc_chat_input", "trip_plan_button"));
                        }
                        return true;
                    }
                    // Matches both page hosts for the seller-switch chat page. It is tracked, the
                    // loop stops, and false is returned.
                    if (url.contains("market.m.taobao.com/app/tb-chatting/tbms-chat/pages/index")
                            || url.contains("market.wapa.taobao.com/app/tb-chatting/tbms-chat/pages/index")) {
                        UniApi.getUserTracker()
                                .uploadClickProps(null, "switch_seller", null,
                                WangxinUtils.buildSpmId("fli_bc_chat_input", "switch_seller"));
                        break;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Checks event.name against each supported name in sequence; the first match decides the
     * return value, and unknown names fall through to false at the end.
     */
    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        ISurgeon surgeon = $surgeonFlag;
        boolean support = InstrumentAPI.support(surgeon, "3");
        // Starts as true, so album and shortvideo return true unless the instrumentation dispatch
        // replaces the value.
        boolean result = true;
        if (support) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, event});
        }
        if (event == null) {
            return false;
        }
        // Builds the profile page URL from the sender target id of the clicked message. It expects
        // event.object to be a MessageVO whose originMessage is a Message.
        if ("event.message.msgflow.headClick".equals(event.name)) {
            String url = "https://market.m.taobao.com/app/trip/rx-travel-talent/pages/home?titleBarHidden=1&_fli_wk=true"
                    + "&id=" + ((Message) ((MessageVO) event.object).originMessage).getSender().getTargetId();
            UniApi.getNavigator().openPage(mContext, url, null);
            return true;
        }
        // Appends the URL-encoded conversation code and then the seller id to the tool item's
        // actionUrl with "&". For actionUrl "p?a=1", code "c 1" and seller "42", the page opened
        // is "p?a=1&conversationCode=c+1&sellerId=42".
        if ("zenvelixGoods".equals(event.name)) {
            String actionUrl = ((ChatInputItemVO) event.object).actionUrl;
            if (this.activity != null) {
                try {
                    String sellerId = getSellerId();
                    // A missing seller id or conversation code logs and returns true at once. That
                    // consumes the event, opens no page and also skips the click tracking below.
                    if (TextUtils.isEmpty(sellerId)) {
                        UniApi.getLogger().e("FliMpFeature_TAG", event.name + " cannot get sellerId.");
                        return true;
                    }
                    String conversationCode = this.activity.getConversationCode();
                    if (TextUtils.isEmpty(conversationCode)) {
                        UniApi.getLogger().e("FliMpFeature_TAG", event.name + " cannot get conversationCode.");
                        return true;
                    }
                    String url = actionUrl + "&conversationCode=" + URLEncoder.encode(conversationCode, "UTF-8");
                    String fullUrl = url + "&sellerId=" + URLEncoder.encode(sellerId, "UTF-8");
                    UniApi.getNavigator().openPageWithAnim(mContext, fullUrl, null, Anim.none);
                } catch (Exception e) {
                    // An encoding or navigation exception is only logged, and the click is still
                    // tracked below.
                    UniApi.getLogger().e("FliMpFeature_TAG", e);
                }
            }
            // Tracking also runs when no activity was captured and nothing was opened.
            UniApi.getUserTracker().uploadClickProps(null, "goods", null, WangxinUtils.buildSpmId("fli_bc_chat_input_tool", "goods"));
            return true;
        }
        // Same URL building and early returns as the goods tool, with the tracking key "order".
        if ("zenvelixOrders".equals(event.name)) {
            String actionUrl = ((ChatInputItemVO) event.object).actionUrl;
            if (this.activity != null) {
                try {
                    String sellerId = getSellerId();
                    if (TextUtils.isEmpty(sellerId)) {
                        UniApi.getLogger().e("FliMpFeature_TAG", event.name + " cannot get sellerId.");
                        return true;
                    }
                    String conversationCode = this.activity.getConversationCode();
                    if (TextUtils.isEmpty(conversationCode)) {
                        UniApi.getLogger().e("FliMpFeature_TAG", event.name + " cannot get conversationCode.");
                        return true;
                    }
                    String url = actionUrl + "&conversationCode=" + URLEncoder.encode(conversationCode, "UTF-8");
                    String fullUrl = url + "&sellerId=" + URLEncoder.encode(sellerId, "UTF-8");
                    UniApi.getNavigator().openPageWithAnim(mContext, fullUrl, null, Anim.none);
                } catch (Exception e) {
                    UniApi.getLogger().e("FliMpFeature_TAG", e);
                }
            }
            UniApi.getUserTracker().uploadClickProps(null, "order", null, WangxinUtils.buildSpmId("fli_bc_chat_input_tool", "order"));
            return true;
        }
        // Only the seller id is required here. bcTarget and bcTargetType are appended only when
        // non-empty, and the event is always consumed, even without an activity.
        if ("zenvelixTripPlan".equals(event.name)) {
            String actionUrl = ((ChatInputItemVO) event.object).actionUrl;
            if (this.activity != null) {
                try {
                    String sellerId = getSellerId();
                    if (TextUtils.isEmpty(sellerId)) {
                        UniApi.getLogger().e("FliMpFeature_TAG", event.name + " cannot get sellerId.");
                        return true;
                    }
                    // For actionUrl "x?y=1", seller "42", an empty bcTarget and bcTargetType "2",
                    // the URL becomes "x?y=1&sellerId=42&bcTargetType=2".
                    String url = actionUrl + "&sellerId=" + URLEncoder.encode(sellerId, "UTF-8");
                    String bcTarget = this.activity.getBcTarget();
                    if (!TextUtils.isEmpty(bcTarget)) {
                        url = url + "&bcTarget=" + URLEncoder.encode(bcTarget, "UTF-8");
                    }
                    String bcTargetType = this.activity.getBcTargetType();
                    String fullUrl = !TextUtils.isEmpty(bcTargetType)
                            ? url + "&bcTargetType=" + URLEncoder.encode(bcTargetType, "UTF-8") : url;
                    // Tracking sits inside the try, before navigation, so it is skipped whenever
                    // the seller id is missing or encoding fails.
                    UniApi.getUserTracker()
                            .uploadClickProps(null, "trip_plan", null,
                            WangxinUtils.buildSpmId("fli_bc_chat_input_tool", "trip_plan"));
                    UniApi.getNavigator().openPageWithAnim(mContext, fullUrl, null, Anim.none);
                } catch (Exception e) {
                    UniApi.getLogger().e("FliMpFeature_TAG", e);
                }
            }
            return true;
        }
        // Every path through this branch returns false, so DX card clicks are never consumed. It
        // only tracks clicks, requests a next seller or rewrites order-card arguments before other
        // handlers run.
        if ("event.message.msgflow.DXCardClick".equals(event.name)) {
            Object object = event.object;
            if (!(object instanceof DXEventData)) {
                return false;
            }
            DXEventData data = (DXEventData) object;
            // Negative review click on the service comment card
            ISurgeon reviewSurgeon = $surgeonFlag;
            boolean isNegativeReview;
            if (InstrumentAPI.support(reviewSurgeon, "4")) {
                isNegativeReview = (Boolean) reviewSurgeon.surgeon$dispatch("4", new Object[]{this, data});
            } else if (data != null && data.getRuntimeContext().getDxTemplateItem() != null
                    && "alimp_servic_scene_comment".equals(data.getRuntimeContext().getDxTemplateItem().name)) {
                Object[] args = data.getArgs();
                if (args != null && args.length == 3) {
                    String action = (String) args[0];
                    String url = (String) args[1];
                    String score = (String) args[2];
                    if ("click".equals(action) && url.startsWith("wangx://p2sconversation/package")
                            && new ArrayList<>(Arrays.asList(new String[]{"0", "1", "2"})).contains(score)) {
                        // The tracked click carries the score so the level of the review is
                        // recorded.
                        HashMap map = new HashMap(2);
                        map.put("score", score);
                        UniApi.getUserTracker()
                                .uploadClickProps(null, "negative_review", map,
                                WangxinUtils.buildSpmId("fli_bc_chat_input", "negative_review"));
                        isNegativeReview = true;
                    } else {
                        isNegativeReview = false;
                    }
                } else {
                    isNegativeReview = false;
                }
            } else {
                isNegativeReview = false;
            }
            // On a negative review, a next-seller request is made with the helper's callback,
            // using the seller id and bc target. A null helper skips the request silently, and the
            // order-card check below is not reached.
            if (isNegativeReview) {
                String name = event.name;
                ISurgeon sellerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(sellerSurgeon, "10")) {
                    sellerSurgeon.surgeon$dispatch("10", new Object[]{this, name});
                } else if (this.activity != null) {
                    String sellerId = getSellerId();
                    if (TextUtils.isEmpty(sellerId)) {
                        UniApi.getLogger().e("FliMpFeature_TAG", name + " cannot get sellerId.");
                    } else {
                        String bcTargetType = this.activity.getBcTargetType();
                        String bcTarget = this.activity.getBcTarget();
                        ZenvelixSendMsgHelper helper = getSendMsgHelper();
                        if (helper != null) {
                            NextSellerHandler.getInstance().requestNextSeller(sellerId, bcTargetType, bcTarget,
                                    helper.createNextSellerCallBack());
                        }
                    }
                }
                return false;
            }
            ISurgeon orderSurgeon = $surgeonFlag;
            boolean isOrderCard;
            if (InstrumentAPI.support(orderSurgeon, "5")) {
                isOrderCard = (Boolean) orderSurgeon.surgeon$dispatch("5", new Object[]{this, data});
            } else {
                // An order card is a card with the "order_card" template and at least two args;
                // the second arg holds a URL whose query carries bizOrderId.
                DXTemplateItem dxTemplateItem = data.getRuntimeContext().getDxTemplateItem();
                isOrderCard = dxTemplateItem != null && "order_card".equals(dxTemplateItem.name)
                        && data.getArgs().length >= 2;
            }
            if (isOrderCard) {
                // Replace the order card's url with the cached action url for the same order
                Object[] args = data.getArgs();
                String bizOrderId = WangxinStringUtils.parseQueryParams((String) args[1]).get("bizOrderId");
                if (TextUtils.isEmpty(bizOrderId)) {
                    return false;
                }
                // When a cached action URL exists for the order, it replaces args[1] in the shared
                // args array, so code reading the args after this handler sees the cached URL. A
                // cache miss leaves the card URL as it was.
                String actionUrl = ZenvelixUrlOrderMessageConverter.getInstance().getCachedActionUrl(bizOrderId);
                if (!TextUtils.isEmpty(actionUrl)) {
                    args[1] = actionUrl;
                }
            }
            return false;
        }
        if ("MPMMIEventBubbleSpanClicked".equals(event.name)) {
            // An exception from the span handler is logged and leaves the event unhandled. An
            // unhandled span click falls past the album and shortvideo checks to the final false.
            boolean handled;
            try {
                handled = handleSpanClick(event);
            } catch (Exception e) {
                UniApi.getLogger().e("FliMpFeature_TAG", "handleSpanClick: " + e);
                return false;
            }
            if (handled) {
                return true;
            }
        } else if (!this.voiceHandling && "voice_state_changed".equals(event.name)) {
            // The guard is set before anything else, so a voice event bubbling back during this
            // handling skips the branch.
            this.voiceHandling = true;
            // Consumes the one-time skip armed by the settings button and clears both flags, so
            // the audio component gets this event as usual.
            if (this.ignoreVoiceEvent) {
                this.ignoreVoiceEvent = false;
                this.voiceHandling = false;
                return false;
            }
            // With the permission granted, or with no activity to show a dialog on, the code falls
            // through to clear the guard and return false, so the event passes on.
            if (!PermissionsHelper.hasPermission("android.permission.RECORD_AUDIO")) {
                ZenvelixMainMpActivity mpActivity = this.activity;
                if (mpActivity != null) {
                    // The dialog has a settings button and a cancel button. Returning true
                    // consumes the event while the dialog is open, and voiceHandling stays set
                    // until one of the buttons is pressed.
                    new UIHelper(mpActivity)
                            .showAlertDialog("麦克风(录制音频)权限提醒",
                            "当您使用语音消息时需要用到麦克风(录制音频)权限",
                            "设置权限", new DialogInterface.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ISurgeon listenerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(listenerSurgeon, "1")) {
                                listenerSurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                return;
                            }
                            try {
                                // Looks up every audio record component by name. For each one it
                                // arms the skip flag, replays the original event, then sends a
                                // fresh voice_state_changed with intArg0 set to 1.
                                List componentsByName = ZenvelixMpFeature.this.mComponent.getComponentsByName("component.message.chat.audioRecord");
                                if (componentsByName != null) {
                                    for (IComponentized componentized : (List<IComponentized>) componentsByName) {
                                        if (componentized instanceof AudioRecordComponent) {
                                            AudioRecordComponent component = (AudioRecordComponent) componentized;
                                            ZenvelixMpFeature.this.ignoreVoiceEvent = true;
                                            component.handleEvent(event);
                                            BubbleEvent recordEvent = new BubbleEvent<>("voice_state_changed");
                                            recordEvent.intArg0 = 1;
                                            component.handleEvent(recordEvent);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A lookup or replay failure is only logged at debug level; the
                                // guard is still cleared below.
                                UniApi.getLogger().d("FliMpFeature_TAG", "getComponentsByName error: " + e);
                            }
                            ZenvelixMpFeature.this.voiceHandling = false;
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ISurgeon listenerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(listenerSurgeon, "1")) {
                                listenerSurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                return;
                            }
                            // Cancel drops the voice event, clears the guard so the next voice
                            // event is processed again, and closes the dialog.
                            ZenvelixMpFeature.this.voiceHandling = false;
                            dialog.dismiss();
                        }
                    }, Boolean.FALSE);
                    return true;
                }
            }
            this.voiceHandling = false;
            return false;
        }
        // Opens the media picker for up to 9 images, with video and editing off and originals
        // allowed. It uses request code 101, which onReceive matches, and it reads the captured
        // activity for both the identity and the launch.
        if (TextUtils.equals(event.name, "album")) {
            ISurgeon albumSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(albumSurgeon, "11")) {
                result = (Boolean) albumSurgeon.surgeon$dispatch("11", new Object[]{this});
            } else {
                MediaPicker picker = DelayInitContainer.getInstance().get(MediaPicker.class);
                Intent intent = new RequestBuilder().setIdentity(this.activity.getIdentifier()).setBizType(mBizType)
                        .setMaxCount(9).setEnableVideo(false).setEnableEditImage(false).setEnableOriginal(true)
                        .setDefaultImageResId(R.drawable.aliwx_default_image).build();
                picker.startMediaPickActivity(this.activity, 101, intent);
            }
            return result;
        }
        // Hides the keyboard, then opens the photo picker for a single video with min_limit 1 and
        // max_limit 15. It uses request code 3, which onReceive matches.
        if (TextUtils.equals(event.name, "shortvideo")) {
            ISurgeon videoSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(videoSurgeon, "12")) {
                result = (Boolean) videoSurgeon.surgeon$dispatch("12", new Object[]{this});
            } else {
                Utils.hideKeyboard(mContext);
                Bundle bundle = new Bundle();
                bundle.putInt("max_select", 1);
                bundle.putBoolean("async", true);
                bundle.putBoolean("fromDiscovery", false);
                bundle.putInt("min_limit", 1);
                bundle.putInt("max_limit", 15);
                bundle.putString("mediaType", MediaConstant.MEDIA_VIDEO);
                bundle.putString("spmPageName", "Page_Mpchat");
                UniApi.getNavigator().openPageForResult(mContext, "page://zenvelix_commonui_photopicker", bundle, 3);
            }
            return result;
        }
        return false;
    }

    /**
     * Lets the base class handle the notification first. Picker results are turned into messages
     * only when a conversation is present, and results for other request codes are ignored.
     */
    @Override
    public void onReceive(NotifyEvent<?> event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, event});
            return;
        }
        super.onReceive(event);
        if (mConversation == null) {
            return;
        }
        if (CommonBizFeature.equalsActivityResult(event, 101)) {
            UniApi.getLogger().d("FliMpFeature_TAG", "onReceive: REQUEST_CODE_ALBUM");
            Intent intent = (Intent) event.object;
            if (intent == null) {
                return;
            }
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            ArrayList mediaInfos = null;
            try {
                // The album result carries a serializable list of MediaInfo. A read failure is
                // logged, and a missing list drops the result without sending anything.
                mediaInfos = (ArrayList) extras.getSerializable("mediaInfos");
            } catch (Exception e) {
                UniApi.getLogger().w("getSerializable mediaInfos error", e);
            }
            if (mediaInfos == null) {
                return;
            }
            // Each picked item's URL becomes an image path, and all images go out in a single
            // sendImageAndVideo call.
            ArrayList<ImageItem> images = new ArrayList<>(mediaInfos.size());
            for (MediaInfo info : (ArrayList<MediaInfo>) mediaInfos) {
                ImageItem item = new ImageItem();
                item.setImagePath(info.getUrl());
                images.add(item);
            }
            try {
                // The conversation's biz type is parsed as an int. A non-numeric value throws
                // inside the try, so the stack trace is printed and nothing is sent.
                new MessageSender(Integer.parseInt(mConversation.getConversationIdentifier().getBizType()),
                        mConversation.getConversationCode(), TaoIdentifierProvider.getIdentifier(),
                        mConversation.getChannelType()).sendImageAndVideo(images, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (CommonBizFeature.equalsActivityResult(event, 3)) {
            Intent intent = (Intent) event.object;
            if (intent == null) {
                return;
            }
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            String videoUrl = extras.getString("videoURL");
            // The duration defaults to 0 and is divided by 1000 using integer division, so 15500
            // becomes 15 and anything under 1000 becomes 0.
            int duration = extras.getInt("videoDuration", 0);
            String coverImage = extras.getString("coverImage");
            VideoItem item = new VideoItem();
            item.setVideoPath(videoUrl);
            item.setImagePath(coverImage);
            item.setDuration(duration / 1000);
            // The video is checked against the RequestBuilder image and video size limits. A
            // failed check logs a warning and drops the video.
            if (!new MediaChecker(RequestBuilder.MAX_IMAGE_SIZE, RequestBuilder.MAX_VIDEO_SIZE)
                    .check(Env.getApplication(), item)) {
                MessageLog.w("FliMpFeature_TAG", "视频过大或者视频不存在");
                return;
            }
            ArrayList<ImageItem> videos = new ArrayList<>();
            videos.add(item);
            try {
                new MessageSender(Integer.parseInt(mConversation.getConversationIdentifier().getBizType()),
                        mConversation.getConversationCode(), TaoIdentifierProvider.getIdentifier(),
                        mConversation.getChannelType()).sendImageAndVideo(videos, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls super first, then derives the biz id, disables forwarding and captures the activity.
     * Every handler that reads the activity depends on this running before it.
     */
    @Override
    public void componentWillMount(@NonNull AbsComponentGroup group) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, group});
            return;
        }
        super.componentWillMount(group);
        String targetNick = group.getRuntimeContext().getParam().getString("targetNick");
        // Removes every occurrence of both prefixes, not only a leading one, so "cntaobao123"
        // becomes "123". A null or empty nick is passed through unchanged.
        String bizId = !TextUtils.isEmpty(targetNick) ? targetNick.replace("cntaobao", "").replace("cnhhupan", "") : targetNick;
        MpMessageManager.getInstance().setBizId(bizId);
        // Forwarding is not available in this chat
        mDisposables.add(observeComponentByName("component.message.menuitem.forward", ForwardMenuPlugin.class)
                .subscribe(new Consumer() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void accept(Object o) throws Exception {
                // Each forward menu plugin emitted by the observation is turned off. The
                // subscription is kept in mDisposables along with the feature's other
                // subscriptions.
                AbsMessageMenuPlugin plugin = (ForwardMenuPlugin) o;
                ISurgeon consumerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(consumerSurgeon, "1")) {
                    consumerSurgeon.surgeon$dispatch("1", new Object[]{this, plugin});
                } else {
                    plugin.enable(false);
                }
            }
        }));
        // The activity is captured only from a ZenvelixMainMpActivity context. For any other host
        // it stays null, and the null checks in the handlers then skip their actions.
        Activity context = this.mContext;
        if (context instanceof ZenvelixMainMpActivity) {
            activity = (ZenvelixMainMpActivity) context;
        }
    }

    /**
     * Returns the fixed name this exported extension reports for itself.
     */
    @Override
    @NonNull
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "extension.message.zenvelix.jump";
    }
}
