/*
 * Handles the start_coeus_debug JS API call (security level 2), which starts a Coeus
 * remote-debugging session from a web page. It gathers device and app details into a
 * CoeusUserInfo, then initializes the Coeus singleton with that info and the call message. If the
 * page's current URL has a debugId query parameter, the value is kept in a static field and a
 * devtools script bundle is downloaded in the background. The callback is answered at once with
 * the connection state, without waiting for the download.
 */
package mivevan.android.h5inspector.coeus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.ta.utdid2.device.UTUtdid;
import com.taobao.trip.coeus.ZenvelixCoeus;
import com.taobao.trip.coeus.bean.CoeusUserInfo;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import mivevan.android.appcompat.session.SessionManager;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.JsBridgeUtils;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.util.H5Utils;

import java.io.File;
import java.text.NumberFormat;

@JsApiMetaData(method = "start_coeus_debug", securityLevel = 2)
@AutoService(JsApiPlugin.class)
public class OpenCoeus extends JsApiPlugin {

    /**
     * Static, so the last non-empty debugId is shared by all plugin instances; it stays "" until a
     * page URL provides one.
     */
    static String debugId = "";

    private CoeusUserInfo buildUserInfo() {
        Context context = StaticContext.getContext();
        final CoeusUserInfo info = new CoeusUserInfo();
        // Uses the current process name as the bundle id; version and build both take the version
        // name.
        info.bundleId = SessionManager.getInstance(context).getCurrentProcessName();
        info.version = VersionUtils.getVersionName(context);
        info.battery = battery();
        info.systemType = "Android";
        info.networkType = H5Utils.getNetworkType(context);
        info.systemVersion = systemVersion();
        info.appName = appName(context);
        info.appEnv = appEnv();
        info.nickname = UniApi.getUserCenter().getUserNick();
        info.device = android.os.Build.DEVICE;
        info.carrier = JsBridgeUtils.getOperatorName(context);
        info.build = VersionUtils.getVersionName(context);
        info.utdid = UTUtdid.i(context).g();
        return info;
    }

    public static String systemVersion() {
        // Strips '=' and '&' from the release string so it can sit safely in query-style text; a
        // release of "13" passes through unchanged.
        return android.os.Build.VERSION.RELEASE.replace("=", "").replace("&", "");
    }

    private String appEnv() {
        EnvConstant env = UniApi.getEnv().getEnvConstant();
        // The two named environments map to fixed display labels; any other environment is
        // reported by its enum name.
        switch (env) {
            case PRECAST:
                return "预发环境";
            case RELEASE:
                return "线上环境";
            default:
                return env.name();
        }
    }

    private String appName(Context context) {
        String packName = context.getPackageName();
        PackageManager pkgManager = context.getPackageManager();
        // Default label, returned if the label lookup throws.
        String name = "示例应用";
        try {
            name = pkgManager.getApplicationInfo(packName, 0).loadLabel(pkgManager).toString();
        } catch (Throwable e) {
        }
        return name;
    }

    private String battery() {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery intent just returns the last battery
        // broadcast, or null if there is none.
        Intent battery = mContext.registerReceiver(null, iFilter);
        int level = -1;
        int scale = -1;
        if (battery != null) {
            try {
                level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                float percentage = -1.0f;
                // If either extra is missing, the percentage stays -1 and is formatted as about
                // -100.0%.
                if (level != -1 && scale != -1) {
                    // For level 45 and scale 100 this is 0.45, which the percent formatter with
                    // one fraction digit renders as about 45.0%, depending on locale.
                    percentage = level / (float) scale;
                }
                NumberFormat numberFormat = NumberFormat.getPercentInstance();
                numberFormat.setMinimumFractionDigits(1);
                return numberFormat.format(percentage);
            } catch (Throwable e) {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    protected boolean execute(String action, JSONObject msg, JsCallBackContext callBack) {
        CoeusUserInfo info = buildUserInfo();
        // Init runs before the URL check, so the session starts even when the page has no debugId.
        ZenvelixCoeus.getInstance().init(mContext, info, msg);

        // The current page URL, not the call message, is the source of debugId.
        String url = mWebView.getUrl();
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("debugId");
        // An empty or missing parameter keeps the old debugId and skips the download.
        if (!TextUtils.isEmpty(id)) {
            debugId = id;
            scriptInjector();
        }

        JSONObject result = new JSONObject();
        // Read right after init, so it reports the connection state at that moment and may still
        // be false while connecting.
        result.put("isWorking", ZenvelixCoeus.getInstance().isConnected());
        callBack.success(result.toJSONString());
        return true;
    }

    final String url = "https://cdn.example/??appworks/appdevtools-core/1.2.2/back-end/index.js,appworks/appdevtools-plugins-source/0.0.20/plugin-banff-modules/content_script/index.js,appworks/appdevtools-plugins-source/0.0.20/plugin-app-logs/back-end.js,appworks/appdevtools-plugins-source/0.0.20/plugin-aplus/back-end.js,appworks/appdevtools-plugins-source/0.0.20/plugin-mtop/back-end.js,appworks/appdevtools-plugins-source/0.0.20/plugin-pha/back-end.js,appworks/appdevtools-plugins-source/0.0.20/plugin-ltao-strategy/content_script/index.js,appworks/appdevtools-plugins-source/0.0.20/plugin-performance/content_script/index.js,appworks/appdevtools-plugins-source/0.0.20/plugin-react/content_script/index.js,appworks/appdevtools-plugins-source/0.0.20/plugin-uni-api/content_script/index.js";

    // Downloads the devtools script bundle into the cache directory
    private void scriptInjector() {

        // Runs off the caller's thread because syncSend blocks until the response arrives or a
        // timeout hits.
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Network network = new DegradableNetwork(StaticContext.getContext());
                    Request request = new RequestImpl(url);
                    request.setFollowRedirects(true);
                    // Connect timeout 5s and read timeout 6s; redirects are followed.
                    request.setConnectTimeout(5000);
                    request.setReadTimeout(6000);
                    Response response = network.syncSend(request, StaticContext.getContext());
                    // Only a 200 response is written; any other status leaves the cache file as it
                    // was.
                    if (response.getStatusCode() == 200) {
                        byte[] bytes = response.getBytedata();
                        // The script is saved in the app cache directory under a fixed name, where
                        // later readers can find it.
                        FileUtil.writeFile(bytes, new File(StaticContext.getContext().getCacheDir(), "coeus_debug.js"));
                    }
                } catch (Exception e) {
                    // Network and file errors are only logged; the JS callback has already been
                    // answered and learns nothing of them.
                    UniApi.getLogger().e("saveDebugId", e.getMessage(), e);
                }

            }
        });
    }
}
