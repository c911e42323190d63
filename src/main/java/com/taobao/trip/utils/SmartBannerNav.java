/*
 * Handles an incoming intent whose "smartMsg" extra holds a JSON message, and opens the page that
 * message names. The message is acted on only when its "smart_scheme" flag is true and its "url"
 * is non-empty. It is then tracked, forwarded as a click log, turned into a navigation bundle and
 * used to configure the back-view handler, all before navigation starts. Navigation then goes
 * either to DataGateway's redirect restore or to the UniApi navigator. Each static method first
 * offers its call to an ISurgeon hook, and the server report sends a private request type and
 * reads back a response type.
 */
package com.taobao.trip.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.datagateway.DataGateway;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.evocation.EvocationBackViewCreator;
import com.taobao.trip.common.app.evocation.EvocationConfig;
import com.taobao.trip.common.app.evocation.EvocationHandler;
import com.taobao.trip.commonui.OnSingleClickListener;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class SmartBannerNav {
    /**
     * When InstrumentAPI.support accepts a method's key for this hook, that method skips its body
     * and returns whatever surgeon$dispatch yields for its arguments.
     */
    private static transient ISurgeon $surgeonFlag;

    public SmartBannerNav() {
    }

    /**
     * Returns true only when the DataGateway redirect takes the URL or openPage reports success.
     * It returns false for a null intent, an empty extra, a false or absent smart_scheme, an empty
     * url, or any Throwable raised on the way.
     */
    public static boolean handleSmartBannerIntent(Context context, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean)surgeon.surgeon$dispatch("1", new Object[]{context, intent});
        } else if (intent == null) {
            return false;
        } else {
            boolean handled = false;
            String msg = intent.getStringExtra("smartMsg");
            if (TextUtils.isEmpty(msg)) {
                return false;
            } else {
                try {
                    JSONObject msgJson = JSON.parseObject(msg);
                    // getBooleanValue yields false when the key is missing, so a message without
                    // the flag is ignored.
                    boolean isSmart = msgJson.getBooleanValue("smart_scheme");
                    if (!isSmart) {
                        return false;
                    }

                    String url = msgJson.getString("url");
                    if (url != null && url.length() != 0) {
                        UniApi.getLogger().d("SmartBannerNav", "SmartBannerNav:" + msg);
                        // Tracking, the click log and back-view setup all run before the redirect
                        // check, so they happen on both navigation paths.
                        doUserTrack(msgJson);
                        sendClickLog(msg);
                        Bundle navParams = buildNavBundle(msgJson);
                        initEvocation(msgJson);
                        // When a redirect is needed, the URL and bundle go to DataGateway and the
                        // method reports success without calling the navigator.
                        if (DataGateway.getInstance().isNeedRedirect()) {
                            DataGateway.getInstance().customRestoreDpScene(url, navParams);
                            return true;
                        }

                        handled = UniApi.getNavigator().openPage(context, url, navParams);
                        if (!handled) {
                            UniApi.getLogger().e("SmartBannerNav", msg);
                        }
                    } else {
                        return false;
                    }
                } catch (Throwable e) {
                    handled = false;
                    UniApi.getLogger().e("SmartBannerNav", e);
                }
            }

            return handled;
        }
    }

    /**
     * Commits an "SB_Invoke" event carrying url and sbttid when each is non-empty, and stores a
     * non-empty "sb" value as the "_sb" session property. It then sends the url's ttid query
     * parameter and sbttid to the server report.
     */
    private static void doUserTrack(JSONObject msgJson) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{msgJson});
        } else {
            HashMap properties = new HashMap();
            String url = msgJson.getString("url");
            if (!TextUtils.isEmpty(url)) {
                properties.put("url", url);
            }

            UniApi.getLogger().d("SmartBannerNav", "msgJson in doUserTrack is " + msgJson.toJSONString());
            String sbttid = msgJson.getString("sbttid");
            UniApi.getLogger().d("SmartBannerNav", "sbttid is " + sbttid);
            if (!TextUtils.isEmpty(sbttid)) {
                properties.put("sbttid", sbttid);
            }

            UniApi.getUserTracker().trackCommitEvent("SB_Invoke", null, properties);
            String _sb = msgJson.getString("sb");
            if (!TextUtils.isEmpty(_sb)) {
                Properties superProps = new Properties();
                superProps.put("_sb", _sb);
                UniApi.getUserTracker().updateSessionProperties(superProps);
            }

            // Exceptions from URL parsing or the report are swallowed, so they never reach
            // handleSmartBannerIntent's catch.
            try {
                Uri ubtUrl = Uri.parse(url);
                String ubtTtid = ubtUrl != null ? ubtUrl.getQueryParameter("ttid") : "";
                reportSmartBanner(ubtTtid, sbttid);
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Example: {"sbttid":"s1"} yields sbttid=s1 plus the two fixed flags, while a message without
     * sbttid yields only the flags.
     */
    private static Bundle buildNavBundle(JSONObject msgJson) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Bundle)surgeon.surgeon$dispatch("2", new Object[]{msgJson});
        } else {
            Bundle bundle = new Bundle();
            String sbttid = msgJson.getString("sbttid");
            UniApi.getLogger().d("SmartBannerNav", "sbttid is " + sbttid);
            if (!TextUtils.isEmpty(sbttid)) {
                bundle.putString("sbttid", sbttid);
            }

            bundle.putString("sb_redirect_auto", "1");
            bundle.putString("enableLoadingView", "yes");
            return bundle;
        }
    }

    /**
     * Registers the back-view creator, with "LauncherActivity" in the activity-name list, before
     * parseEvocation reads the same message, so the handler is initialised when parsing starts.
     */
    private static void initEvocation(JSONObject msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{msg});
        } else {
            ArrayList<String> backSharedActivity = new ArrayList<>();
            backSharedActivity.add("LauncherActivity");
            EvocationHandler.getInstance().init(StaticContext.application(), backSharedActivity, new EvocationBackViewCreator() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public View createBackView(final Context context, @NonNull EvocationConfig evocation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (View)surgeon.surgeon$dispatch("1", new Object[]{this, context, evocation});
                    } else {
                        View view = LayoutInflater.from(context).inflate(R.layout.evocation_backview, null, false);
                        TextView nameView = (TextView)view.findViewById(R.id.tv_evocation_back_title);
                        // The label shrinks to make room for an icon: with no icon "ABCDEFGH"
                        // becomes "ABCDEF", with an icon it becomes "ABCD", and "AB" stays as is.
                        // An empty name falls back to a fixed default label.
                        String name = TextUtils.isEmpty(evocation.getName()) ? "" : evocation.getName();
                        int length;
                        if (TextUtils.isEmpty(name)) {
                            name = "返回";
                        } else {
                            length = TextUtils.isEmpty(evocation.getIconUrl()) ? 6 : 4;
                            length = Math.min(name.length(), length);
                            name = name.substring(0, length);
                        }

                        nameView.setText(name);
                        String iconUrl = evocation.getIconUrl();
                        // The icon view is only made visible when a URL is present, otherwise it
                        // keeps the layout's visibility.
                        if (!TextUtils.isEmpty(iconUrl)) {
                            ZenvelixImageView imageView = (ZenvelixImageView)view.findViewById(R.id.iv_evocation_icon);
                            imageView.setImageUrl(iconUrl);
                            imageView.setVisibility(View.VISIBLE);
                        }

                        View close = view.findViewById(R.id.iv_evocation_close);
                        close.setOnClickListener(new OnSingleClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onSingleClick(View v) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                                } else {
                                    // The cast needs the context passed to createBackView to be an
                                    // Activity, otherwise the click throws ClassCastException.
                                    EvocationHandler.getInstance().closeEvocation((Activity)context);
                                }
                            }
                        });
                        return view;
                    }
                }
            });
            EvocationHandler.getInstance().parseEvocation(msg);
        }
    }

    /**
     * Forwards the raw message text unchanged as the "data" parameter of a bus message and does
     * not wait for any reply.
     */
    private static void sendClickLog(String signMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{signMsg});
        } else {
            Context ctx = StaticContext.context();
            FusionMessage fusionMessage = new FusionMessage("alimama_service", "send_b2c_cps_clicklog");
            fusionMessage.setParam("data", signMsg);
            FusionBus.getInstance(ctx).sendMessage(fusionMessage);
        }
    }

    /**
     * Sends ttid and sbttid (either may be null) as one request and returns at once; both
     * callbacks only log the response data after the base handling.
     */
    private static void reportSmartBanner(String ttid, String sbttid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{ttid, sbttid});
        } else {
            SmartBannerNav.SmartbannerReportRequest request = new SmartBannerNav.SmartbannerReportRequest();
            request.ttid = ttid;
            request.sbttid = sbttid;
            MTopNetTaskMessage reportTask = new MTopNetTaskMessage(request, SmartBannerNav.SmartbannerReportResponse.class) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Object convertToNeedObject(Object o) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return surgeon.surgeon$dispatch("1", new Object[]{this, o});
                    } else {
                        // Unwraps the response to its result string, and any other object becomes
                        // null.
                        return o instanceof SmartBannerNav.SmartbannerReportResponse ? ((SmartBannerNav.SmartbannerReportResponse)o).getData() : null;
                    }
                }
            };
            reportTask.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFailed(FusionMessage msg) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, msg});
                    } else {
                        super.onFailed(msg);
                        UniApi.getLogger().d("SmartbannerReport", "onFailed: " + msg.getResponseData());
                    }
                }

                @Override
                public void onFinish(FusionMessage msg) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, msg});
                    } else {
                        super.onFinish(msg);
                        UniApi.getLogger().d("SmartbannerReport", "onFinish: " + msg.getResponseData());
                    }
                }
            });
            FusionBus.getInstance(StaticContext.context()).sendMessage(reportTask);
        }
    }

    /**
     * The ttid and sbttid fields carry the values set in reportSmartBanner, next to the API name
     * and version constants; session and ecode flags are off.
     */
    private static class SmartbannerReportRequest implements IMTOPDataObject {
        public static final String API_NAME = "mtop.daq.huanduan.tracelog.trace";
        public static final String VERSION = "1.0";
        public String ttid;
        public String sbttid;
        public boolean NEED_SESSION = false;
        public boolean NEED_ECODE = false;

        private SmartbannerReportRequest() {
        }
    }

    /**
     * Holds the single result string that getData returns and setData replaces.
     */
    public static class SmartbannerReportResponse extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        private String result;

        private SmartbannerReportResponse() {
        }

        @Override
        public Object getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return surgeon.surgeon$dispatch("1", new Object[]{this});
            } else {
                return this.result;
            }
        }

        public void setData(String s) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, s});
            } else {
                this.result = s;
            }
        }
    }
}
