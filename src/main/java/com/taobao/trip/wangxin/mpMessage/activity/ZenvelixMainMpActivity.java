/*
 * Hosts a chat page through ChatPageTemplate and decides from the launching intent whether it
 * shows a one-to-one conversation (data source im_bc) or a group one (im_cc). dealWithIntentData
 * normalises the intent and handleNewConversation parses its query. An asynchronous conversation
 * lookup then ends in syncConversationLocked, which stores mConversation and binds a
 * ZenvelixSendMsgHelper once. Delayed work such as the seller switch, trip plan follow-ups, share
 * cards, group uploads, overlays and the disturb prompt is posted to ZenvelixMainMpHandler on its
 * own HandlerThread, which handleNewMpPage creates before anything posts to it. Message listeners
 * are kept one per data source in a map, added in onStart and removed in onStop.
 */
package com.taobao.trip.wangxin.mpMessage.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonbusiness.ui.notify.NotifyPermissionUtils;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.chat.page.base.IPage;
import com.taobao.message.chat.page.chat.ChatPageTemplate;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.datasdk.ext.wx.utils.Base64Util;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.kit.util.AccountUtils;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.URLUtil;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.uibiz.chatparser.WXConstantsOut;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.ConversationService;
import com.taobao.messagesdkwrapper.messagesdk.msg.MessageService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationContent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageResult;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageSummary;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgLocate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationDelete;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfDeleteConversationMessage;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageReadState;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageStatusUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageProgress;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.TagInfo;
import com.taobao.trip.wangxin.mpMessage.core.MpMessageManager;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.ZenvelixSendMsgHelper;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.share.ZenvelixShareMsgCardInfo;
import com.taobao.trip.wangxin.mpMessage.mtop.group.GroupUploadConfigNet;
import com.taobao.trip.wangxin.mpMessage.mtop.group.GroupWebViewOverlayNet;
import com.taobao.trip.wangxin.mpMessage.mtop.msgSwitch.MessageCenterMsgSwitchListReq;
import com.taobao.trip.wangxin.mpMessage.mtop.msgSwitch.MessageCenterMsgSwitchReq;
import com.taobao.trip.wangxin.mpMessage.mtop.nextSeller.NextSellerHandler;
import com.taobao.trip.wangxin.mpMessage.mtop.tripPlanCard.TripPlanCardStatusHandler;
import com.taobao.trip.wangxin.mpMessage.mtop.tripPlanCard.TripPlanCardStatusPOJO;
import com.taobao.trip.wangxin.mtop.getFilteredP2Pmsg.MTopRequestProcessor;
import com.taobao.trip.wangxin.utils.WangxinUtils;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.RunningPageStack;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.router.Anim;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.global.SDKUtils;

/**
 * 公域会话
 */
public class ZenvelixMainMpActivity extends MessageBaseActivity implements IPage, INeedDynamicContainer {

    /**
     * Returned by getPageName and passed as the page argument of the tracking calls made from the
     * notification and disturb prompts in this activity.
     */
    public static final String SPM_PAGE_NAME = "Page_Mpchat";
    private static final String TAG = "FliMainMp_TAG";
    private static final String HANDLER_THREAD_NAME = "FliMainMpThread";

    /**
     * Receives the lifecycle, menu, permission and result callbacks forwarded below; it is created
     * and bound in onCreate before super.onCreate runs, so isOnCreateOnLoad and
     * getDynamicContainer work only after that point.
     */
    ChatPageTemplate mPageTemplate;
    /**
     * Set in initOrangeConfigAndOther when the configured day interval has passed since the stored
     * reminder time; handleNewConversation clears it after building the prompt, and nothing sets
     * it again, so one page instance prompts at most once.
     */
    private boolean mSystemPushShouldReminder = false; // 是否需要重新提醒系统通知
    /**
     * Set by the open button of the push reminder before the settings page is launched; onResume
     * reads and clears it so the permission state is checked once on return.
     */
    private boolean mBcPushOpenNotify = false; // 从系统通知开启页返回，如果开启需刷新会话
    /**
     * Non-null once an im_bc conversation is bound; the lookup callbacks test it so a later
     * callback does not bind a second time, and initBcChatInfo nulls it for each new intent.
     */
    private ZenvelixSendMsgHelper mBcMsgHelper;
    /**
     * True only after syncConversationLocked binds an im_cc conversation whose entity type is G;
     * it gates the upload on resume, the upload after a send and the disturb prompt.
     */
    private boolean mIsCcGroupChat;
    /**
     * Last conversation passed to syncConversationLocked, stored together with its code in
     * mConversationCode; the getters below return it only while the two still match.
     */
    private Conversation mConversation;
    private String mConversationCode;
    /**
     * Read from the intent's targetId and targetType query parameters; updateConversationByImCc
     * builds the group identifier from them, and mTargetType falls back to -1 when absent.
     */
    private String mTargetId;
    private String mTargetType;
    private String mSessionId;
    private String mBizSubType;
    private ZenvelixSendMsgHelper mCcMsgHelper;
    /**
     * Raised in onPause so the next onResume re-queries the group conversation and posts
     * MSG_UPLOAD_CONFIG_FOR_GROUP; cleared when that happens or when a group is first bound.
     */
    private boolean mCcGroupShouldUploadOnResume = false;
    /**
     * Kept so onStop can unregister the one-shot creation listener from the im_bc conversation
     * service if it has not removed itself yet.
     */
    private ConversationService.EventListener mConversationEventListener;
    /**
     * im_cc data service, fetched lazily in initCcChatInfo and reused by the group lookup, the
     * upload and the remind switch change; while it is null, no group work starts.
     */
    IDataSDKServiceFacade mCcDataService;
    /**
     * Share payload from the intent's shareInfo extra; MSG_SEND_SHARE_CARD sends it through
     * whichever helper is bound and then nulls it, so it goes out once.
     */
    private ZenvelixShareMsgCardInfo mZenvelixShareMsgCardInfo;
    private JSONObject mShareConfigObj;
    private String mBcTargetType;
    private String mBcTarget;
    private String mBcQuestion;
    /**
     * Delay in seconds before the group disturb check runs; 10 unless the group config supplies
     * disturbDialogShowTimeS, giving 10,000 ms by default.
     */
    private int mGroupDisturbShowS = 10;
    /**
     * JSON object text mapping a conversation code to the last prompt time in milliseconds, read
     * in initOrangeConfigAndOther and parsed again by MSG_GROUP_SHOW_DISTURB_DIALOG.
     */
    private String mGroupDisturbLastTimeJsonStr;
    /**
     * Set when an im_bc message arrives and reset for each new page in handleNewMpPage.
     */
    private boolean mSellerMessageSent;
    /**
     * Background handler created lazily in handleNewMpPage and whose looper is quit in onDestroy;
     * delayed tasks and the blocking group upload run on it instead of the main thread.
     */
    private ZenvelixMainMpHandler mMainMpHandler;
    /**
     * Holds at most one message listener per data source type, keyed by type, so repeated adds do
     * nothing and onStop can find each listener to unregister it.
     */
    private HashMap<String, MessageService.EventListener> mMessageEventListenerMap = new HashMap<>(4);
    /**
     * Guards handleChangeSellerMessageDelayed so that removing and re-posting MSG_NEXT_SELLER
     * happen as one step when several callers race.
     */
    private final Object mChangeSellerMessageDelayedLock = new Object();
    /**
     * showTimeS object from interactUrlConfig: a delay in seconds per overlay URL field, used by
     * initWebViewOverlay.
     */
    private JSONObject mGroupConfigShowTimeSObj;
    /**
     * groupUploadConfig object whose enterPageEnable and sendMsgEnable booleans can switch off the
     * two group upload triggers.
     */
    private JSONObject mGroupConfigUploadConfigObj;

    /**
     * Builds the callback for TripPlanCardStatusHandler.requestCardStatus. It drills into
     * response.getData().data, may send mBcQuestion as text, then acts on action: 1 posts
     * MSG_TRIP_PLAN_CARD_SECOND_TYPE and 2 posts MSG_HIGHLIGHTED_TEXT carrying the text and
     * highlight indices, each 2,000 ms later. Any other or missing action sends nothing further,
     * and a failed request is only logged.
     */
    private @NonNull
    FusionCallBack getTripPlanCardStatusCallBack() {
        return new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
                if (fusionMessage == null) {
                    return;
                }
                TripPlanCardStatusPOJO.Response response = (TripPlanCardStatusPOJO.Response) fusionMessage.getResponseData();
                if (response == null) {
                    return;
                }
                JSONObject jsonObject = response.getData();
                if (jsonObject == null) {
                    return;
                }

                // The payload sits one level down: the response body holds another object under
                // data, and each missing level ends the callback silently.
                jsonObject = jsonObject.getJSONObject("data");
                if (jsonObject == null) {
                    return;
                }
                String actionString = null;
                // Read in its own try so a type error leaves actionString null, which skips both
                // action branches but still lets the sendBcQuestion step below run.
                try {
                    actionString = jsonObject.getObject("action", String.class);
                } catch (JSONException e) {
                    UniApi.c().e("MTOP: TripPlanCardStatusHandler", "getObject : action error: " + e);
                }

                try {
                    // getBooleanValue yields false when the key is absent, so the question goes
                    // out only on an explicit true and a non-empty mBcQuestion taken from the
                    // intent.
                    boolean sendBcQuestion = jsonObject.getBooleanValue("sendBcQuestion");
                    if (sendBcQuestion && !TextUtils.isEmpty(mBcQuestion)) {
                        HashMap<String, String> args = new HashMap<>(2);
                        args.put("content", mBcQuestion);
                        UniApi.g().uploadClickProps(null, "bc_question", args, WangxinUtils.buildSpmId("fli_bc_chat_input", "bc_question"));
                        if (mBcMsgHelper != null) {
                            mBcMsgHelper.sendTextMessage(mBcQuestion, null);
                        }
                    }
                } catch (JSONException e) {
                    UniApi.c().e("MTOP: TripPlanCardStatusHandler", "getBoolean KEY_SEND_BC_QUESTION error: " + e);
                }

                // Delayed 2 s on the background handler; a stop or a new intent within that window
                // clears the queue and drops it.
                if ("1".equals(actionString)) {
                    if (mMainMpHandler != null) {
                        mMainMpHandler.sendEmptyMessageDelayed(ZenvelixMainMpHandler.MSG_TRIP_PLAN_CARD_SECOND_TYPE, 2000);
                    }
                } else if ("2".equals(actionString)) {
                    // 发送留资消息
                    String text = null;
                    // Indices default to 0, so a missing pair gives an empty highlight; they
                    // travel in arg1 and arg2 of the handler message, with the text in obj.
                    int highlightStart = 0;
                    int highlightEnd = 0;
                    try {
                        text = jsonObject.getObject("text", String.class);
                        highlightStart = jsonObject.getIntValue("highlightStartIndex");
                        highlightEnd = jsonObject.getIntValue("highlightEndIndex");
                    } catch (JSONException e) {
                        UniApi.c().e("MTOP: TripPlanCardStatusHandler", "getObject ACTION_SEND_MESSAGE error: " + e);
                    }
                    if (!TextUtils.isEmpty(text) && mMainMpHandler != null) {
                        final android.os.Message msg =
                                mMainMpHandler.obtainMessage(ZenvelixMainMpHandler.MSG_HIGHLIGHTED_TEXT, highlightStart, highlightEnd, text);
                        mMainMpHandler.sendMessageDelayed(msg, 2000);
                    }
                }
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                super.onFailed(fusionMessage);
                UniApi.c().d("MTOP: TripPlanCardStatusHandler", "getTripPlanCardStatusCallBack: onFailed");
            }
        };
    }

    /**
     * Returns the bound conversation's content, or null before any conversation is bound. The code
     * check is shared with getConversation and getConversationCode, which all read the pair
     * written together by syncConversationLocked.
     */
    public ConversationContent getConversationContent() {
        if (mConversation != null && TextUtils.equals(mConversation.getConversationCode(), mConversationCode)) {
            return mConversation.getConversationContent();
        }
        return null;
    }

    public String getBcTargetType() {
        return mBcTargetType;
    }

    public String getBcTarget() {
        return mBcTarget;
    }

    public Conversation getConversation() {
        if (mConversation != null && TextUtils.equals(mConversation.getConversationCode(), mConversationCode)) {
            return mConversation;
        }
        return null;
    }

    public String getConversationCode() {
        if (mConversation != null && TextUtils.equals(mConversation.getConversationCode(), mConversationCode)) {
            return mConversationCode;
        }
        return null;
    }

    /**
     * Order matters: the template is bound before super.onCreate, then config is read so
     * mShareConfigObj and mSystemPushShouldReminder are set before dealWithIntentData reaches
     * handleNewConversation, which uses both.
     */
    protected void onCreate(Bundle savedInstanceState) {
        UniApi.c().d(TAG, "onCreate");
        mPageTemplate = new ChatPageTemplate();
        mPageTemplate.onBindPage(this);
        super.onCreate(savedInstanceState);
        mPageTemplate.onCreate(savedInstanceState);
        initOrangeConfigAndOther();
        final Intent intent = getIntent();
        dealWithIntentData(intent);
    }

    /**
     * Reads the push reminder interval and compares it with the stored last reminder time, then
     * loads the group config (overlay delays, upload switches, disturb delay), the stored disturb
     * map and the share defaults. Parse failures are logged and leave the field defaults in place.
     */
    private void initOrangeConfigAndOther() {
        int reminderIntervalDay = UniApi.a().h("zenvelix_bc_push", "push_reminder_interval", 0);
        // The cast widens before multiplying, so large day counts do not overflow int: 30 days
        // gives 2,592,000,000 ms, above Integer.MAX_VALUE of 2,147,483,647.
        long interval = (long) reminderIntervalDay * 24 * 60 * 60 * 1000;
        long lastTimeMillis = FSharedPreferences.a().getLong("bc_push_reminder_last_time", 0L);
        final long currentTimeMillis = SDKUtils.getCorrectionTimeMillis();
        // A 0 interval disables the reminder. With 7 days (604,800,000 ms) and a last time 8 days
        // ago the difference exceeds the interval and the flag is set; with no stored time (0) any
        // positive interval qualifies.
        if (interval > 0 && currentTimeMillis - lastTimeMillis >= interval) {
            mSystemPushShouldReminder = true;
        }

        // Expected shape: an object with interactUrlConfig.showTimeS, groupUploadConfig and
        // disturbDialogShowTimeS; each part is applied only when present, so a partial config
        // keeps the other defaults.
        final String groupConfigString = UniApi.a().f("mpm_business_switch", "zenvelixGroupConfig", "");
        if (!TextUtils.isEmpty(groupConfigString)) {
            try {
                final JSONObject groupConfigJsonObject = JSON.parseObject(groupConfigString);
                if (groupConfigJsonObject != null) {
                    final JSONObject interactUrlConfig = groupConfigJsonObject.getJSONObject("interactUrlConfig");
                    if (interactUrlConfig != null) {
                        final JSONObject showTimeS = interactUrlConfig.getJSONObject("showTimeS");
                        if (showTimeS != null) {
                            mGroupConfigShowTimeSObj = showTimeS;
                        }
                    }
                    final JSONObject uploadConfig = groupConfigJsonObject.getJSONObject("groupUploadConfig");
                    if (uploadConfig != null) {
                        mGroupConfigUploadConfigObj = uploadConfig;
                    }
                    final Integer disturbDialogShowTimeS = groupConfigJsonObject.getInteger("disturbDialogShowTimeS");
                    if (disturbDialogShowTimeS != null) {
                        mGroupDisturbShowS = disturbDialogShowTimeS;
                    }
                }
            } catch (Exception e) {
                UniApi.c().e(TAG, "parse groupConfigString error: " + e);
            }
        }

        // 取出存储的时间
        mGroupDisturbLastTimeJsonStr = FSharedPreferences.a().getString("disturb_reminder_last_time", "");

        // The whole shareConfig object is kept; handleNewConversation reads source_name and
        // source_icon from it only when the incoming share info lacks them.
        final String shareConfigString = UniApi.a().f("mpm_business_switch", "shareConfig", "");
        if (!TextUtils.isEmpty(shareConfigString)) {
            try {
                final JSONObject shareConfigJsonObject = JSON.parseObject(shareConfigString);
                if (shareConfigJsonObject != null) {
                    mShareConfigObj = shareConfigJsonObject;
                }
            } catch (Exception e) {
                UniApi.c().e(TAG, "parse shareConfigString error: " + e);
            }
        }
    }

    @Override
    protected boolean isOnCreateOnLoad() {
        return mPageTemplate.isOnCreateOnLoad();
    }

    /**
     * Unregisters both message listeners and the im_bc creation listener and drops every pending
     * handler message, so timers such as the five-minute seller switch do not survive a stop.
     * onStart re-adds message listeners only for helpers already bound, and the creation listener
     * is not re-added.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mPageTemplate.onStop();
        removeMessageListenerByType("im_bc");
        IDataSDKServiceFacade ccDataService = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "im_bc");
        if (ccDataService != null) {
            try {
                if (mConversationEventListener != null) {
                    ccDataService.getConversationService().removeEventListener(mConversationEventListener);
                }
            } catch (Exception e) {
                UniApi.c().d(TAG, e.toString());
            }
        }
        removeMessageListenerByType("im_cc");
        if (mMainMpHandler != null) {
            mMainMpHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPageTemplate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPageTemplate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Marks that the next onResume should refresh and re-upload group state; onResume acts on it
     * only for group chats.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mPageTemplate.onPause();
        UniApi.c().d(TAG, "onPause");
        mCcGroupShouldUploadOnResume = true;
    }

    /**
     * Reads targetId from the dynamic container parameters and, if present, looks up the matching
     * im_bc conversation by identifier (target type 3, biz type 10001, entity U). A conversation
     * found while no im_bc helper exists is bound through syncConversationLocked; lookup errors
     * are ignored.
     */
    @Override
    protected void onReady() {
        UniApi.c().d(TAG, "onReady");
        mPageTemplate.onReady();
        String sellerId = null;
        try {
            sellerId = getDynamicContainer().getParam().getString("targetId");
        } catch (Exception e) {
            UniApi.c().e(TAG, e.toString());
        }
        if (!TextUtils.isEmpty(sellerId)) {
            IDataSDKServiceFacade ccDataService = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "im_bc");
            if (ccDataService != null) {
                try {
                    final List<ConversationIdentifier> ccIds =
                            Collections.singletonList(new ConversationIdentifier(Target.obtain("3", sellerId),
                                    "10001", "U"));
                    ccDataService.getConversationService().listConversationByIdentifiers(ccIds, null, new DataCallback() {
                        @Override
                        public void onData(Object result) {
                            // Unchecked cast of the callback result; only the first conversation
                            // is used.
                            List<Conversation> conversations = (List<Conversation>) result;
                            if (conversations == null || conversations.isEmpty()) {
                                return;
                            }
                            Conversation c = conversations.get(0);
                            if (c == null) {
                                return;
                            }
                            if (mBcMsgHelper == null) {
                                syncConversationLocked(c, "im_bc");
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage, Object data) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                } catch (Exception e) {
                    UniApi.c().e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * After a pause, a bound group is re-queried with MSG_UPLOAD_CONFIG_FOR_GROUP as follow-up.
     * After a return from the notification settings page, the permission state is reported; if
     * enabled the group disturb check is scheduled, otherwise the current conversation's prompt
     * time is recorded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UniApi.c().d(TAG, "onResume");
        mPageTemplate.onResume();
        if (mIsCcGroupChat && mCcGroupShouldUploadOnResume) {
            updateConversationByImCc(ZenvelixMainMpHandler.MSG_UPLOAD_CONFIG_FOR_GROUP);
            mCcGroupShouldUploadOnResume = false;
        }
        if (mBcPushOpenNotify) {
            // Cleared first so later resumes without a trip to settings do not repeat the check.
            mBcPushOpenNotify = false;
            final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
            final boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
            final HashMap<String, String> trackArgs = new HashMap<>();
            trackArgs.put("sellerId", getSellerId());
            trackArgs.put("userId", getAccountUserId());
            final String evN = areNotificationsEnabled ? "bcpush_notify_on" : "bcpush_notify_off";
            UniApi.g().trackCommitEvent(evN, null, trackArgs);
            if (areNotificationsEnabled) {
                sendMsgGroupShowDisturbDialog();
            } else {
                updateDisturbLastTimeForGroup();
            }
        }
    }

    /**
     * 更新群聊消息提醒接收提示的时间
     */
    public void updateDisturbLastTimeForGroup() {
        try {
            JSONObject groupDisturbLastTimeObj = JSON.parseObject(mGroupDisturbLastTimeJsonStr);
            if (groupDisturbLastTimeObj == null) {
                groupDisturbLastTimeObj = new JSONObject();
            }

            final long currentTime = SDKUtils.getCorrectionTimeMillis();
            groupDisturbLastTimeObj.put(mConversationCode, currentTime);
            FSharedPreferences.a().edit().putString("disturb_reminder_last_time", groupDisturbLastTimeObj.toJSONString()).commit();
        } catch (Exception e) {
            UniApi.c().e(TAG, "updateDisturbLastTimeForGroup error: " + e);
        }
    }

    /**
     * Re-registers message listeners removed in onStop, but only for data sources whose helper is
     * already bound; a helper bound later registers its own listener in syncConversationLocked.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mBcMsgHelper != null) {
            addMessageListenerByType("im_bc");
        }
        if (mCcMsgHelper != null) {
            addMessageListenerByType("im_cc");
        }
    }

    /**
     * Pending messages are removed before quitSafely so no delayed task runs after destruction;
     * quitting ends the HandlerThread started in handleNewMpPage. Failures in the remaining
     * teardown calls are logged, not thrown.
     */
    @Override
    protected void onDestroy() {
        if (mMainMpHandler != null) {
            mMainMpHandler.removeCallbacksAndMessages(null);
            mMainMpHandler.getLooper().quitSafely();
        }
        try {
            super.onDestroy();
            mPageTemplate.onDestroy();
            FSharedPreferences.c();
        } catch (Exception e) {
            UniApi.c().e(TAG, e.toString());
        }
    }

    @Override
    public String getCurrentUrl() {
        return null;
    }

    @Override
    public String getPageName() {
        return SPM_PAGE_NAME;
    }

    @Override
    public String getPageSpmCnt() {
        return "181.13581947.0.0";
    }

    /**
     * handleNewMpPage runs first so the handler exists and tasks of a previous page are dropped. A
     * missing URI stops here. Chat entry links gain fixed extras and a target id; short links are
     * rewritten to the dynamic chat page with im_cc as data source. handleNewConversation then
     * reads the possibly changed intent.
     */
    private void dealWithIntentData(Intent intent) {
        UniApi.c().d(TAG, "dealWithIntentData");
        handleNewMpPage();

        final Uri uri = intent.getData();
        if (uri == null) {
            UniApi.c().e(TAG, "dealWithIntentData: uri == null");
            return;
        }
        final String uriStr = uri.toString();
        // An empty string is only logged; matching below continues.
        if (TextUtils.isEmpty(uriStr)) {
            UniApi.c().e(TAG, "dealWithIntentData: uriStr is empty.");
        }
        UniApi.c().d(TAG, "dealWithIntentData: uri: " + uriStr);

        // Three entry forms share this branch, one matched by host and two by path fragment; all
        // get the same fixed targetType, entityType and bizType extras.
        if ("wangxinchat".equals(uri.getHost())
                || (uriStr.contains("//h5.m.taobao.com/wx/h5chat.html"))
                || (uriStr.contains("/app/tb-chatting/tbms-chat/pages/index"))
        ) {
            final Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();

            bundle.putString("targetType", "3");
            bundle.putString("entityType", "U");
            bundle.putString("bizType", "11001");
            // Links with a #!dialog fragment carry their ids in dash-separated segments parsed by
            // putParamsBundle; other links take ids from the extras.
            if (uriStr.contains("#!dialog")) {
                putParamsBundle(bundle, uriStr);
            } else {
                // Target precedence is sellName, then seller_name, then targetId. A value the
                // account check accepts is stored as TARGETID unchanged; any other value gets a
                // fixed prefix first.
                String target = bundle.getString("sellName");
                if (TextUtils.isEmpty(target)) {
                    target = bundle.getString("seller_name");
                }

                if (TextUtils.isEmpty(target)) {
                    target = bundle.getString("targetId");
                }

                if (!TextUtils.isEmpty(target)) {
                    if (AccountUtils.isAliGroupAccount(target)) {
                        bundle.putString(WXConstantsOut.TARGETID, target);
                    } else {
                        bundle.putString(WXConstantsOut.TARGETID, "cntaobao" + target);
                    }
                }

                // With no id extra, the id query parameter of custom_info's item_url is used. A
                // missing or malformed custom_info or URL throws inside the try and leaves id
                // empty, so itemid is not set.
                String id = bundle.getString("id");
                if (TextUtils.isEmpty(id)) {
                    try {
                        JSONObject customInfo = JSON.parseObject(bundle.getString("custom_info"));
                        if (customInfo != null) {
                            final String itemUrl = customInfo.getString("item_url");
                            id = Uri.parse(itemUrl).getQueryParameter("id");
                        }
                    } catch (Exception e) {
                        UniApi.c().e(TAG, e.toString());
                    }
                }

                if (!TextUtils.isEmpty(id)) {
                    bundle.putString("itemid", id);
                }
            }
            // putExtras merges the bundle back into the same intent that handleNewConversation
            // reads next.
            intent.putExtras(bundle);
        } else if (uriStr.contains("//tb.cn/n/im/chat")) {
            // 兼容淘宝短链
            final Uri router = Uri.parse(uri.toString().
                    replace(URLUtil.getUrlWithoutParameters(uri.toString()), "http://tb.cn/n/im/dynamic/chat.html"));
            intent.setData(router.buildUpon()
                    .appendQueryParameter("bizConfigType", "mpm_chat")
                    .appendQueryParameter("datasourceType", "im_cc")
                    .build());
        }

        handleNewConversation(intent);
    }

    /**
     * Example: a path ending in #!dialog-A-100-200-300 yields the tail -A-100-200-300, which
     * splits into an empty first segment, then A, 100, 200 and 300. Segment 1 is Base64-decoded
     * into the target id (prefixed unless the account check accepts it), 2 becomes itemid, 3
     * shopid and 4 orderid; later segments are ignored and empty ones are skipped.
     */
    private void putParamsBundle(Bundle params, String path) {
        int zenvelixTripDialogKeyIndexStart = path.indexOf("!dialog");
        String cache_url_value = null;
        // The only caller passes paths containing #!dialog, so the index is at least 1; a missing
        // marker or an empty tail returns without touching the bundle.
        if (zenvelixTripDialogKeyIndexStart > 0) {
            cache_url_value = path.substring(zenvelixTripDialogKeyIndexStart + "!dialog".length());
        }
        if (TextUtils.isEmpty(cache_url_value)) {
            return;
        }

        String[] split = cache_url_value.split("-");
        int length = split != null ? split.length : 0;
        for (int i = 0; i < length; i++) {
            if (i == 1) {
                String targetIdBase64 = split[1];
                String targetId = Base64Util.decode(targetIdBase64);
                if (!TextUtils.isEmpty(targetId)) {
                    if (AccountUtils.isAliGroupAccount(targetId)) {
                        params.putString(WXConstantsOut.TARGETID, targetId);
                    } else {
                        params.putString(WXConstantsOut.TARGETID, "cntaobao" + targetId);
                    }
                }
            } else if (i == 2) {
                String valueString = split[2];
                if (!TextUtils.isEmpty(valueString)) {
                    params.putString("itemid", valueString);
                }
            } else if (i == 3) {
                String valueString = split[3];
                if (!TextUtils.isEmpty(valueString)) {
                    params.putString("shopid", valueString);
                }
            } else if (i == 4) {
                String valueString = split[4];
                if (!TextUtils.isEmpty(valueString)) {
                    params.putString("orderid", valueString);
                }
            }
        }
    }

    /**
     * 接收到新打开的页面,初始化页面需要新的getIntent.
     * 新打开页面需要清理掉旧页面消息.
     */
    private void handleNewMpPage() {
        // Creates the handler on first use only, so onNewIntent reuses the same thread. Clearing
        // its queue drops delayed tasks meant for the previous conversation, such as a pending
        // seller switch or share card, and the biz id in MpMessageManager is set to an empty
        // string.
        if (mMainMpHandler == null) {
            HandlerThread thread = new HandlerThread(HANDLER_THREAD_NAME);
            thread.start();
            mMainMpHandler = new ZenvelixMainMpHandler(thread.getLooper());
        }
        mMainMpHandler.removeCallbacksAndMessages(null);
        mSellerMessageSent = false;
        MpMessageManager.getInstance().setBizId("");
    }

    /**
     * Parses the optional shareInfo extra and the target parameters, routes to the group path when
     * the target id contains 0_G_ and to the one-to-one path otherwise, and finally either
     * schedules the group disturb check or, with notifications off and the interval elapsed,
     * builds the push reminder.
     */
    private void handleNewConversation(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            UniApi.c().e(TAG, "handleNewConversation url = null");
            return;
        }
        UniApi.c().d(TAG, "handleNewConversation: uri: " + uri);

        final Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                final Object shareInfoObj = extras.get("shareInfo");
                // Only a String extra is parsed; a parse error is logged and leaves any earlier
                // share card info in place.
                if (shareInfoObj instanceof String) {
                    final String shareString = (String) shareInfoObj;
                    UniApi.c().d(TAG, "shareString: " + shareString);
                    final JSONObject jsonObject = JSON.parseObject(shareString);
                    mZenvelixShareMsgCardInfo = new ZenvelixShareMsgCardInfo(jsonObject);
                    // Missing name and icon get a built-in default first and then the shareConfig
                    // value when present, so config overrides the built-in default but never a
                    // value from the share payload.
                    if (TextUtils.isEmpty(mZenvelixShareMsgCardInfo.getSourceName())) {
                        mZenvelixShareMsgCardInfo.setSourceName("飞猪 Zenvelix");
                        if (mShareConfigObj != null) {
                            String sourceName = mShareConfigObj.getString("source_name");
                            if (!TextUtils.isEmpty(sourceName)) {
                                mZenvelixShareMsgCardInfo.setSourceName(sourceName);
                            }
                        }
                    }
                    if (TextUtils.isEmpty(mZenvelixShareMsgCardInfo.getSourceIcon())) {
                        mZenvelixShareMsgCardInfo.setSourceIcon("https://img.alicdn.com/imgextra/i4/O1CN01xQhnXw1kgbWuyj1tc_!!6000000004713-2-tps-100-100.png");
                        if (mShareConfigObj != null) {
                            String sourceIcon = mShareConfigObj.getString("source_icon");
                            if (!TextUtils.isEmpty(sourceIcon)) {
                                mZenvelixShareMsgCardInfo.setSourceIcon(sourceIcon);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                UniApi.c().e(TAG, "extras.get error: " + e);
            }
        }

        // targetType defaults to -1; without targetId the id is derived from sessionid by
        // AmpUtil.getGroupIdFromOldGroupCcode.
        mTargetId = uri.getQueryParameter("targetId");
        mTargetType = uri.getQueryParameter("targetType");
        if (TextUtils.isEmpty(mTargetType)) {
            mTargetType = "-1";
        }
        mSessionId = uri.getQueryParameter("sessionid");
        mBizSubType = uri.getQueryParameter("bizSubType");
        if (TextUtils.isEmpty(mTargetId)) {
            mTargetId = AmpUtil.getGroupIdFromOldGroupCcode(mSessionId, "3");
        }

        UniApi.c().d(TAG, "mTargetId: " + mTargetId);
        UniApi.c().d(TAG, "mTargetType: " + mTargetType);
        UniApi.c().d(TAG, "mSessionId: " + mSessionId);

        // An empty target id or one without 0_G_ takes the one-to-one path, so a group id derived
        // from sessionid can still select the group path.
        if (TextUtils.isEmpty(mTargetId) || !mTargetId.contains("0_G_")) {
            // 单聊
            initBcChatInfo(uri);
        } else {
            // 群聊
            initCcChatInfo(uri);
        }

        // With notifications on, only the delayed group disturb check is scheduled. With them off
        // and the interval elapsed, the reminder is built, the flag cleared and the current time
        // stored, so the next reminder waits a full interval whichever button is pressed.
        final boolean areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (areNotificationsEnabled) {
            sendMsgGroupShowDisturbDialog();
        } else if (mSystemPushShouldReminder) {
            final HashMap<String, String> trackArgs = new HashMap<>();
            // Prefers the TARGETID query parameter; otherwise getSellerId, which returns null
            // until syncConversationLocked has bound a conversation.
            String sellerId = uri.getQueryParameter(WXConstantsOut.TARGETID);
            trackArgs.put("sellerId", TextUtils.isEmpty(sellerId) ? getSellerId() : sellerId);
            trackArgs.put("userId", getAccountUserId());
            UniApi.g().trackExposure(WangxinUtils.buildSpmId("bcpush_notify_dialog", "dialog_show"),
                    getPageName(), "dialog_show", trackArgs);
            new UIHelper(this).j("打开通知提醒", "打开消息通知，重要消息不错过", "开启提醒",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Set before the settings page opens so onResume checks the permission
                            // once the user comes back.
                            mBcPushOpenNotify = true;
                            final HashMap<String, String> leftTrackArgs = new HashMap<>();
                            leftTrackArgs.put("sellerId", TextUtils.isEmpty(sellerId) ? getSellerId() : sellerId);
                            leftTrackArgs.put("userId", getAccountUserId());
                            UniApi.g().c(getPageName(),
                                    WangxinUtils.buildSpmId("bcpush_notify_dialog", "open"), "open", leftTrackArgs);
                            NotifyPermissionUtils.startNotificationSettingPage(ZenvelixMainMpActivity.this);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final HashMap<String, String> rightTrackArgs = new HashMap<>();
                            rightTrackArgs.put("sellerId", TextUtils.isEmpty(sellerId) ? getSellerId() : sellerId);
                            rightTrackArgs.put("userId", getAccountUserId());
                            UniApi.g().c(getPageName(),
                                    WangxinUtils.buildSpmId("bcpush_notify_dialog", "cancel"), "cancel", rightTrackArgs);
                            dialog.dismiss();
                        }
                    }, false);
            mSystemPushShouldReminder = false;
            FSharedPreferences.a().edit()
                    .putLong("bc_push_reminder_last_time", SDKUtils.getCorrectionTimeMillis())
                    .commit();
        }
    }

    /**
     * 延迟显示群聊消息提醒接收提示
     */
    private void sendMsgGroupShowDisturbDialog() {
        if (mMainMpHandler == null) {
            return;
        }
        mMainMpHandler.removeMessages(ZenvelixMainMpHandler.MSG_GROUP_SHOW_DISTURB_DIALOG);
        mMainMpHandler.sendEmptyMessageDelayed(ZenvelixMainMpHandler.MSG_GROUP_SHOW_DISTURB_DIALOG, mGroupDisturbShowS * 1000L);
    }

    /**
     * Group path: caches the im_cc data service and starts the group lookup with 0 as follow-up
     * code, meaning no extra handler message. Unlike initBcChatInfo it does not reset the helpers,
     * so syncConversationLocked binds a group helper only when none is bound.
     */
    private void initCcChatInfo(@NonNull Uri uri) {
        UniApi.c().d(TAG, "initCcChatInfo: " + uri);
        if (mCcDataService == null) {
            mCcDataService = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "im_cc");
        }
        if (mCcDataService == null) {
            UniApi.c().e(TAG, "initCcChatInfo: ccDataService == null");
            return;
        }
        if (TextUtils.isEmpty(mTargetId)) {
            UniApi.c().e(TAG, "initCcChatInfo: mTargetId is empty");
            return;
        }
        updateConversationByImCc(0);
    }

    private void initBcChatInfo(@NonNull Uri uri) {
        UniApi.c().d(TAG, "initBcChatInfo: " + uri);
        // The helpers and the group flag are reset so that a conversation from the new intent can
        // bind a fresh bc helper.
        mBcMsgHelper = null;
        mCcMsgHelper = null;
        mIsCcGroupChat = false;

        // With a ccode the conversation is looked up directly; without one the page waits for a
        // created conversation reported by the im_bc conversation service.
        String ccode = uri.getQueryParameter("ccode");
        if (TextUtils.isEmpty(ccode)) {
            UniApi.c().d(TAG, "handleNewConversation listener");
            initConversationListener();
        } else {
            UniApi.c().d(TAG, "handleNewConversation ccode");
            syncConversationByCode(ccode);
        }

        // These feed the card status request in syncConversationLocked and the
        // MSG_TRIP_PLAN_CARD_SECOND_TYPE and MSG_NEXT_SELLER tasks.
        mBcQuestion = uri.getQueryParameter("bcQuestion");
        mBcTargetType = uri.getQueryParameter("bcTargetType");
        mBcTarget = uri.getQueryParameter("bcTarget");
    }

    /**
     * One-shot listener: on the first onConversationCreate with a non-empty list it binds the
     * first conversation if no im_bc helper exists, then unregisters itself. Every other event is
     * ignored. It is kept in mConversationEventListener so onStop can remove it if it never fires.
     */
    private void initConversationListener() {
        UniApi.c().d(TAG, "initConversationListener ");
        mConversationEventListener = new ConversationService.EventListener() {
            @Override
            public void onConversationRefreshed(List<Conversation> list) {
            }

            @Override
            public void onConversationCreate(List<Conversation> list) {
                UniApi.c().d(TAG, "initConversationListener onConversationCreate");
                if (list == null || list.isEmpty()) {
                    return;
                }
                Conversation conversation = list.get(0);
                if (conversation == null) {
                    return;
                }
                if (mBcMsgHelper == null) {
                    syncConversationLocked(conversation, "im_bc");
                }
                IDataSDKServiceFacade dataService = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "im_bc");
                if (dataService != null) {
                    try {
                        // Removal happens even when the conversation was not bound because a
                        // helper already existed.
                        dataService.getConversationService().removeEventListener(this);
                    } catch (Exception e) {
                        UniApi.c().e(TAG, e.toString());
                    }
                }
            }

            @Override
            public void onConversationUpdate(List<NtfConversationUpdate> list) {
            }

            @Override
            public void onConversationDelete(List<NtfConversationDelete> list) {
            }

            @Override
            public void onDeleteAllConversation() {
            }

            @Override
            public void onPeerInputStatusChg(String s, int i) {
            }

            @Override
            public void onMarkAllConversationReaded() {
            }
        };
        IDataSDKServiceFacade dataService = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "im_bc");
        if (dataService != null) {
            try {
                dataService.getConversationService().addEventListener(mConversationEventListener);
            } catch (Exception e) {
                UniApi.c().e(TAG, e.toString());
            }
        }
    }

    /**
     * Looks up one im_bc conversation by code and binds it when no im_bc helper exists yet; an
     * empty code, a missing service, an empty result or an error leaves the page unbound.
     */
    private void syncConversationByCode(String ccode) {
        if (TextUtils.isEmpty(ccode)) {
            return;
        }
        IDataSDKServiceFacade bcDataService = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "im_bc");
        if (bcDataService != null) {
            try {
                bcDataService.getConversationService()
                        .listConversationByCCodes(Collections.singletonList(ccode), null, new DataCallback() {
                            @Override
                            public void onData(Object result) {
                                List<Conversation> conversations = (List<Conversation>) result;
                                if (conversations == null || conversations.isEmpty()) {
                                    return;
                                }
                                final Conversation conversation = conversations.get(0);
                                if (conversation == null) {
                                    return;
                                }
                                if (mBcMsgHelper == null) {
                                    syncConversationLocked(conversation, "im_bc");
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage, Object data) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } catch (Exception e) {
                UniApi.c().e(TAG, e.toString());
            }
        }
    }

    /**
     * Records any non-null conversation and its code even when a helper is already bound, so
     * repeat group lookups refresh mConversation for the upload. Helpers are created only while
     * both are null: im_bc registers a listener, creates the helper, may send risk warnings and
     * requests the card status; im_cc creates the helper and, for entity type G, starts the
     * overlay request and an upload. Either path then posts the share card.
     */
    private void syncConversationLocked(Conversation conversation, String dataSourceType) {
        if (conversation != null) {
            mConversation = conversation;
            mConversationCode = mConversation.getConversationCode();
            if (mBcMsgHelper == null && mCcMsgHelper == null) {
                addMessageListenerByType(dataSourceType);
                if ("im_bc".equals(dataSourceType)) {
                    UniApi.c().d(TAG, "initBcMsgHelper");
                    mBcMsgHelper = new ZenvelixSendMsgHelper(getIdentifier(), mConversationCode, dataSourceType);
                    // This second call for the same type returns early, because the map already
                    // holds the listener registered above.
                    addMessageListenerByType(dataSourceType);
                    sendRiskWarningSystemMsg();
                    // The conversation's target id serves as the seller id for the card status
                    // request.
                    String sellerId = conversation.getConversationIdentifier().getTarget().getTargetId();
                    TripPlanCardStatusHandler.getInstance().requestCardStatus(sellerId, mBcTargetType, mBcTarget, getTripPlanCardStatusCallBack());
                } else if ("im_cc".equals(dataSourceType)) {
                    UniApi.c().d(TAG, "initCcMsgHelper");
                    mCcMsgHelper = new ZenvelixSendMsgHelper(getIdentifier(), mConversationCode, dataSourceType);
                    if (TextUtils.equals("G", mConversation.getConversationIdentifier().getEntityType())) {
                        mIsCcGroupChat = true;
                        // The upload is posted right below, so the resume flag is cleared to avoid
                        // a second one.
                        mCcGroupShouldUploadOnResume = false;
                        // Without the handler neither the overlay request nor the upload starts.
                        if (mMainMpHandler != null) {
                            initWebViewOverlay(mConversation);
                            mMainMpHandler.sendEmptyMessage(ZenvelixMainMpHandler.MSG_UPLOAD_CONFIG_FOR_GROUP);
                        }
                    }
                }
                // Posted for either data source; the handler case does nothing when the intent
                // carried no share info.
                if (mMainMpHandler != null) {
                    mMainMpHandler.sendEmptyMessage(ZenvelixMainMpHandler.MSG_SEND_SHARE_CARD);
                }
            }
        }
    }

    /**
     * Fetches the newest single message of the bound im_bc conversation; only when the result list
     * is empty, meaning the conversation has no messages yet, are the two warning system messages
     * sent. A null result, a null list or an error sends nothing.
     */
    private void sendRiskWarningSystemMsg() {
        if (mBcMsgHelper == null || TextUtils.isEmpty(mConversationCode)) {
            return;
        }
        IDataSDKServiceFacade bcDataService = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "im_bc");
        if (bcDataService == null) {
            return;
        }
        IMessageServiceFacade messageService = bcDataService.getMessageService();
        if (messageService == null) {
            return;
        }
        messageService.listMessageByConversationCode(mConversationCode, null, 1, FetchType.FetchTypeNew,
                new HashMap<String, String>(), new DataCallback() {
                    @Override
                    public void onData(Object result) {
                        MessageResult messageResult = (MessageResult) result;
                        if (messageResult == null) {
                            return;
                        }
                        final List<Message> messages = (List<Message>) messageResult.getData();
                        if (messages == null || !messages.isEmpty()) {
                            return;
                        }
                        mBcMsgHelper.sendSystemMessage("请勿使用阿里旺旺以外的其它聊天工具以确保沟通、交易的安全。", null, true);
                        mBcMsgHelper.sendSystemMessage("私下交易风险高频多发，您可能因欺诈等违法经营行为承受人身损害和财产损失。平台无法为私下交易提供安全保障。为保障您的交易安全，请勿脱离平台购买商品或服务。", null, true);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage, Object data) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Registers one message listener per data source type and records it in the map first, so
     * later calls for the same type return early even when no data service was found;
     * removeMessageListenerByType clears the entry. The listener captures bizType to choose its
     * reaction.
     */
    private void addMessageListenerByType(String bizType) {
        if (TextUtils.isEmpty(bizType)) {
            return;
        }
        MessageService.EventListener eventListener = mMessageEventListenerMap.get(bizType);
        if (eventListener != null) {
            return;
        }

        eventListener = new MessageService.EventListener() {
            @Override
            public void onMessageArrive(List<Message> messageList) {
                if (messageList == null || messageList.isEmpty()) {
                    return;
                }
                Message message = messageList.get(0);
                // An arriving im_bc message cancels any pending seller switch without re-arming
                // it; only a successful send re-arms the timer.
                if ("im_bc".equals(bizType)) {
                    mSellerMessageSent = true;
                    handleChangeSellerMessageDelayed(false);
                }
            }

            @Override
            public void onMessageReadStatus(List<NtfMessageReadState> list) {
            }

            @Override
            public void onMessageDelete(List<NtfMessageStatusUpdate> list) {
            }

            @Override
            public void onMessageRevoke(List<NtfMessageStatusUpdate> list) {
            }

            @Override
            public void onMessageDeleteByConversation(List<NtfDeleteConversationMessage> list) {
            }

            @Override
            public void onMessageDeleteByTag(List<TagInfo> list) {
            }

            @Override
            public void onMessageUpdate(List<NtfMessageUpdate> list) {
            }

            @Override
            public void onMessageSend(List<SendMessageProgress> sendMessageProgressList) {
                if (sendMessageProgressList == null || sendMessageProgressList.isEmpty()) {
                    return;
                }
                // Only the first progress entry is examined, and status 0 is the case acted on.
                if (sendMessageProgressList.get(0).getSendStatus() == 0) {
                    if ("im_bc".equals(bizType)) {
                        // 发送成功后重新设置 5 分钟后切换卖家
                        handleChangeSellerMessageDelayed(true);
                    } else if ("im_cc".equals(bizType) && mIsCcGroupChat) {
                        // For a bound group, each successful send re-queries the conversation so
                        // the upload carries the new last message.
                        UniApi.c().d(TAG, bizType + " onMessageSend ccGroup success");
                        updateConversationByImCc(ZenvelixMainMpHandler.MSG_UPLOAD_CONFIG_FOR_GROUP_SEND_MSG);
                    }
                }
            }
        };
        mMessageEventListenerMap.put(bizType, eventListener);
        IDataSDKServiceFacade dataService = MsgSdkAPI.getInstance().getDataService(getIdentifier(), bizType);
        if (dataService != null) {
            try {
                dataService.getMessageService().addEventListener(eventListener);
            } catch (Exception e) {
                UniApi.c().e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Removes the map entry first, so a later addMessageListenerByType registers a fresh listener;
     * with no data service only the map entry is cleared.
     */
    private void removeMessageListenerByType(String bizType) {
        MessageService.EventListener eventListener = mMessageEventListenerMap.remove(bizType);
        if (eventListener != null) {
            IDataSDKServiceFacade dataService = MsgSdkAPI.getInstance().getDataService(getIdentifier(), bizType);
            if (dataService != null) {
                try {
                    dataService.getMessageService().removeEventListener(eventListener);
                } catch (Exception e) {
                    UniApi.c().e(TAG, e.getMessage());
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return mPageTemplate.onCreateOptionsMenu(menu);
    }

    /**
     * Works on the intent passed in; getIntent is not replaced here. Page state is reset and
     * reparsed before the template sees the intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UniApi.c().d(TAG, "onNewIntent: " + intent);
        dealWithIntentData(intent);
        mPageTemplate.onNewIntent(intent);
    }

    /**
     * 触发延迟切换消息
     *
     * @param sendMsg 是否是发送消息，发送消息会自动触发切换卖家
     */
    private void handleChangeSellerMessageDelayed(boolean sendMsg) {
        // With a handler present, the pending switch is cancelled; with sendMsg true it is
        // re-posted 5 × 60 × 1000 = 300,000 ms later, so each send restarts the five-minute
        // countdown and an arrival only cancels it.
        synchronized (mChangeSellerMessageDelayedLock) {
            if (mMainMpHandler == null) {
                return;
            }
            mMainMpHandler.removeMessages(ZenvelixMainMpHandler.MSG_NEXT_SELLER);
            if (sendMsg) {
                mMainMpHandler.sendEmptyMessageDelayed(ZenvelixMainMpHandler.MSG_NEXT_SELLER, 5 * 60 * 1000);
            }
        }
    }

    /**
     * 在后台线程中处理页面的延迟任务
     */
    public class ZenvelixMainMpHandler extends Handler {
        // 切换给卖家
        private static final int MSG_NEXT_SELLER = 1;
        // 发送行程规划卡片的后续消息
        private static final int MSG_TRIP_PLAN_CARD_SECOND_TYPE = 2;
        // 发送高亮文本消息
        private static final int MSG_HIGHLIGHTED_TEXT = 3;
        // 发送分享的卡片信息
        private static final int MSG_SEND_SHARE_CARD = 4;
        // 直接进群更新接口
        private static final int MSG_UPLOAD_CONFIG_FOR_GROUP = 5;
        // 在群里发送后更新接口
        private static final int MSG_UPLOAD_CONFIG_FOR_GROUP_SEND_MSG = 6;
        // 打开web view页面
        private static final int MSG_OPEN_WEB_VIEW = 7;
        // 显示提示是否接受消息的Dialog
        private static final int MSG_GROUP_SHOW_DISTURB_DIALOG = 8;


        /**
         * The looper comes from the HandlerThread started in handleNewMpPage, so each case here
         * runs off the main thread and may block, as uploadGroupConfig does.
         */
        public ZenvelixMainMpHandler(Looper looper) {
            super(looper);
        }

        /**
         * Dispatches on msg.what. Several cases read activity state such as mBcMsgHelper and
         * mConversation when they run, not when they were posted, so a helper reset by a new
         * intent changes what a task does.
         */
        @Override
        public void handleMessage(android.os.Message msg) {
            UniApi.c().d(TAG, "handleMessage: " + msg.what);
            switch (msg.what) {
                case MSG_NEXT_SELLER:
                    // Without a bound conversation there is no seller id and the switch is
                    // dropped; the request uses the callback created by the im_bc helper.
                    final String sellerId = getSellerId();
                    if (TextUtils.isEmpty(sellerId)) {
                        UniApi.c().e("MTOP: NextSellerHandler", "ZenvelixMainMpHandler cannot get sellerId.");
                        return;
                    }
                    String bcTargetType = getBcTargetType();
                    String bcTarget = getBcTarget();
                    if (mBcMsgHelper != null) {
                        NextSellerHandler.getInstance().requestNextSeller(sellerId, bcTargetType, bcTarget, mBcMsgHelper.createNextSellerCallBack());
                    }
                    break;
                // Posted 2 s after card status action 1; it needs the im_bc helper to still be
                // bound.
                case MSG_TRIP_PLAN_CARD_SECOND_TYPE:
                    if (mBcMsgHelper != null) {
                        mBcMsgHelper.sendTripPlanCardSecondType(getSellerId(), mBcTargetType, mBcTarget);
                    }
                    break;
                // Example: text abcdef with arg1 1 and arg2 3 gives highlight bc. Indices out of
                // range or reversed are logged and leave an empty highlight, yet the whole text is
                // still sent with the fixed link.
                case MSG_HIGHLIGHTED_TEXT:
                    String textContent = null;
                    int highlightStart = 0;
                    int highlightEnd = 0;
                    try {
                        textContent = (String) msg.obj;
                        highlightStart = msg.arg1;
                        highlightEnd = msg.arg2;
                    } catch (Exception e) {
                        UniApi.c().e("MTOP: TripPlanCardStatusHandler", "get textContent error: " + e);
                        return;
                    }
                    if (TextUtils.isEmpty(textContent)) {
                        break;
                    }
                    String highlightText = "";
                    try {
                        highlightText = textContent.substring(highlightStart, highlightEnd);
                    } catch (IndexOutOfBoundsException e) {
                        UniApi.c().e("MTOP: TripPlanCardStatusHandler", "substring activeContent error: " + e);
                    }
                    if (mBcMsgHelper != null) {
                        mBcMsgHelper.sendHighlightedLink(textContent, highlightText,
                                "wangx://zenvelix/send_trip_plan");
                    }
                    break;
                // Prefers the im_bc helper, falls back to the im_cc one, and nulls the info after
                // the attempt so a later bind does not send the card again.
                case MSG_SEND_SHARE_CARD:
                    if (mZenvelixShareMsgCardInfo == null) {
                        break;
                    }
                    if (mBcMsgHelper != null) {
                        mBcMsgHelper.sendShareCard(mZenvelixShareMsgCardInfo, null);
                    } else if (mCcMsgHelper != null) {
                        mCcMsgHelper.sendShareCard(mZenvelixShareMsgCardInfo, null);
                    }
                    mZenvelixShareMsgCardInfo = null;
                    break;
                // Only an explicit false in enterPageEnable stops the upload; a missing config
                // object or key lets it run.
                case MSG_UPLOAD_CONFIG_FOR_GROUP:
                    if (mGroupConfigUploadConfigObj != null) {
                        final Boolean enterPageEnable = mGroupConfigUploadConfigObj.getBoolean("enterPageEnable");
                        if (enterPageEnable != null && !enterPageEnable) {
                            break;
                        }
                    }
                    uploadGroupConfig(mConversation);
                    break;
                // Same rule with sendMsgEnable, for uploads triggered by a successful group send.
                case MSG_UPLOAD_CONFIG_FOR_GROUP_SEND_MSG:
                    if (mGroupConfigUploadConfigObj != null) {
                        final Boolean sendMsgEnable = mGroupConfigUploadConfigObj.getBoolean("sendMsgEnable");
                        if (sendMsgEnable != null && !sendMsgEnable) {
                            break;
                        }
                    }
                    uploadGroupConfig(mConversation);
                    break;
                // The URL is opened only when RunningPageStack.e() returns this activity;
                // otherwise the overlay is dropped, not retried.
                case MSG_OPEN_WEB_VIEW:
                    final Object webOverlayUrlVale = msg.obj;
                    if (webOverlayUrlVale instanceof String) {
                        final String webOverlayUrl = (String) webOverlayUrlVale;
                        UniApi.c().d(TAG, "handle MSG_OPEN_WEB_VIEW url: " + webOverlayUrl);
                        if (!TextUtils.isEmpty(webOverlayUrl) && Objects.equals(RunningPageStack.e(), ZenvelixMainMpActivity.this)) {
                            UniApi.f().c(ZenvelixMainMpActivity.this, webOverlayUrl, null, Anim.none);
                        }
                    }
                    break;
                // Decides whether to show the disturb prompt: entries older than a day are pruned
                // from the stored map and written back, a recent entry for this conversation
                // suppresses the prompt, a set remind bit shows it at once, and otherwise the
                // switch list query decides.
                case MSG_GROUP_SHOW_DISTURB_DIALOG:
                    if (mConversation == null || !mIsCcGroupChat) {
                        break;
                    }
                    // 载入保存的消息接收设置
                    try {
                        // Example: with entry a stored 25 h ago and this conversation 2 h ago, a
                        // is pruned and the 2 h entry suppresses the prompt; a non-positive time
                        // is neither pruned nor counted. A parse failure skips the prompt.
                        boolean shouldShowDialogFrame = false;
                        JSONObject groupDisturbLastTimeObj = JSON.parseObject(mGroupDisturbLastTimeJsonStr);
                        if (groupDisturbLastTimeObj != null) {
                            final long currentTimeMillis = SDKUtils.getCorrectionTimeMillis();
                            // 86,400,000 fits in int; the subtraction it is compared with is done
                            // in long.
                            final int dayMillis = 24 * 60 * 60 * 1000;
                            ArrayList<String> expiredKeyList = new ArrayList<>();
                            for (String key : groupDisturbLastTimeObj.keySet()) {
                                final long lastTime = groupDisturbLastTimeObj.getLongValue(key);
                                if (lastTime > 0) {
                                    if ((currentTimeMillis - lastTime) >= dayMillis) {
                                        expiredKeyList.add(key);
                                    } else if (TextUtils.equals(key, mConversationCode)) {
                                        shouldShowDialogFrame = true;
                                    }
                                }
                            }
                            for (String expiredKey : expiredKeyList) {
                                groupDisturbLastTimeObj.remove(expiredKey);
                            }
                            FSharedPreferences.a().edit()
                                    .putString("disturb_reminder_last_time", groupDisturbLastTimeObj.toJSONString())
                                    .commit();
                        }
                        if (shouldShowDialogFrame) {
                            break;
                        }
                    } catch (Exception e) {
                        UniApi.c().e(TAG, "parse groupDisturbLastTimeJson error: " + e);
                        break;
                    }
                    if (mConversation == null) {
                        break;
                    }
                    // Bit test on remindType: 3 & 1 = 1 shows the prompt directly, while 2 & 1 = 0
                    // falls through to the switch list query.
                    final int rt = mConversation.getRemindType();
                    UniApi.c().d(TAG, "requestMessageSettingChatSwitch get remindType: " + rt);
                    if ((rt & 1) == 1) {
                        // 免打扰状态
                        showDisturbNotifyDialog();
                        break;
                    }

                    // 查询消息设置switchId
                    MessageCenterMsgSwitchListReq.Request request = new MessageCenterMsgSwitchListReq.Request();
                    // The prompt is shown unless the list holds an entry with bizName 32 whose
                    // switchValue is false; an absent or empty list is logged and still shows it.
                    // A failed request shows nothing.
                    new MTopRequestProcessor<MessageCenterMsgSwitchListReq.Request, MessageCenterMsgSwitchListReq.Response>()
                            .request(request, MessageCenterMsgSwitchListReq.Response.class,
                                    new FusionCallBack() {

                                        @Override
                                        public void onFinish(FusionMessage fusionMessage) {
                                            super.onFinish(fusionMessage);
                                            if (fusionMessage == null) {
                                                return;
                                            }
                                            try {
                                                MessageCenterMsgSwitchListReq.Response response =
                                                        (MessageCenterMsgSwitchListReq.Response) fusionMessage.getResponseData();
                                                if (response == null) {
                                                    return;
                                                }
                                                JSONObject data = response.getData();
                                                if (data == null) {
                                                    return;
                                                }
                                                JSONObject obj = data.getJSONObject("data");
                                                if (obj == null) {
                                                    return;
                                                }
                                                boolean isShowDialog = true;
                                                final JSONArray messageSetList = obj.getJSONArray("msgSettingList");
                                                if (messageSetList != null && !messageSetList.isEmpty()) {
                                                    for (int i = 0; i < messageSetList.size(); ++i) {
                                                        JSONObject messageSetObj = messageSetList.getJSONObject(i);
                                                        if (messageSetObj != null) {
                                                            String bizName = messageSetObj.getString("bizName");
                                                            // 关闭接受，不显示弹框
                                                            if ("32".equals(bizName)) {
                                                                boolean switchValue = messageSetObj.getBooleanValue("switchValue");
                                                                if (!switchValue) {
                                                                    isShowDialog = false;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    UniApi.c().e(TAG, "cannot get the messageSettingList.");
                                                }
                                                if (isShowDialog) {
                                                    showDisturbNotifyDialog();
                                                }
                                            } catch (Exception e) {
                                                UniApi.c().e(TAG, "getOutBound follow: parse error: " + e);
                                            }
                                        }

                                        @Override
                                        public void onFailed(FusionMessage fusionMessage) {
                                            super.onFailed(fusionMessage);
                                        }
                                    });
                    break;
                default:
                    break;
            }
            // Reached by each case that breaks; the early returns in MSG_NEXT_SELLER and
            // MSG_HIGHLIGHTED_TEXT skip it.
            super.handleMessage(msg);
        }

        /**
         * Builds the prompt through UIHelper with an accept and a reject listener and records the
         * prompt time right after, so the one-day suppression starts whichever button is pressed.
         */
        final void showDisturbNotifyDialog() {
            final HashMap<String, String> trackArgs = new HashMap<>();
            trackArgs.put("userId", getAccountUserId());
            UniApi.g().trackExposure(WangxinUtils.buildSpmId("disturb_notify_dialog", "dialog_show"),
                    getPageName(), "dialog_show", trackArgs);
            new UIHelper(ZenvelixMainMpActivity.this).j("接受消息提醒", "点击接受，重要消息不错过", "接受",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final HashMap<String, String> leftTrackArgs = new HashMap<>();
                            leftTrackArgs.put("userId", getAccountUserId());
                            UniApi.g().c(getPageName(),
                                    WangxinUtils.buildSpmId("disturb_notify_dialog", "close"), "close", leftTrackArgs);

                            // 开启会话消息提醒
                            if (mCcDataService != null) {
                                // Sets the conversation's remind switch to 0 for mConversationCode
                                // on the im_cc service and, independently, sends switch 32 with
                                // value 1; only the switch request reports failure to the user,
                                // this call just logs.
                                mCcDataService.getConversationService()
                                        .modifyConversationRemindSwtByCcode(mConversationCode, 0, new DataCallback() {
                                            @Override
                                            public void onData(Object data) {
                                                final Boolean result = (Boolean) data;
                                                UniApi.c().d(TAG, "modifyConversationRemindSwtByCcode success, result: " + result);
                                            }

                                            @Override
                                            public void onError(String errorCode, String errorMessage, Object data) {
                                                UniApi.c().e(TAG, "modifyConversationRemindSwtByCcode failed, error: " + errorMessage);
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }
                            updateMessageSwitch(ZenvelixMainMpHandler.this, "32", "1");
                        }
                    }, "拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final HashMap<String, String> rightTrackArgs = new HashMap<>();
                            rightTrackArgs.put("userId", getAccountUserId());
                            UniApi.g().c(getPageName(),
                                    WangxinUtils.buildSpmId("disturb_notify_dialog", "cancel"), "cancel", rightTrackArgs);
                            dialog.dismiss();
                        }
                    }, false);
            updateDisturbLastTimeForGroup();
        }

        /**
         * Sends the switch change and shows the failure tip for a failed request, a missing
         * response, data object or inner data, or checkResult false. An exception while reading,
         * such as from a null fusionMessage, is only logged.
         */
        void updateMessageSwitch(ZenvelixMainMpHandler handler, String switchId, String switchValue) {
            MessageCenterMsgSwitchReq.Request request = new MessageCenterMsgSwitchReq.Request(switchId, switchValue);
            new MTopRequestProcessor<MessageCenterMsgSwitchReq.Request, MessageCenterMsgSwitchReq.Response>()
                    .request(request, MessageCenterMsgSwitchReq.Response.class,
                            new FusionCallBack() {

                                @Override
                                public void onFinish(FusionMessage fusionMessage) {
                                    super.onFinish(fusionMessage);
                                    try {
                                        MessageCenterMsgSwitchReq.Response response =
                                                (MessageCenterMsgSwitchReq.Response) fusionMessage.getResponseData();
                                        if (response == null) {
                                            showOpenNotifyFailedTip(handler);
                                            return;
                                        }
                                        JSONObject data = response.getData();
                                        if (data == null) {
                                            showOpenNotifyFailedTip(handler);
                                            return;
                                        }
                                        JSONObject obj = data.getJSONObject("data");
                                        if (obj == null) {
                                            showOpenNotifyFailedTip(handler);
                                            return;
                                        }
                                        boolean checkResult = obj.getBooleanValue("checkResult");
                                        if (!checkResult) {
                                            showOpenNotifyFailedTip(handler);
                                        }
                                    } catch (Exception e) {
                                        UniApi.c().e(TAG, "getOutBound follow: parse error: " + e);
                                    }
                                }

                                @Override
                                public void onFailed(FusionMessage fusionMessage) {
                                    super.onFailed(fusionMessage);
                                    showOpenNotifyFailedTip(handler);
                                }
                            });
        }


        /**
         * Uses the outer activity of the given handler as the UIHelper context.
         */
        void showOpenNotifyFailedTip(ZenvelixMainMpHandler handler) {
            new UIHelper(handler.getOuter()).D("打开失败，请前往设置页手动开启", 0);
        }

        private ZenvelixMainMpActivity getOuter() {
            return ZenvelixMainMpActivity.this;
        }
    }

    @Override
    public OpenContext getDynamicContainer() {
        return mPageTemplate.getDynamicContainer();
    }

    @Override
    public boolean isLoginRequired() {
        return mPageTemplate.isLoginRequired();
    }

    /**
     * Walks conversation, identifier and target, returning null at the first missing step; before
     * a conversation is bound, or when its code no longer matches, getConversation already gives
     * null.
     */
    public String getSellerId() {
        final Conversation conversation = getConversation();
        if (conversation == null) {
            return null;
        }
        final ConversationIdentifier identifier = conversation.getConversationIdentifier();
        if (identifier == null) {
            return null;
        }
        final Target target = identifier.getTarget();
        if (target == null) {
            return null;
        }
        return target.getTargetId();
    }

    /** The signed-in user's id; not named getUserId, which the platform's ContextWrapper already has. */
    public String getAccountUserId() {
        return AccountContainer.getUserId(getIdentifier());
    }

    /**
     * Looks up the group conversation for mTargetId and mTargetType with biz type 1 and entity G
     * and passes it to syncConversationLocked, which binds the helper the first time and only
     * refreshes mConversation afterwards. It then posts sendMessageWhat when non-zero; 0, as
     * initCcChatInfo passes, binds without a follow-up.
     */
    private void updateConversationByImCc(final int sendMessageWhat) {
        if (mCcDataService == null) {
            return;
        }
        final Target target = new Target();
        target.setTargetId(mTargetId);
        target.setTargetType(mTargetType);
        final List<ConversationIdentifier> identifierList =
                Collections.singletonList(new ConversationIdentifier(target, "1", "G"));
        mCcDataService.getConversationService().listConversationByIdentifiers(identifierList, null, new DataCallback() {
            @Override
            public void onData(Object result) {
                List<Conversation> conversationList = (List<Conversation>) result;
                if (conversationList == null || conversationList.isEmpty()) {
                    UniApi.c().e(TAG, "listConversation: conversations: empty");
                    return;
                }
                final Conversation conversation = conversationList.get(0);
                if (conversation == null) {
                    return;
                }
                ZenvelixMainMpActivity.this.syncConversationLocked(conversation, "im_cc");
                if (sendMessageWhat != 0 && mMainMpHandler != null) {
                    mMainMpHandler.sendEmptyMessage(sendMessageWhat);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object data) {
                UniApi.c().e(TAG, "listConversation: onError: " + errorMessage);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends a GroupWebViewOverlayNet request and posts MSG_OPEN_WEB_VIEW for each non-empty URL
     * returned. Delays come from showTimeS in seconds, keyed by the URL field name, and
     * getIntValue gives 0 for a missing key: {questionUrl: 5} opens questionUrl after 5,000 ms and
     * divisionChooseUrl at once. Without showTimeS, divisionChooseUrl opens at once and
     * questionUrl after 10,000 ms.
     */
    private void initWebViewOverlay(Conversation conversation) {
        final GroupWebViewOverlayNet.Request groupWebViewOverlayRequest = new GroupWebViewOverlayNet.Request();
        groupWebViewOverlayRequest.setGroupEntityId(conversation.getConversationCode());
        new MTopRequestProcessor<GroupWebViewOverlayNet.Request, GroupWebViewOverlayNet.Response>()
                .request(groupWebViewOverlayRequest, GroupWebViewOverlayNet.Response.class, new FusionCallBack() {

                    @Override
                    public void onFinish(FusionMessage fusionMessage) {
                        super.onFinish(fusionMessage);
                        if (fusionMessage == null || mMainMpHandler == null) {
                            return;
                        }
                        try {
                            final GroupWebViewOverlayNet.Response response =
                                    (GroupWebViewOverlayNet.Response) fusionMessage.getResponseData();
                            if (response == null) {
                                return;
                            }
                            final JSONObject fullResponse = response.getData();
                            if (fullResponse == null) {
                                return;
                            }
                            JSONObject responseData = fullResponse.getJSONObject("data");
                            if (responseData == null) {
                                return;
                            }
                            final String divisionChooseUrl = responseData.getString("divisionChooseUrl");
                            if (!TextUtils.isEmpty(divisionChooseUrl)) {
                                final android.os.Message msg =
                                        mMainMpHandler.obtainMessage(ZenvelixMainMpHandler.MSG_OPEN_WEB_VIEW, divisionChooseUrl);
                                if (mGroupConfigShowTimeSObj != null) {
                                    int time = mGroupConfigShowTimeSObj.getIntValue("divisionChooseUrl");
                                    mMainMpHandler.sendMessageDelayed(msg, time * 1000L);
                                } else {
                                    mMainMpHandler.sendMessage(msg);
                                }
                            }
                            final String questionUrl = responseData.getString("questionUrl");
                            if (!TextUtils.isEmpty(questionUrl)) {
                                final android.os.Message msg =
                                        mMainMpHandler.obtainMessage(ZenvelixMainMpHandler.MSG_OPEN_WEB_VIEW, questionUrl);
                                if (mGroupConfigShowTimeSObj != null) {
                                    int time = mGroupConfigShowTimeSObj.getIntValue("questionUrl");
                                    mMainMpHandler.sendMessageDelayed(msg, time * 1000L);
                                } else {
                                    mMainMpHandler.sendMessageDelayed(msg, 10 * 1000);
                                }
                            }
                        } catch (Exception e) {
                            UniApi.c().e(TAG, "GroupChatWebOverlay onFinish error: " + e);
                        }
                    }

                    @Override
                    public void onFailed(FusionMessage fusionMessage) {
                        super.onFailed(fusionMessage);
                        UniApi.c().e(TAG, "GroupChatWebOverlay onFailed: " + fusionMessage);
                    }
                });
    }

    /**
     * Builds a JSON body with JOIN_GROUP time, GROUP_CONFIG remindType and GROUP_MESSAGE, fetches
     * the full last message and the sender's group member record in parallel, waits on the latch,
     * then sends the body with the conversation code. Any exception, such as a missing
     * conversation, summary or sender, is logged and skips the upload.
     */
    private void uploadGroupConfig(Conversation conversation) {
        try {
            final JSONObject jsonObject = new JSONObject();
            final JSONObject joinGroupObject = new JSONObject();
            final long joinGroupTime = System.currentTimeMillis();
            joinGroupObject.put("time", joinGroupTime);
            jsonObject.put("JOIN_GROUP", joinGroupObject);
            final JSONObject groupConfigObject = new JSONObject();
            groupConfigObject.put("remindType", conversation.getRemindType());
            jsonObject.put("GROUP_CONFIG", groupConfigObject);

            final JSONArray messageList = new JSONArray();
            final JSONObject messageSummaryObj = new JSONObject();
            final MessageSummary messageSummary = conversation.getConversationContent().getLastMessageSummary();
            // Filled from the summary first so the fields exist even if the message lookup fails;
            // a null code gives an empty msgId.
            messageSummaryObj.put("msgId", messageSummary.getCode() == null ? "" : messageSummary.getCode().getMessageId());
            messageSummaryObj.put("msgType", messageSummary.getMsgType());
            messageSummaryObj.put("summary", messageSummary.getContent());
            messageSummaryObj.put("sendTime", messageSummary.getSendTime());
            final JSONObject sendObj = new JSONObject();
            final Target sender = messageSummary.getSender();
            sendObj.put("userId", sender.getTargetId());
            messageSummaryObj.put("sender", sendObj);
            if (mCcDataService != null) {
                MsgLocate msgLocate = new MsgLocate();
                msgLocate.setCode(messageSummary.getCode());
                // Count 2: each lookup counts down once on every path of onData and onError, and
                // onComplete does not count. If a lookup never calls back, the three-second
                // timeout below ends the wait.
                CountDownLatch countDownLatch = new CountDownLatch(2);
                mCcDataService.getMessageService().listMessageByMessageCode(Collections.singletonList(msgLocate), null, new DataCallback() {
                    @Override
                    public void onData(Object result) {
                        List<Message> messages = (List<Message>) result;
                        if (messages == null || messages.isEmpty()) {
                            UniApi.c().e(TAG, "listMessage: messages: empty");
                            countDownLatch.countDown();
                            return;
                        }
                        final Message message = messages.get(0);
                        // Overwrites the summary fields with the full message and adds
                        // originalData; the object enters messageList only here, so a failed
                        // lookup leaves the list empty.
                        messageSummaryObj.put("msgId", message.getCode() == null ? "" : message.getCode().getMessageId());
                        messageSummaryObj.put("msgType", message.getMsgType());
                        messageSummaryObj.put("summary", message.getSummary());
                        messageSummaryObj.put("sendTime", message.getSendTime());
                        messageSummaryObj.put("originalData", message.getOriginalData());
                        final JSONObject sendObj = new JSONObject();
                        final Target sender = message.getSender();
                        sendObj.put("userId", sender.getTargetId());
                        messageSummaryObj.put("sender", sendObj);
                        messageList.add(messageSummaryObj);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage, Object data) {
                        UniApi.c().e(TAG, "listMessage: onError: " + errorMessage);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                mCcDataService.getGroupMemberService().listGroupMembersWithMemberIds(conversation.getConversationIdentifier().getTarget(),
                        Collections.singletonList(sender), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback() {
                            @Override
                            public void onData(Object result) {
                                List<GroupMember> groupMembers = (List<GroupMember>) result;
                                if (groupMembers == null || groupMembers.isEmpty()) {
                                    UniApi.c().e(TAG, "getGroupMember: groupMembers: empty");
                                    countDownLatch.countDown();
                                    return;
                                }
                                final GroupMember groupMember = groupMembers.get(0);
                                // Reuses the sender object already set and adds displayName to it;
                                // the fallback builds one from the member's own target id.
                                JSONObject sendObj = messageSummaryObj.getJSONObject("sender");
                                if (sendObj == null) {
                                    sendObj = new JSONObject();
                                    sendObj.put("userId", groupMember.getTargetId());
                                }
                                sendObj.put("displayName", groupMember.getDisplayName());
                                messageSummaryObj.put("sender", sendObj);
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage, Object data) {
                                UniApi.c().e(TAG, "getGroupMember: onError: " + errorMessage);
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                try {
                    // This blocks the calling thread for up to 3 seconds. That is acceptable only
                    // because uploadGroupConfig runs from ZenvelixMainMpHandler on its own
                    // HandlerThread. On timeout the upload goes ahead with whatever the callbacks
                    // have filled in so far.
                    boolean await = countDownLatch.await(3, TimeUnit.SECONDS);
                    if (await) {
                        UniApi.c().d(TAG, "latch await success");
                    } else {
                        UniApi.c().e(TAG, "latch await timeout");
                    }
                } catch (InterruptedException e) {
                    // The wrapping RuntimeException is caught by the outer catch, so an interrupt
                    // is logged and the upload is abandoned.
                    throw new RuntimeException(e);
                }
            }
            // GROUP_MESSAGE holds messageList, which has zero or one entry depending on the
            // message lookup.
            final JSONObject messageListObject = new JSONObject();
            messageListObject.put("messageList", messageList);
            jsonObject.put("GROUP_MESSAGE", messageListObject);
            final GroupUploadConfigNet.Request uploadConfigRequest = new GroupUploadConfigNet.Request();
            uploadConfigRequest.setGroupEntityId(conversation.getConversationCode());
            uploadConfigRequest.setContent(jsonObject.toJSONString());
            // Both outcomes are only logged; nothing is retried.
            new MTopRequestProcessor<GroupUploadConfigNet.Request, GroupUploadConfigNet.Response>()
                    .request(uploadConfigRequest, GroupUploadConfigNet.Response.class, new FusionCallBack() {

                        @Override
                        public void onFinish(FusionMessage fusionMessage) {
                            super.onFinish(fusionMessage);
                            UniApi.c().d(TAG, "GroupConfig onFinish, content: " + uploadConfigRequest.getContent());
                        }

                        @Override
                        public void onFailed(FusionMessage fusionMessage) {
                            super.onFailed(fusionMessage);
                            UniApi.c().e(TAG, "GroupConfig onFailed: " + fusionMessage);
                        }
                    });
        } catch (Exception e) {
            UniApi.c().e(TAG, "uploadGroupConfig error: " + e);
        }
    }
}
