/*
 * Keeps one process-wide manager that connects user login to a messaging SDK and forwards
 * conversation list, delete, remind-type and open-chat requests to an MpPageDataHelper. Native
 * libraries are requested first through initSolid. Once the "wangxin" group reports LOADED, the
 * SDK is globally initialised, initIm registers the account, and solidLoaded is set. Calls that
 * need a login pass a request code (196, 197, 198) to LoginHelper.ensureLoggedIn, and onFailure
 * replays the matching work once the SDK and libraries are ready. An OrangeConfig listener keeps
 * enabled, filterBizTypes and bizTypes in step with the "amp_message_switch" group, and each
 * method first offers its call to the static ISurgeon hook under a string key.
 */
package com.taobao.trip.wangxin.mpMessage.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.AccountProvider;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.trip.wangxin.utils.WangxinStringUtils;
import com.youku.arch.solid.SolidServer;
import com.youku.arch.solid.Status;
import com.youku.arch.solid.lifecycle.OnSoGroupStatusChangeListener;
import com.youku.arch.solid.lifecycle.SolidRequest;
import com.youku.arch.solid.lifecycle.SolidResponse;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.util.InfoLogger;
import app.util.StringBuilderFactory2;

public class MpMessageManager implements ILoginResultListener {

    /**
     * Checked at the start of each method; when it supports that method's key, the call goes to
     * surgeon$dispatch and the method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Account key cached by initIm from TaoIdentifierProvider, then passed to the page data helper
     * and to IMLauncher.unInit.
     */
    private String identifier;

    /**
     * Returns the cached identifier only while UniApi.d().b() is true. When b() is false the cache
     * is cleared, so later calls return null even after b() turns true again, until initIm runs.
     */
    public String getIdentifier() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String)surgeon.surgeon$dispatch("7", new Object[]{this});
        } else if (UniApi.d().b()) {
            return identifier;
        } else {
            identifier = null;
            return null;
        }
    }

    private final String tag = "MpMessageManager";

    private MpPageDataHelper pageDataHelper;

    /**
     * volatile so that the double-checked locking in getInstance hands a fully constructed manager
     * to other threads.
     */
    private volatile static MpMessageManager instance = null;

    private LoginHelper loginHelper;

    public static MpMessageManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MpMessageManager)surgeon.surgeon$dispatch("1", new Object[0]);
        } else {
            // The outer check avoids locking once the instance exists. The inner check, inside the
            // lock, stops two threads that both saw null from building two managers.
            if (instance == null) {
                synchronized (MpMessageManager.class) {
                    if (instance == null) {
                        instance = new MpMessageManager();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Empty string until setBizId is called; this class only stores it and hands it back.
     */
    private String bizId = "";

    public String getBizId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (String)surgeon.surgeon$dispatch("25", new Object[]{this});
        } else {
            return bizId;
        }
    }

    public void setBizId(String bizId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, bizId});
        } else {
            this.bizId = bizId;
        }
    }

    /**
     * Starts true, and the config listener sets it from the amp_switch value, so it can be
     * turned off.
     */
    boolean enabled = true;

    /**
     * Starts as ["1"] and is replaced by the parsed filterBizTypes config on every config update.
     */
    List<String> filterBizTypes;

    /**
     * Starts as ["31","24316"]. A config update without a bizTypes key falls back to "[31]" rather
     * than to this two-entry list.
     */
    List<String> bizTypes;

    public boolean isEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean)surgeon.surgeon$dispatch("2", new Object[]{this})).booleanValue();
        } else {
            return enabled;
        }
    }

    public List<String> getFilterBizTypes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (List)surgeon.surgeon$dispatch("4", new Object[]{this});
        } else {
            return filterBizTypes;
        }
    }

    public List<String> getBizTypes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (List)surgeon.surgeon$dispatch("5", new Object[]{this});
        } else {
            return bizTypes;
        }
    }

    /**
     * The default lists are set before the hook check, so they exist even when construction is
     * dispatched under key 3. Only the config registration is skipped in that case; the login
     * helper and page data helper are set up either way.
     */
    private MpMessageManager() {
        ISurgeon surgeon = $surgeonFlag;
        filterBizTypes = Arrays.asList("1");
        bizTypes = Arrays.asList("31", "24316");
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            // The listener writes the outer fields, so each push to this group changes what
            // isEnabled, getFilterBizTypes and getBizTypes return.
            OrangeConfig.getInstance().registerListener(new String[]{"amp_message_switch"}, new OConfigListener() {
                private static transient ISurgeon $surgeonFlag;

                public void onConfigUpdate(String group, Map<String, String> configs) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, group, configs});
                        return;
                    }
                    // A missing amp_switch counts as "true". Any other value clears enabled.
                    if ("true".equals(OrangeConfig.getInstance().getConfig("amp_message_switch", "amp_switch", "true"))) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }
                    // "[1]" is the fallback when the key is absent; WangxinStringUtils.parseList
                    // turns the text into the new filter list.
                    String filterNull = OrangeConfig.getInstance().getConfig("amp_message_switch", "filterBizTypes", "[1]");
                    filterBizTypes = WangxinStringUtils.parseList(filterNull);
                    String bizNull = OrangeConfig.getInstance().getConfig("amp_message_switch", "bizTypes", "[31]");
                    bizTypes = WangxinStringUtils.parseList(bizNull);
                }
            }, false);
        }
        // Registering this manager as the result listener makes login outcomes reach onSuccess and
        // onFailure below.
        loginHelper = LoginHelper.getInstance();
        loginHelper.setResultListener(this);

        // Created here, so it exists before any public method can be reached through getInstance.
        pageDataHelper = new MpPageDataHelper();
    }

    /**
     * Set only by the library-load callback after LOADED; onFailure does nothing while it is
     * false.
     */
    private boolean solidLoaded = false;

    /**
     * Registers the current user as an account, starts the SDK and BC login, then, if enabled,
     * hooks page data events and loads conversations. The identifier field must be set before the
     * last two calls, because both receive it.
     */
    private void initIm() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this});
        } else {
            if (InstrumentAPI.support(surgeon, "21")) {
                surgeon.surgeon$dispatch("21", new Object[]{this});
            } else {
                String nick = UniApi.d().getUserNick();
                String userId = UniApi.d().getUserId();
                TaoIdentifierProvider.setIdentifier(nick, userId);
                AccountProvider identifier;
                // An empty user id becomes account id -1. A non-empty id must be a decimal number,
                // otherwise Long.parseLong throws NumberFormatException.
                if (!TextUtils.isEmpty(userId)) {
                    identifier = new AccountProvider(nick, Long.parseLong(userId), Integer.parseInt("3"), "cntaobao");
                } else {
                    identifier = new AccountProvider(nick, -1L, Integer.parseInt("3"), "cntaobao");
                }
                // The account is stored under the identifier that setIdentifier built from nick
                // and userId just above, and the same value is cached in the field.
                AccountContainer.getInstance().putAccount(TaoIdentifierProvider.getIdentifier(), identifier);
                MpMessageManager.this.identifier = TaoIdentifierProvider.getIdentifier();
            }
            IMLauncher.initSdk();
            IMLauncher.loginBc();
            if (enabled) {
                pageDataHelper.registerEventListener(identifier);
                pageDataHelper.loadConversations(identifier, false);
            }
        }
    }

    /**
     * This detaches the listener from the helper; fetchImConversations is the call that attaches
     * it.
     */
    public void getImConversationList(IGetImConversationListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, listener});
        } else {
            pageDataHelper.removeListener(listener);
        }
    }

    /**
     * Detaches the Imba listener; fetchImbaConversations attaches it.
     */
    public void getImbaConversationList(IImbaConversationListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, listener});
        } else {
            pageDataHelper.removeImbaListener(listener);
        }

    }

    /**
     * Calls IMLauncher.unInit for the cached identifier, asks the helper's listeners to reload,
     * and, when enabled, clears the conversations the helper holds.
     */
    @Override
    public void onSuccess() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this});
        } else {
            IMLauncher.unInit(identifier);
            if (null != pageDataHelper) {
                pageDataHelper.notifyDataReload();
            }
            if (enabled) {
                pageDataHelper.clearConversations();
            }
        }
    }

    /**
     * Replays deferred work only when the SDK is globally initialised and the libraries are
     * loaded; otherwise the call is dropped. initIm runs first, so the identifier is refreshed
     * before the replay.
     */
    @Override
    public void onFailure(int requestType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, requestType});
        } else if (IMLauncher.isIsGlobalSdkInit() && solidLoaded) {
            initIm();
            if (InstrumentAPI.support(surgeon, "18")) {
                surgeon.surgeon$dispatch("18", new Object[]{this, requestType});
            } else {
                // 196 comes from fetchAllConversations and reloads conversations. 197 comes from
                // bindConversation and opens the saved chat. Any other code, such as 198 from
                // deleteConversation, only gets initIm.
                if (requestType != 196) {
                    if (requestType == 197) {
                        // The context is held weakly; if it has already been collected, the chat
                        // is not opened.
                        if (contextRef.get() != null) {
                            pageDataHelper.openChatPage(contextRef.get(), conversation);
                        }
                    }
                } else {
                    pageDataHelper.loadConversations(identifier, false);
                }
            }
        }
    }

    /**
     * Asks SolidServer for the "wangxin" library group. The listener acts only on Status.LOADED:
     * it runs global SDK init, calls initIm when UniApi.d().b() is true, then sets solidLoaded so
     * that onFailure can proceed.
     */
    public void initSolid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
        } else {
            SolidRequest r = new SolidRequest();
            r.a = "wangxin";
            SolidServer.c(r, new OnSoGroupStatusChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                public void a(SolidResponse response) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, response});
                        return;
                    }

                    if (response.b == Status.LOADED) {
                        UniApi.c().w(tag, "Solid so all LOADED, IMLauncher start init");
                        IMLauncher.globalInit();
                        if (UniApi.d().b()) {
                            initIm();
                        }
                        solidLoaded = true;
                    }
                }
            });
        }

    }

    public static interface IDeleteConversationListener {
        void onDeleteError(String arg0, String arg1, Object arg2);

        void onDeleteResult(Map<String, Boolean> arg0);
    }

    /**
     * Only forwards to pageDataHelper.markAllRead.
     */
    public void resetAll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
        } else {
            pageDataHelper.markAllRead();
        }
    }

    public void deleteConversation(Conversation conversation, IDeleteConversationListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, conversation, listener});
        } else {
            // When ensureLoggedIn returns false, the delete is abandoned; onFailure has no branch
            // for 198, so it is not retried there.
            if (!loginHelper.ensureLoggedIn(198)) {
                return;
            }
            pageDataHelper.deleteConversation(conversation, listener);
        }

    }

    /**
     * mode is passed unchanged to modifyRemindType.
     */
    public void updateConversation(Conversation conversation, int mode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, conversation, mode});
        } else {
            pageDataHelper.modifyRemindType(conversation, mode);
        }

    }

    public void showConversation(Context context, Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, context, conversation});
        } else {
            pageDataHelper.openConversation(context, conversation);
        }

    }

    /**
     * Filled only when bindConversation finds no login, and read back by onFailure for code 197.
     */
    private WeakReference<Context> contextRef;

    private Conversation conversation;

    /**
     * A null context is ignored. If ensureLoggedIn(197) returns false, the context and
     * conversation are saved for onFailure to open later; otherwise the chat page opens at once.
     */
    public void bindConversation(Context context, Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, context, conversation});
        } else if (context == null) {
        } else if (!loginHelper.ensureLoggedIn(197)) {
            // A WeakReference, so the pending request does not keep the context alive.
            contextRef = new WeakReference<Context>(context);
            this.conversation = conversation;
        } else {
            pageDataHelper.openChatPage(context, conversation);
        }

    }

    public void fetchImConversations(IGetImConversationListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, listener});
        } else {
            pageDataHelper.addListener(listener);
        }

    }

    public void fetchImbaConversations(IImbaConversationListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, listener});
        } else {
            pageDataHelper.addImbaListener(listener);
        }

    }

    /**
     * Only triggers refreshImbaData on the helper.
     */
    public void resetPageData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this});
        } else {
            pageDataHelper.refreshImbaData();
        }

    }

    /**
     * Logs, requires a login with code 196, then loads conversations for the cached identifier
     * with the given reload flag. If no login is present, the 196 branch in onFailure later loads
     * them with reload false instead.
     */
    public void fetchAllConversations(boolean reload) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, reload});
        } else {
            Log.i(tag, "getMpAllConversations begin");
            if (!loginHelper.ensureLoggedIn(196)) {
                return;
            }
            InfoLogger.logInfo(StringBuilderFactory2.newBuilder("getMpAllConversations:"), identifier, tag);
            pageDataHelper.loadConversations(identifier, reload);
        }

    }
}
