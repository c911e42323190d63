/*
 * Exposes page-tracking operations to web content through one bridge method, userTrack, whose
 * params hold an action name and a nested params object. execute switches on that action name. It
 * hands the nested object to one handler per action; the two utparam actions get the string form
 * of params instead. Every handler answers through the callback context with success or a "-1"
 * error. Handlers forward to the default analytics tracker or the UniApi tracker, and some also
 * copy values onto the web view's track adapter. tabEnter also drives user-scene events and keeps
 * the last tab page URL in a static field shared by all instances.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import mivevan.android.appcompat.utils.ConvertUtils;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.tracker.page.TrackParams;
import mivevan.android.uniapi.UniApi;
import mivevan.android.userscenes.TripUserSceneNavType;
import mivevan.android.userscenes.TripUserScenePageContainerType;
import mivevan.android.userscenes.TripUserScenesManager;

import java.util.Map;

/**
 * Registered under the bridge method name userTrack and marked to run on the main thread.
 */
@JsApiMetaData(method = "userTrack", runOnMainThread = true, securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class UserTrack extends JsApiPlugin {
    /**
     * Instrumentation hook checked at the top of every method here: when InstrumentAPI.support
     * reports the given index as supported, the method's arguments go to surgeon$dispatch and the
     * local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Static, so it is shared by every UserTrack instance. It holds the pageUrl from the last
     * tabEnter whose scene sequence finished without throwing, and is null until then.
     */
    static String lastTabPageUrl;

    @Override
    public boolean execute(String action, JSONObject params, JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            // The dispatch result is cast to boolean and returned in place of the switch below.
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, action, params, callbackContext});
        }
        if ("userTrack".equals(action)) {
            String method = params.getString("action");
            JSONObject param = params.getJSONObject("params");
            // A missing action becomes the empty string, because switching on a null String
            // throws; it then falls to the default error.
            switch (method == null ? "" : method) {
                case "updatePageName":
                    updatePageName(param, callbackContext);
                    break;
                case "updatePageProperties":
                    updatePageProperties(param, callbackContext);
                    break;
                case "updateNextPageUtparam":
                    // Unlike the other cases, these two read params.getString("params"), so the
                    // handler receives a string rather than a JSONObject.
                    updateNextPageUtparam(params.getString("params"), callbackContext);
                    break;
                case "updatePageUtparam":
                    updatePageUtparam(params.getString("params"), callbackContext);
                    break;
                case "updateNextProp":
                    updateNextProp(param, callbackContext);
                    break;
                case "pageDisAppear":
                    pageDisAppear(callbackContext);
                    break;
                case "skipPage":
                    skipPage(callbackContext);
                    break;
                case "updateUbsCnt":
                    updateUbsCnt(callbackContext);
                    break;
                case "pageAppear":
                    pageAppear(callbackContext);
                    break;
                case "updatePageUrl":
                    updatePageUrl(param, callbackContext);
                    break;
                case "getPageSpmPre":
                    getPageSpmPre(callbackContext);
                    break;
                case "getPageSpmUrl":
                    getPageSpmUrl(callbackContext);
                    break;
                case "custom":
                    custom(param, callbackContext);
                    break;
                case "click":
                    click(param, callbackContext);
                    break;
                case "expose":
                    exposure(param, callbackContext);
                    break;
                case "enter":
                    enter(param, callbackContext);
                    break;
                case "tabEnter":
                    tabEnter(param, callbackContext);
                    break;
                default:
                    // Unknown actions, including a missing one, get error -1 with the received
                    // action in the message.
                    callbackContext.error("-1", "The action does not match: " + method, true);
                    break;
            }
        }
        // Returns true for every input, even when action is not userTrack; in that case no
        // callback is made.
        return true;
    }

    /**
     * Reports the tab event and succeeds first. Only when pageUrl differs from lastTabPageUrl does
     * it close the previous tab page's scene and open one for the new URL. Example: tabs A, A,
     * then B run the scene sequence for A once, then for B after A is sent disappear and
     * destroyed.
     */
    private void tabEnter(JSONObject param, JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, param, callbackContext});
            return;
        }
        String spmC = param.getString("spm-cnt");
        String pageName = param.getString("pageName");
        UniApi.getTracker().trackTabEvent(spmC, pageName);
        // Success is sent before the scene work, so the callback never reflects a scene failure.
        callbackContext.success();

        if (param.containsKey("pageUrl")) {
            String pageUrl = param.getString("pageUrl");
            // Repeated entries into the same tab are skipped, so scene events fire only on an
            // actual tab change.
            if (!pageUrl.equals(UserTrack.lastTabPageUrl)) {
                try {
                    // Null on the first tab entry, so there is no previous page to close.
                    if (UserTrack.lastTabPageUrl != null) {
                        //kill last page scene.
                        TripUserScenesManager.getInstance().triggerPageDisappear(UserTrack.lastTabPageUrl, null, null, TripUserSceneNavType.Enter);
                        TripUserScenesManager.getInstance().triggerPageDestroyed(UserTrack.lastTabPageUrl, null, null);
                    }

                    //Start TripUserSceneNav
                    String navId = TripUserScenesManager.getInstance().triggerNavStart(pageUrl, pageUrl, spmC);

                    //Page created event
                    TripUserScenePageContainerType containerType = TripUserScenePageContainerType.Flutter;
                    // The navId returned by triggerNavStart ties the created, appear and spm-set
                    // events to this navigation.
                    TripUserScenesManager.getInstance().triggerPageCreated(pageUrl, navId, null, null, containerType);

                    //Page appear event
                    TripUserScenesManager.getInstance().triggerPageAppear(pageUrl, navId, null, TripUserSceneNavType.Back);

                    //Page spm set event
                    TripUserScenesManager.getInstance().triggerPageSpmSet(pageUrl, navId, null, spmC);

                    // Set last: if any trigger throws, the old URL stays, and the next tabEnter
                    // with this URL runs the whole sequence again.
                    UserTrack.lastTabPageUrl = pageUrl;

                } catch (Throwable e) {
                    // Scene errors are logged here and never reach the bridge.
                    UniApi.getLogger().e("tabEnter", e);
                }

            }
        }
    }

    /**
     * Rejects null params or an empty pageName with error -1. Otherwise it sets the name on the
     * UniApi tracker for mContext and, when the web view has a track adapter, also stores it as
     * pageName host content.
     */
    public void updatePageName(JSONObject params, JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, params, callbackContext});
            return;
        }
        if (params == null) {
            callbackContext.error("-1", "params == null", true);
            return;
        }

        String pageName = params.getString("pageName");
        if (TextUtils.isEmpty(pageName)) {
            callbackContext.error("-1", "pageName is empty", true);
            return;
        }
        UniApi.getTracker().updatePageName(mContext, pageName);
        if (mWebView.getTrackAdapter() != null) {
            mWebView.getTrackAdapter().setWebHostContent("pageName", pageName);
        }
        callbackContext.success();
    }

    /**
     * Applies the map that ConvertUtils.toStringMap builds from params as page properties for
     * mContext; no key is required, so an empty object still succeeds.
     */
    public void updatePageProperties(JSONObject params, JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, params, callbackContext});
            return;
        }
        if (params == null) {
            callbackContext.error("-1", "params == null", true);
            return;
        }

        Map<String, String> pro = ConvertUtils.toStringMap(params);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(mContext, pro);
        callbackContext.success();

    }

    /**
     * Requires a non-empty pageUrl; the text is turned into a Uri with Uri.parse and handed to the
     * tracker for mContext.
     */
    public void updatePageUrl(JSONObject params, JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, params, callbackContext});
            return;
        }
        if (params == null) {
            callbackContext.error("-1", "params == null", true);
            return;
        }

        String pageUrl = params.getString("pageUrl");
        if (TextUtils.isEmpty(pageUrl)) {
            callbackContext.error("-1", "pageUrl is empty", true);
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageUrl(mContext, Uri.parse(pageUrl));
        callbackContext.success();

    }

    /**
     * Receives the nested params as a string and sets the utparam for the next page; null means
     * the key was absent and is answered with error -1.
     */
    public void updateNextPageUtparam(String params, JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, params, callbackContext});
            return;
        }
        if (params != null) {
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparam(params);
            callbackContext.success();
        } else {
            callbackContext.error("-1", "params == null");
        }

    }

    /**
     * Applies the utparam string to the current page of mContext and reports success whatever the
     * string holds.
     */
    public void updatePageUtparam(String params, JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, params, callbackContext});
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageUtparam(mContext, params);
        callbackContext.success();
    }

    /**
     * Converts params to a string map and passes it to updateNextPageProperties, which takes no
     * context, so the current page's properties are not touched.
     */
    public void updateNextProp(JSONObject params, JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, params, callbackContext});
            return;
        }
        if (params != null) {
            Map<String, String> map = ConvertUtils.toStringMap(params);
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);
            callbackContext.success();
        } else {
            callbackContext.error("-1", "params == null");
        }
    }

    /**
     * This and the next three handlers take no params: each forwards mContext to one tracker call
     * and then reports success.
     */
    public void pageDisAppear(JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, callbackContext});
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(mContext);
        callbackContext.success();
    }

    public void skipPage(JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, callbackContext});
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().skipPage(mContext);
        callbackContext.success();
    }

    public void updateUbsCnt(JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, callbackContext});
            return;
        }
        UniApi.getTracker().updateUbsCnt(mContext);
        callbackContext.success();
    }

    public void pageAppear(JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, callbackContext});
            return;
        }
        // Uses pageAppearDonotSkip rather than a plain page-appear call.
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(mContext);
        callbackContext.success();
    }

    public void getPageSpmPre(JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, callbackContext});
            return;
        }
        // The tracker query needs an Activity, so any other context gets error -1. The value comes
        // back under the key spm-pre.
        if (!(mContext instanceof Activity)) {
            callbackContext.error("-1", "mContext != Activity", true);
            return;
        }
        String spmPre = UTAnalytics.getInstance().getDefaultTracker().getPageSpmPre((Activity) mContext);
        CallBackResult callBackResult = new CallBackResult();
        callBackResult.addData("spm-pre", spmPre);
        callbackContext.success(callBackResult);
    }

    public void getPageSpmUrl(JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, callbackContext});
            return;
        }
        // Same pattern as getPageSpmPre, returning the value under spm-url.
        if (!(mContext instanceof Activity)) {
            callbackContext.error("-1", "mContext != Activity", true);
            return;
        }
        String spmUrl = UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl((Activity) mContext);
        CallBackResult callBackResult = new CallBackResult();
        callBackResult.addData("spm-url", spmUrl);
        callbackContext.success(callBackResult);
    }

    /**
     * Sends a custom hit named by event on page pageName. Every field of params, including
     * pageName and event themselves, is also attached as properties.
     */
    public void custom(JSONObject params, JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, params, callbackContext});
            return;
        }
        if (params != null) {
            String pageName = params.getString("pageName");
            String actionName = params.getString("event");
            //custom event with actionName,pageName
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(actionName);
            builder.setEventPage(pageName);
            builder.setProperties(ConvertUtils.toStringMap(params));
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            callbackContext.success();
        } else {
            callbackContext.error("-1", "params == null", true);
        }
    }

    public void click(JSONObject params, JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, params, callbackContext});
            return;
        }
        if (params != null) {
            String pageName = params.getString("pageName");
            String comName = params.getString("comName");
            // comName falls back to Button when missing or empty; the whole params map, including
            // pageName, spm and comName, also goes along as properties.
            if (TextUtils.isEmpty(comName)) {
                comName = "Button";
            }
            String spmCnt = params.getString("spm");
            UniApi.getTracker().trackClick(pageName, spmCnt, comName, ConvertUtils.toStringMap(params));
            callbackContext.success();
        } else {
            callbackContext.error("-1", "params == null", true);
        }
    }

    public void exposure(JSONObject params, JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, params, callbackContext});
            return;
        }
        if (params != null) {
            String pageName = params.getString("pageName");
            String spmCnt = params.getString("spm");
            // Passes spm, pageName, null for the third argument, and all params as properties.
            UniApi.getTracker().trackExposure(spmCnt, pageName, null, ConvertUtils.toStringMap(params));
            callbackContext.success();
        } else {
            callbackContext.error("-1", "params == null", true);
        }
    }

    /**
     * Tracks a page enter for mContext; web views that are poplayers are refused before any
     * tracking happens. All params then become page properties. spm-cnt, when present, is stored
     * on the adapter and set as the page's spm-cnt.
     */
    public void enter(JSONObject params, JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, params, callbackContext});
            return;
        }
        if (params != null) {
            if (mWebView.isPoplayer()) {
                callbackContext.error("-1", "poplayer禁止调用enter埋点!", true);
                return;
            }
            String pageName = params.getString("pageName");

            // Only a non-empty pageName is copied to the track adapter.
            if (!TextUtils.isEmpty(pageName)) {
                if (null != mWebView.getTrackAdapter()) {
                    mWebView.getTrackAdapter().setWebHostContent("pageName", pageName);
                }
            }

            // An empty name falls back to the page name of mContext when it implements
            // TrackParams. The fallback goes only to the tracker, not to the adapter, and with no
            // fallback the empty value is passed on.
            if (TextUtils.isEmpty(pageName)) {
                if (mContext instanceof TrackParams) {
                    pageName = ((TrackParams) mContext).getPageName();
                }
            }

            UniApi.getTracker().trackPageEnter(mContext, pageName, null);

            // Properties and spm-cnt are applied after the enter call.
            Map<String, String> properties = ConvertUtils.toStringMap(params);
            UniApi.getTracker().updatePageProperties(mContext, properties);

            // containsKey is tested rather than the value, so a key present with a null value
            // still reaches the adapter and tracker as null.
            if (params.containsKey("spm-cnt")) {
                String spm = params.getString("spm-cnt");
                if (null != mWebView.getTrackAdapter()) {
                    mWebView.getTrackAdapter().setWebHostContent("spm-cnt", spm);
                }
                UniApi.getTracker().updatePageSpmCnt(mContext, spm);
            }
            callbackContext.success();

        } else {
            callbackContext.error("-1", "params == null", true);
        }
    }

}
