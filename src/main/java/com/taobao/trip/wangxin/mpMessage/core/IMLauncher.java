/*
 * Sets up and tears down the in-app messaging SDK. globalInit wires app context, login state,
 * token, background and current-activity providers into the SDK and its UI layer, then registers
 * chat extensions, message converters and a default chat page config. Only after all of those
 * steps does it set the static isGlobalSdkInit flag, which isIsGlobalSdkInit exposes. initSdk and
 * loginBc read the current user from UniApi.getLogin() when they are called, so their result
 * depends on who is logged in at that moment. unInit logs the given identifier out of the "im_bc"
 * channel and uninitialises the SDK for it, but leaves isGlobalSdkInit set.
 */
package com.taobao.trip.wangxin.mpMessage.core;

import android.app.Activity;
import android.text.TextUtils;

import com.taobao.message.chat.compat.GlobalCustomFacade;
import com.taobao.message.chat.component.messageflow.convert.ITypeMessageConverter;
import com.taobao.message.chat.component.messageflow.convert.MessageViewConverter;
import com.taobao.message.chat.component.messageflow.view.extend.goods.UrlGoodsMessageConverter;
import com.taobao.message.chat.message.text.TextMessageConverter;
import com.taobao.message.chat.page.chat.PageConfigManager;
import com.taobao.message.chat.track.SpmTraceConstants;
import com.taobao.message.container.annotation.annotaion.BaseActivity;
import com.taobao.message.container.annotation.annotaion.ModuleTag;
import com.taobao.message.kit.callback.CallBack;
import com.taobao.message.kit.provider.IAppBackGroundProvider;
import com.taobao.message.kit.provider.IAppLoginStateProvider;
import com.taobao.message.kit.provider.ICurrentActivityProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.UserParam;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.launcher.init.AmpConfig;
import com.taobao.message.launcher.init.GlobalConfigInfo;
import com.taobao.message.launcher.init.PaasConfig;
import com.taobao.message.launcher.init.ReInitHelper;
import com.taobao.message.launcher.login.ILoginCallBack;
import com.taobao.message.launcher.login.ILoginService;
import com.taobao.message.launcher.login.ILogoutCallBack;
import com.taobao.message.ui.launcher.init.MessageUIInitManager;
import com.taobao.message.ui.launcher.init.UIConfig;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.ZenvelixMpFeature;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.ZenvelixQRCodeProvider;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.ZenvelixShareProvider;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.inputmenu.InputMenuFeature;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.ordercard.ZenvelixUrlOrderMessageConverter;
import com.taobao.trip.wangxin.mpMessage.precompile.MessageExportCRegister;
import com.taobao.trip.wangxin.utils.WangxinUtils;

import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.Arrays;

import app.util.StringJoiner;

@ModuleTag(name = "com.taobao.trip.wangxin.mpMessage.precompile.Message")
@BaseActivity(baseClassName = "com.taobao.trip.wangxin.mpMessage.activity.BaseMpActivity", generatorPath = "com.taobao.message.ui.container.precompile.Message")
public final class IMLauncher {

    /**
     * Shared log tag for every logger call in this class.
     */
    private static final String TAG = "IMLauncher";

    /**
     * Starts false and becomes true only as the last statement of globalInit; nothing in this
     * class clears it again.
     */
    private static boolean isGlobalSdkInit = false;

    public static void globalInit() {
        UniApi.getLogger().d(TAG, "globalInit()");
        // Stores this class's fully qualified name as a plain string, so it has to be kept in step
        // if the class is moved or renamed.
        ReInitHelper.sInitClassName = "com.taobao.trip.wangxin.mpMessage.core.IMLauncher";

        // The global app context is set first, before any config is built or injected.
        Env.setGlobalAppContext(StaticContext.getApplication());
        GlobalConfigInfo.Builder globalConfigInfoBuilder = new GlobalConfigInfo.Builder();
        globalConfigInfoBuilder.setAppKey(UniApi.getEnv().getAppKey())

                .setEnvType(WangxinUtils.getEnvCode())
                .setTTID(UniApi.getEnv().getTtid())
                .setSdkIsDebug(Utils.isDebugable(StaticContext.getContext()))
                .enableBcChannel(new PaasConfig("YOUR_PAAS_APP_KEY", 100, WangxinUtils.getAppKey2()))
                .enableCCChannel(new AmpConfig("YOUR_AMP_APP_KEY", "YOUR_AMP_APP_SECRET"))
                .enableImbaChannel(new AmpConfig("YOUR_AMP_APP_KEY", "YOUR_AMP_APP_SECRET"))
                .setAppLoginStateProvider(new IAppLoginStateProvider() {
                    @Override
                    public boolean isLogin(String identifier) {
                        // The identifier argument is ignored; the answer is the app's single
                        // global login state.
                        return UniApi.getLogin().isLogin();
                    }

                    @Override
                    public void login(String identifier, boolean isForce) {
                        // Both arguments are ignored, and the login call always passes true.
                        UniApi.getLogin().login(true);
                    }

                    @Override
                    public void applyToken(String identifier, CallBack callBack) {
                        String loginToken = UniApi.getLogin().getLoginToken();
                        // TextUtils.isEmpty treats null and "" alike, so a missing token also
                        // takes the failure branch.
                        if (!TextUtils.isEmpty(loginToken)) {
                            callBack.onSuccess(loginToken);
                        } else {
                            // Failure is reported with an empty code and an empty message, so
                            // callers get no detail about the cause.
                            callBack.onFail("", "");
                        }
                    }

                    @Override
                    public String getSid(String identifier) {
                        return UniApi.getLogin().getSid();
                    }
                }).setAppBackGroundProvider(new IAppBackGroundProvider() {
            @Override
            public boolean isAppBackGround() {
                // Background is the negation of the foreground check; for example, a false
                // foreground result reports true here.
                return !Utils.isAppOnForeground(StaticContext.getContext());
            }
        });

        // The built config is injected here; everything registered below runs after this call.
        MsgSdkAPI.getInstance().injectGlobalDependency(StaticContext.getApplication(), globalConfigInfoBuilder.build());

        UIConfig.Builder uiConfigBuilder = new UIConfig.Builder();
        // The authority string ".fileprovider" is passed exactly as written.
        uiConfigBuilder.setFileProviderAuthorityName(".fileprovider")
                .setICurrentActivityProvider(new ICurrentActivityProvider() {
                    @Override
                    public Activity getCurrentActivity() {
                        // The current activity is whatever sits on top of the running page stack
                        // at the moment of the call.
                        return RunningPageStack.getTopActivity();
                    }
                }).enableSelfMenu(true)
                .setShareProvider(new ZenvelixShareProvider()).setQRCodeProvider(new ZenvelixQRCodeProvider());

        // UI dependencies are injected only after the global dependency call above.
        MessageUIInitManager.getInstance().injectDependency(uiConfigBuilder.build());

        //baseExtension
        GlobalCustomFacade.getInstance().addBCChatExtension(new ZenvelixMpFeature());
        // Each chat type gets its own ZenvelixMpFeature instance.
        GlobalCustomFacade.getInstance().addOfficialExtension(new ZenvelixMpFeature());
        // This reads a config-center switch with an empty default; when the key is absent, no
        // group-chat extension is added.
        String flagGroupChatInputMenu = UniApi.getConfigCenter().getString("mpm_configcenter_switch", "mpm_chat_1", "");
        // The check is a substring match. For example, "x,extension.message.chat.inputmenu"
        // enables the input menu, while "" skips it.
        if(!TextUtils.isEmpty(flagGroupChatInputMenu) && flagGroupChatInputMenu.contains("extension.message.chat.inputmenu")) {
            GlobalCustomFacade.getInstance().addGroupChatExtension(new InputMenuFeature());
        }
        //messageflow
        ITypeMessageConverter[] converters = new ITypeMessageConverter[3];
        converters[0] = new UrlGoodsMessageConverter();
        // The order converter is a shared instance from getInstance, unlike the other two, which
        // are created fresh here.
        converters[1] = ZenvelixUrlOrderMessageConverter.getInstance();
        converters[2] = new TextMessageConverter();
        // All three converters are bound together under type 101.
        MessageViewConverter.configMessage(101, Arrays.asList(converters));
        MessageExportCRegister.register();
        // The default page config has two layers: a common base layer at zIndex 0 with a dark
        // status-bar font, and an official feed layer at zIndex 1 with a card-intercept extension.
        PageConfigManager.configDefault("mpm_chat_24316","{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_PromoteMessage\",\"spm\":\"30.30.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"}}},{\"bizId\":\"mpm_chat_page_official\",\"name\":\"layer.message.official.feed\",\"zIndex\":\"1\",\"extensions\":[\"extension.ltao.msgflow.cardintercept\"]}]}");
        SpmTraceConstants.MSG_SPM_A_SECTION = "181";

        // If any earlier step throws, this line is not reached and the flag stays false.
        isGlobalSdkInit = true;
    }

    public static boolean isIsGlobalSdkInit() {
        return isGlobalSdkInit;
    }

    public static void initSdk() {
        // The user id and nick are read at call time, so a call made before login gives the SDK
        // whatever values the login API returns then.
        UserParam userParam = new UserParam(UniApi.getLogin().getUserId(), UniApi.getLogin().getUserNick());
        MsgSdkAPI.getInstance().initSDK(userParam);
    }

    public static void loginBc() {
        UniApi.getLogger().d(TAG, "start loginBc");
        // The SDK identifier is derived from the current user id; unInit later expects an
        // identifier of the same kind.
        String identifier = TaoIdentifierProvider.getIdentifier(UniApi.getLogin().getUserId());
        ILoginService bcLoginService = MsgSdkAPI.getInstance().getLoginService(identifier,"im_bc");
        // If no "im_bc" login service exists for this identifier, the method does nothing and logs
        // nothing beyond the start message.
        if(bcLoginService != null){
            bcLoginService.login(new ILoginCallBack() {
                @Override
                public void onLoginSuccess(Long aLong) {
                    // Both callbacks only log; no state in this class changes on success or error.
                    UniApi.getLogger().i(TAG, "bc login success："+aLong);
                }

                @Override
                public void onLoginError(String s, String s1) {
                    UniApi.getLogger().w(TAG, "bc login error："+s);
                }
            });
        }
    }

    public static void unInit(String identifier){
        // A null or empty identifier returns immediately, which skips both logout and unInit.
        if(TextUtils.isEmpty(identifier)){
            return;
        }
        ILoginService bcLoginService = MsgSdkAPI.getInstance().getLoginService(identifier,"im_bc");
        if(bcLoginService != null){
            // The outcome of logout is only logged through this callback.
            bcLoginService.logout(new ILogoutCallBack() {

                @Override
                public void onLogoutSuccess(long userId) {
                    UniApi.getLogger().i(TAG, "bc logout success："+userId);
                }

                @Override
                public void onLogoutError(String errorCode, String errorInfo) {
                    UniApi.getLogger().w(TAG, StringJoiner.joinFour("bc logout error："  , errorCode ," " , errorInfo));
                }
            });
        }
        // unInit runs straight after logout is requested, without waiting for the callback. It
        // also runs when no login service was found.
        MsgSdkAPI.getInstance().unInit(identifier);
    }


}
