/*
 * Connects the UC web view client to the Trip web container. It builds native embedded views for
 * page elements, answers camera permission prompts from a saved or user-given grant, and turns web
 * view events into error and timing reports. Embedded views come from TripWVEVManager, keyed by
 * the page's viewType and bridgeId. Camera grants are cached per origin in shared preferences as
 * JSON. Timing events go to both the track adapter and the debug helper of the owning TripWebview
 * before the base class handles the event.
 */
package mivevan.android.unicorn.webview.ucsdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedView;
import com.uc.webview.export.extension.IEmbedViewContainer;
import com.uc.webview.export.extension.UCClient;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.embed.TripBaseEmbedView;
import mivevan.android.unicorn.embed.TripEmpty;
import mivevan.android.unicorn.embed.TripWVEVManager;
import mivevan.android.unicorn.interfaces.IErrorAdapter;
import mivevan.android.unicorn.interfaces.ITrackAdapter;
import mivevan.android.unicorn.webview.TripWebview;

import java.util.HashMap;
import java.util.Map;

import app.util.MapValueCopier;
import app.util.StringBuilderFactory2;
import app.util.StringPairBuilder;

public class H5UCClient extends UCClient {

    /**
     * Owning web view. It supplies the context, logger and debug helper, and it is passed to every
     * embedded view this client creates.
     */
    private TripWebview webView;

    public H5UCClient(TripWebview webView) {
        this.webView = webView;
    }

    @Override
    public IEmbedView getEmbedView(EmbedViewConfig embedViewConfig, IEmbedViewContainer embedViewContainer) {
        IEmbedView embedView = null;
        // mObjectParam carries the attributes the page set on the embed element. It is read
        // without a null check, so it must be non-null here.
        Map<String, Object> data = embedViewConfig.mObjectParam;
        if (data.containsKey("viewType")) {
            String viewType = (String) data.get("viewType");
            // A missing bridgeId is passed on as the empty string, not as null.
            String bridgeId = "";
            if (data.containsKey("bridgeId")) {
                bridgeId = (String)data.get("bridgeId");
            }
            TripBaseEmbedView tripBaseEmbedView = TripWVEVManager.createEV(bridgeId, viewType, webView, embedViewConfig);
            if (tripBaseEmbedView != null) {
                embedView = tripBaseEmbedView;
                // The same view object gets parameter, state and visibility changes from the
                // container, so the created view reacts to all three itself.
                embedViewContainer.setOnParamChangedListener(tripBaseEmbedView);
                embedViewContainer.setOnStateChangedListener(tripBaseEmbedView);
                embedViewContainer.setOnVisibilityChangedListener(tripBaseEmbedView);
            } else {
                UniApi.getLogger().e("EmbedView", "failed to create embedView");
            }
        } else {
            UniApi.getLogger().e("EmbedView", "viewType should not be lost");
        }
        // This covers both failures above, a missing viewType and a null result from createEV. An
        // empty-typed placeholder with no config is returned instead, so the container still
        // receives a view.
        if (embedView == null) {
            TripEmpty embedViewEmpty = new TripEmpty();
            embedViewEmpty.init("", "empty", webView, null);
            embedView = embedViewEmpty;
        }
        return embedView;
    }

    @Override
    public void onGeneralPermissionsShowPrompt(Map<String, String> args, final ValueCallback<Map<String, String>> callback) {
        // Only camera prompts are handled. Other prompt types get no callback from this method.
        if("camera".equals(args.get("type"))) {
            final HashMap<String, String> info = new HashMap<>();
            // The origin entry holds whatever MapValueCopier returns for these keys. Facing is
            // fixed to "0" for every reply.
            info.put("origin", (String) MapValueCopier.copyAndGet(args, "type", info, "type", "origin"));
            info.put("facing", "0");
            
            // Records are kept per page origin in this preferences file as JSON with allowable and
            // saveTime. Only the allow button writes a record, so a denied origin is asked again
            // on its next prompt.
            final SharedPreferences sp = FSharedPreferences.getSharedPreferences("com.taobao.trip.ar");
            String access = sp.getString(args.get("origin"), null);
            if(access != null) {
                JSONObject saved = JSON.parseObject(access);
                boolean deny = false;
                
                // Age check against 604800000 ms (seven days). For example, a grant saved at time
                // t and checked at t plus eight days sets deny, and the dialog is shown again.
                long preTime = saved.getLong("saveTime");
                long nowTime = System.currentTimeMillis();
                if(nowTime - preTime > 604800000l) {
                    deny = true;
                }
                // A still-valid grant answers at once with allow=yes and skips the dialog.
                if(saved.getBoolean("allowable") && !deny) {
                    info.put("allow", "yes");
                    callback.onReceiveValue(info);
                    return;
                }
            }
            // The dialog needs an Activity, so the web view's context must be one or this cast
            // throws.
            UIHelper helper = new UIHelper((Activity)webView.getContext());

            // The dialog asks whether the origin may use the camera. Each of its two buttons
            // answers the callback with allow set to yes or no.
            helper.alert("摄像头请求",
               StringPairBuilder.appendPair(StringBuilderFactory2.newBuilder("是否允许 "),
                                            args.get("origin"),
                                            " 的应用使用您的摄像头"),
               "允许", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                            // The callback is answered before the grant is stored. commit writes
                            // synchronously, so the fresh saveTime is in place for the next
                            // prompt.
                            info.put("allow", "yes");
                            callback.onReceiveValue(info);
                            
                            SharedPreferences.Editor edit = sp.edit();
                            JSONObject record = new JSONObject();
                            record.put("allowable", true);
                            record.put("saveTime", System.currentTimeMillis());
                            edit.putString(args.get("origin"),record.toJSONString());
                            edit.commit();
                       }
                   }, "拒绝", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               info.put("allow", "no");
                               callback.onReceiveValue(info);
                           }
                       });
        }
    }

    @Override
    public void onWebViewEvent(WebView view, int eventType, Object object) {
        // For a plain WebView both adapters stay null and reporting is skipped. The debug helper
        // of the owning webView is still used.
        IErrorAdapter errorAdapter = null;
        ITrackAdapter trackAdapter = null;
        if (view instanceof TripWebview) {
            TripWebview tripWebview = (TripWebview) view;
            errorAdapter = tripWebview.getErrorAdapter();
            trackAdapter = tripWebview.getTrackAdapter();
        }

        // 9 和 16 按空页面上报
        if (eventType == 9 || eventType == 16) {
            try {
                // Poplayer web views report no empty page, and because this returns early the base
                // class never sees the event.
                if (view instanceof TripWebview && ((TripWebview) view).isPoplayer()) {
                    return;
                }

                String uRLString = view.getUrl();
                if (errorAdapter != null) {
                    errorAdapter.onError(uRLString, "empty_page", "");
                }
            } catch (Throwable e) {
                // A failure while reporting is logged and swallowed so that super.onWebViewEvent
                // still runs.
                webView.getLogger().error("onWebViewEvent", e.getMessage(), e);
            }

        } else if (eventType == 4) {
            // The start time is the current clock unless the event map carries a ts entry, which
            // overrides it. For example, a ts of "1700" records 1700. A non-numeric ts makes
            // parseLong throw.
            long currentTimeMillis = System.currentTimeMillis();
            if (object instanceof Map) {
                Map params = (Map) object;
                if (params.containsKey("ts")) {
                    currentTimeMillis = Long.parseLong(params.get("ts").toString());
                }
            }

            if (trackAdapter != null) {
                trackAdapter.onPageReceivedStatusStart(currentTimeMillis);
            }

            if (webView.getDebugHelper() != null) {
                webView.getDebugHelper().recordPageStart(currentTimeMillis);
            }
        } else if (eventType == 5) {
            // Events 5, 6 and 14 take their time the same way as event 4, and they report T0, T1
            // and T2 respectively to both sinks.
            long currentTimeMillis = System.currentTimeMillis();
            if (object instanceof Map) {
                Map params = (Map) object;
                if (params.containsKey("ts")) {
                    currentTimeMillis = Long.parseLong(params.get("ts").toString());
                }
            }

            if (trackAdapter != null) {
                trackAdapter.onPageReceivedT0(currentTimeMillis);
            }

            if (webView.getDebugHelper() != null) {
                webView.getDebugHelper().recordT0(currentTimeMillis);
            }
        } else if (eventType == 6) {

            long currentTimeMillis = System.currentTimeMillis();
            if (object instanceof Map) {
                Map params = (Map) object;
                if (params.containsKey("ts")) {
                    currentTimeMillis = Long.parseLong(params.get("ts").toString());
                }
            }

            if (trackAdapter != null) {
                trackAdapter.onPageReceivedT1(currentTimeMillis);
            }

            if (webView.getDebugHelper() != null) {
                webView.getDebugHelper().recordT1(currentTimeMillis);
            }
        } else if (eventType == 14) {
            long currentTimeMillis = System.currentTimeMillis();
            if (object instanceof Map) {
                Map params = (Map) object;
                if (params.containsKey("ts")) {
                    currentTimeMillis = Long.parseLong(params.get("ts").toString());
                }
            }

            if (trackAdapter != null) {
                trackAdapter.onPageReceivedT2(currentTimeMillis);
            }

            if (webView.getDebugHelper() != null) {
                webView.getDebugHelper().recordT2(currentTimeMillis);
            }
        }

        // Every event reaches the base class after any reporting above, except the Poplayer
        // empty-page case.
        super.onWebViewEvent(view, eventType, object);
    }
}
