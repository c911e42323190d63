/*
 * Asks a server-side scene-restore API where to send the user after the app is woken by a push, a
 * link, a pasted code, a password or a launch, and acts on the answer for deep links. Each public
 * requestBy method builds a Request with its own awakeType and payload. sendRequest then adds
 * channel, launch-state and device-id fields and posts the request through the FusionBus on the
 * global executor. Replies are unwrapped to their JSON data. Only requestByDpLink navigates on the
 * reply, falling back to the original link and then to the home screen whenever a step fails.
 */
package com.zenvelix.android.datagateway.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.openid.OpenDeviceId;
import com.zenvelix.android.datagateway.DataGateway;
import com.zenvelix.android.datagateway.utils.GatewayTrackUtils;
import com.zenvelix.android.datagateway.utils.IntentParserUtils;

import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

import java.util.Map;

public class SceneRestoreNet {

    /**
     * 跳转失败时回到首页
     */
    static void redirectToHome() {
        UniApi.getLogger().e("SceneRestoreNet", "Redirect jump failed");
        // The top activity is both the launch context and the source of the package name, so no
        // new-task flag is needed. With no activity on the stack, the redirect is dropped
        // silently.
        final Context activity = RunningPageStack.getTopActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("zenvelix://home_main"));
        intent.setClassName(activity.getPackageName(), "com.taobao.trip.home.HomeActivity");
        activity.startActivity(intent);
    }

    /**
     * Parameters of the scene-restore call. The entry points here set awakeType to 0 for push and
     * unlink, 1 for deep link, 2 for both password and restore code, and 3 for launcher.
     * sendRequest fills channelId, startupType, firstStartup and oaid, not the callers; idfa keeps
     * its default.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.tripcrm.scene.restore";

        public String VERSION = "1.0";

        public boolean NEED_SESSION = false;

        public boolean NEED_ECODE = false;

        /**
         * 唤醒类型：0推送或外链，1深度链接，2口令或复制内容，3启动
         */
        public int awakeType;

        /**
         * 深度链接DP
         */
        public String awakeUrl;

        /**
         * 联运链接 或渠道入口
         */
        public String awakeUrlOther;

        /**
         * 用户输入的密码内容
         */
        public String pwdContent;

        /**
         * 复制内容
         */
        public String restoreCode;

        /**
         * 当前手机设备的IMEI
         */
        public String imei;

        /**
         * 当前手机设备的oaid
         */
        public String oaid = "";

        /**
         * 当前手机设备的idfa
         */
        public String idfa = "";

        /**
         * 渠道id
         */
        public String channelId;

        /**
         * app启动类型 1:冷启，2:热启
         */
        public int startupType;

        /**
         * app首次启动类型，1:非首次,2:首次
         */
        public int firstStartup;
    }

    /**
     * Holds the data object of the reply; the message built in sendRequest converts a Response
     * into this object, so callbacks receive the JSONObject rather than the wrapper.
     */
    public static class Response extends BaseOutDo {

        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return data;
        }
    }

    /**
     * 设置网络请求超时时间
     */
    public static int TIME_OUT = 500;

    /**
     * 接口反参解析后的url
     */
    public static final String URL_KEY = "url";


    /**
     * The launch-state fields are filled on the calling thread, while the device-id lookup and the
     * send run on the global executor. The caller therefore returns before anything is sent and
     * must not reuse the request. A warm launch gives startupType 2 and a cold one gives 1; a
     * first launch gives firstStartup 2, and any other gives 1.
     */
    private static void sendRequest(final Request request, FusionCallBack callback) {
        final Context context = StaticContext.getContext();
        request.channelId = UniApi.getEnvironment().getTtid();
        request.startupType = DataGateway.getInstance().isWarmLaunch() ? 2 : 1;
        request.firstStartup = DataGateway.getInstance().isFirstAppLaunch() ? 2 : 1;

        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.oaid = OpenDeviceId.a(context);
                MTopNetTaskMessage msg = new MTopNetTaskMessage<Request>(request, Response.class) {
                    private static final long serialVersionUID = -2920859012709364639L;

                    @Override
                    public Object convertToNeedObject(Object value) {
                        if (value instanceof Response) {
                            return ((Response) value).getData();
                        }
                        return super.convertToNeedObject(value);
                    }
                };
                msg.setFusionCallBack(callback);
                // TIME_OUT is read at send time, so changing the static field affects every
                // request sent afterwards.
                msg.setTimeouts(TIME_OUT);
                FusionBus.getInstance(context).sendMessage(msg);
            }
        });
    }

    /**
     * Only failures are recorded, through the tracking utility; success is ignored, so callers on
     * this path get no result back.
     */
    private static void sendRequestWithTracking(final Request request) {
        sendRequest(request, new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                super.onFailed(fusionMessage);
                GatewayTrackUtils.trackRemoteRouterFail(fusionMessage.getErrorMsg());
            }
        });
    }

    public static void requestByUnLink(String awakeUrlOther) {
        Request request = new Request();
        request.awakeUrlOther = awakeUrlOther;
        request.awakeType = 0;
        sendRequestWithTracking(request);
    }

    public static void requestByRestoreCode(String restoreCode) {
        Request request = new Request();
        request.restoreCode = restoreCode;
        request.awakeType = 2;
        sendRequestWithTracking(request);
    }

    /**
     * Uses the same awakeType as requestByUnLink but carries no link or code, so only the fields
     * added by sendRequest describe the wake-up.
     */
    public static void requestByPush() {
        Request request = new Request();
        request.awakeType = 0;
        sendRequestWithTracking(request);
    }

    /**
     * Password content and restore code share awakeType 2 and differ only in which field is
     * filled.
     */
    public static void requestByPwd(String pwdContent) {
        Request request = new Request();
        request.pwdContent = pwdContent;
        request.awakeType = 2;
        sendRequestWithTracking(request);
    }

    /**
     * Resolves a deep link through the server and opens the returned page, with jumpUrl as the
     * fallback and the home screen as the last resort. Nothing is sent when jumpUrl is null or
     * empty. The outer try covers only the synchronous part of sendRequest; navigation happens
     * later in the callbacks, which handle their own errors.
     */
    public static void requestByDpLink(final String jumpUrl, String awakeUrl,
                                       final Bundle bundle) {
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }

        final Request request = new Request();
        try {
            request.awakeUrl = awakeUrl;
            request.awakeType = 1;
            // 发起跳转请求
            sendRequest(request, new FusionCallBack() {
                        @Override
                        public void onFailed(FusionMessage fusionMessage) {
                            super.onFailed(fusionMessage);
                            String failMessage = "";
                            try {
                                // If reading the error text throws, a fixed message is tracked
                                // instead.
                                failMessage = fusionMessage.getErrorMsg();
                            } catch (Exception e) {
                                UniApi.getLogger().e("SceneRestoreNet", e);
                                failMessage = "SceneRestoreNet failed";
                            }
                            GatewayTrackUtils.trackRemoteRouterFail(failMessage);
                            // 如果拿不到页面信息，则直接导航，
                            boolean result = UniApi.getNavigator().openPage(RunningPageStack.getTopActivity(), jumpUrl, bundle);
                            if (!result) {
                                // 然而其实跳转必然失败了，直接跳转到首页吧
                                redirectToHome();
                            }
                        }

                        @Override
                        public void onFinish(FusionMessage fusionMessage) {
                            super.onFinish(fusionMessage);
                            try {
                                Object object = fusionMessage.getResponseData();
                                // A non-JSON reply ends here with no tracking and no navigation,
                                // so the user stays on the current page.
                                if (!(object instanceof JSONObject)) {
                                    return;
                                }
                                // Expects the unwrapped data to contain a nested data object that
                                // holds restoreUrl. If that object is absent, the chained call
                                // throws and the catch below falls back to jumpUrl.
                                String sessionurl = ((JSONObject) object).getJSONObject("data").getString("restoreUrl");

                                // 如果数据不合法直接跳转
                                Map<String, String> stringMap = IntentParserUtils.parseQuery(sessionurl);
                                // The target is the url query parameter of restoreUrl. If the
                                // parameter is absent, the reply is tracked as invalid and jumpUrl
                                // is opened instead, with the home screen as the last resort.
                                if (!stringMap.containsKey(URL_KEY)) {
                                    // 跳转目标form不合法，直接跳转
                                    String failMessage = "SceneRestoreNet return invalid url";
                                    GatewayTrackUtils.trackRemoteRouterFail(failMessage);
                                    boolean result = UniApi.getNavigator().openPage(RunningPageStack.getTopActivity(), jumpUrl, bundle);
                                    if (!result) {
                                        redirectToHome();
                                    }
                                    return;
                                }
                                GatewayTrackUtils.trackRemoteRouter(request.awakeUrl, sessionurl);

                                // 跳转到指定页面
                                boolean result = UniApi.getNavigator().openPage(RunningPageStack.getTopActivity(), stringMap.get(URL_KEY), bundle);
                                if (!result) {
                                    redirectToHome();
                                }

                            } catch (Exception e) {
                                // Any exception while reading the reply or navigating is logged
                                // and tracked with its text, then handled like a request failure.
                                UniApi.getLogger().e("SceneRestoreNet", e);
                                String failMessage = "Exception: " + e;
                                GatewayTrackUtils.trackRemoteRouterFail(failMessage);
                                // 如果拿不到页面信息，则直接导航，
                                boolean result = UniApi.getNavigator().openPage(RunningPageStack.getTopActivity(), jumpUrl, bundle);
                                if (!result) {
                                    // 然而其实跳转必然失败了，直接跳转到首页吧
                                    redirectToHome();
                                }
                            }

                        }
                    }
            );
        } catch (Exception e) {
            UniApi.getLogger().e("SceneRestoreNet", e);
        }
    }

    /**
     * The caller's callback is passed straight through, so the caller receives the unwrapped data
     * and no failure tracking is added here.
     */
    public static void requestByLauncher(final FusionCallBack callback) {
        Request request = new Request();
        request.awakeType = 3;
        sendRequest(request, callback);
    }
}
