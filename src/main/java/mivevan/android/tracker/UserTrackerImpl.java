/*
 * UserTrackerImpl fans each tracking call out to tracker plug-ins that share one TrackContext. The
 * constructor loads the click, page, exposure, custom and other tracker lists through
 * GetItServiceLoader and also builds four fixed single implementations, binding the same context
 * into every one. List-based calls loop over every loaded tracker in load order, while fpt, tab,
 * ubs and most other-tracker calls go to one fixed instance. Click, exposure and commit calls
 * first run the caller's params through fillTrackParams, which adds page-level keys read from the
 * current page's arguments in the context.
 */
package mivevan.android.tracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.getit.GetIt;
import mivevan.android.getit.annotations.Singleton;
import mivevan.android.getit.internal.GetItServiceLoader;
import mivevan.android.tracker.api.ClickTracker;
import mivevan.android.tracker.api.CustomTracker;
import mivevan.android.tracker.api.ExposureTracker;
import mivevan.android.tracker.api.FptTracker;
import mivevan.android.tracker.api.OtherTracker;
import mivevan.android.tracker.api.PageTracker;
import mivevan.android.tracker.api.TabAsPageTracker;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.tracker.api.Tracker;
import mivevan.android.tracker.api.UbsTracker;
import mivevan.android.tracker.impl.OtherTrackerImpl;
import mivevan.android.tracker.impl.UTFptTracker;
import mivevan.android.tracker.impl.UTTabAsPageTracker;
import mivevan.android.tracker.impl.UbsTrackerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 这是一个实现{@link UserTracker} 接口的类，负责将UserTrack所有接口转发到通过SPI机制加载的多种实现上
 */
@Singleton
@AutoService({UserTracker.class})
public class UserTrackerImpl implements UserTracker {
    // Filled once in the constructor and called in list order; only pageTrackers grows later,
    // through setPageTracker.
    protected List<ClickTracker> clickTrackers;
    protected List<PageTracker> pageTrackers;
    protected List<ExposureTracker> exposureTrackers;
    protected List<CustomTracker> customTrackers;
    protected List<OtherTracker> otherTrackers;
    // A fixed OtherTrackerImpl kept apart from the otherTrackers list: most other-tracker calls
    // reach only this instance, while traceLog goes to every entry of the list instead.
    protected OtherTracker otherTracker;
    protected FptTracker fptTracker;
    protected TabAsPageTracker tabAsPageTracker;
    protected UbsTracker ubsTracker;

    // Field initializers run before the constructor body, so this context exists by the time the
    // constructor binds it into each tracker.
    protected final TrackContext trackContext = GetIt.get(TrackContext.class);

    // Each list is loaded and then bound before the next, so every tracker holds the shared
    // context before any tracking call can reach it.
    public UserTrackerImpl() {
        clickTrackers = loadTrackers(ClickTracker.class);
        bindTrackContext(clickTrackers, trackContext);

        pageTrackers = loadTrackers(PageTracker.class);
        bindTrackContext(pageTrackers, trackContext);

        exposureTrackers = loadTrackers(ExposureTracker.class);
        bindTrackContext(exposureTrackers, trackContext);

        customTrackers = loadTrackers(CustomTracker.class);
        bindTrackContext(customTrackers, trackContext);

        otherTrackers = loadTrackers(OtherTracker.class);
        bindTrackContext(otherTrackers, trackContext);

        otherTracker = new OtherTrackerImpl();
        otherTracker.setTrackContext(trackContext);

        fptTracker = new UTFptTracker();
        fptTracker.setTrackContext(trackContext);

        tabAsPageTracker = new UTTabAsPageTracker();
        tabAsPageTracker.setTrackContext(trackContext);

        ubsTracker = new UbsTrackerImpl();
        ubsTracker.setTrackContext(trackContext);
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        // The argument is ignored, so the context stays the one fetched from GetIt at
        // construction.
        return;
    }

    @Override
    public TrackContext getTrackContext() {
        return trackContext;
    }

    /**
     * 将通用的埋点数据进行聚合
     */
    private Map<String, String> fillTrackParams(Map<String, String> map) {
        // The caller's map is copied, so it is never changed here, and null gives an empty map.
        // Page keys are added only while the context has a page object, and they overwrite caller
        // keys of the same name: caller {a:1, spm-url:x} with page value spm-url=y gives {a:1,
        // spm-url:y}.
        Map<String, String> ret;
        if (null != map) {
            ret = new HashMap<>(map);
        } else {
            ret = new HashMap<>();
        }
        if (trackContext.getPageObject() != null) {
            Map<String, String> utParams = UserTrackUtils.getUtMap(trackContext.getPageArguments());
            if (utParams != null) {
                if (utParams.containsKey("spm-url")) {
                    ret.put("spm-url", utParams.get("spm-url"));
                }
                if (utParams.containsKey("spm-pre")) {
                    ret.put("spm-pre", utParams.get("spm-pre"));
                }
                if (utParams.containsKey("ubs-cnt")) {
                    ret.put("ubs-cnt", utParams.get("ubs-cnt"));
                }
                if (utParams.containsKey("ubs-url")) {
                    ret.put("ubs-url", utParams.get("ubs-url"));
                }
                if (utParams.containsKey("ubs-pre")) {
                    ret.put("ubs-pre", utParams.get("ubs-pre"));
                }
            }
            // Unlike the five keys above, which are copied even when their value is empty, fpt is
            // added only when non-empty.
            String fpt = null;
            if (utParams != null) {
                fpt = utParams.get("fpt");
            }
            if (!TextUtils.isEmpty(fpt)) {
                ret.put("fpt", fpt);
            }
        }
        return ret;
    }

    /**
     * 将上下文绑定至各个插件实现中
     */
    private <T extends Tracker> void bindTrackContext(@NonNull List<T> implClses, @NonNull TrackContext trackContext) {
        // Gives every tracker in the list the same context instance.
        for (T t : implClses) {
            t.setTrackContext(trackContext);
        }
    }

    // Duplicates are detected by exact runtime class, so a subclass of a registered tracker is
    // still added; a null pageTracker fails at getClass.
    @Override
    public void setPageTracker(PageTracker pageTracker) {
        for (PageTracker tracker : pageTrackers) {
            if (tracker.getClass() == pageTracker.getClass()) {
                return;
            }
        }
        pageTracker.setTrackContext(trackContext);
        pageTrackers.add(pageTracker);
    }

    // Copies the loader's results into a mutable ArrayList in iteration order, which
    // setPageTracker relies on when it adds to pageTrackers.
    private static <T> List<T> loadTrackers(Class<T> serviceClass) {
        List<T> trackers = new ArrayList<T>();
        for (T tracker : GetItServiceLoader.load(serviceClass)) {
            trackers.add(tracker);
        }
        return trackers;
    }

    // The fpt methods here all delegate only to the fixed UTFptTracker, not to any loaded list.
    @Override
    public boolean containsFpt(String key, String alias) {
        return fptTracker.containsFpt(key, alias);
    }

    @Override
    public void updateNextPageProperties(Map<String, String> params) {
        // Params go to each page tracker unmerged, with no page-level keys added.
        for (PageTracker tracker : pageTrackers) {
            tracker.updateNextPageProperties(params);
        }
    }

    @Override
    public String getCurrentPageName() {
        return trackContext.getPageName();
    }

    @Override
    public Object getCurrentPageObject() {
        return trackContext.getPageObject();
    }

    @Override
    public String getFpt(Object context, String key) {
        return fptTracker.getFpt(context, key);
    }

    @Override
    public String getFptCore(Object context) {
        return fptTracker.getFptCore(context);
    }

    // Spm and trigger-name reads and writes are answered by the single otherTracker, so loaded
    // OtherTrackers do not take part.
    @Override
    public String getSpmWithSpmCD(String spmC, String spmD) {
        return otherTracker.getSpmWithSpmCD(spmC, spmD);
    }

    @Override
    public String getSubTriggerName() {
        return otherTracker.getSubTriggerName();
    }

    @Override
    public String getThirdTriggerName() {
        return otherTracker.getThirdTriggerName();
    }

    @Override
    public String getTriggerName() {
        return otherTracker.getTriggerName();
    }

    @Override
    public void trackEventWithSpm(@NonNull String eventName, @NonNull String spmUrl, @NonNull String argValue, @Nullable Map<String, String> argMap) {
        otherTracker.trackEventWithSpm(eventName, spmUrl, argValue, argMap);
    }

    @Override
    public void trackError(String eventName, String msg, Map<String, String> params, Throwable throwable) {
        otherTracker.trackError(eventName, msg, params, throwable);
    }

    @Override
    public void reportTrace() {
        otherTracker.reportTrace();
    }

    @Override
    public void resetTabTracking() {
        tabAsPageTracker.resetTabTracking();
    }

    @Override
    public void trackClickWithArgs(String eventName, String spmC, String spmD, Map<String, String> params) {
        // One merged map is passed to every click tracker, so a change one tracker makes to it is
        // seen by the trackers after it.
        Map<String, String> argMap = fillTrackParams(params);
        for (ClickTracker clickTracker : clickTrackers) {
            clickTracker.trackClickWithArgs(eventName, spmC, spmD, argMap);
        }
    }

    @Override
    public void trackEventWithProps(String customSpm, JSONObject params) {
        otherTracker.trackEventWithProps(customSpm, params);
    }

    @Override
    public void trackExposureProps(String spm, String eventName, Map<String, String> params) {
        Map<String, String> argMap = fillTrackParams(params);
        for (ExposureTracker tracker : exposureTrackers) {
            tracker.trackExposureProps(spm, eventName, argMap);
        }
    }

    @Override
    public boolean deleteFpt(Object context, String key, String alias) {
        return fptTracker.deleteFpt(context, key, alias);
    }

    @Override
    public String mergeFpt(Object context, String key, String value) {
        return fptTracker.mergeFpt(context, key, value);
    }

    @Override
    public void onTabSelected(Fragment newFragment, Fragment oldFragment) {
        // Tab selection calls go only to the fixed UTTabAsPageTracker.
        tabAsPageTracker.onTabSelected(newFragment, oldFragment);
    }

    @Override
    public void onTabUnselected(Fragment newFragment, Fragment oldFragment) {
        tabAsPageTracker.onTabUnselected(newFragment, oldFragment);
    }

    @Override
    public void trackTabEvent(String spmC, String spmD) {
        // Any Throwable from the tab tracker is swallowed, so a failing tab event never reaches
        // the caller.
        try {
            tabAsPageTracker.trackTabEvent(spmC, spmD);
        } catch (Throwable e) {
        }
    }

    @Override
    public void trackUbs(Object context) {
        // Handled only by the fixed UbsTrackerImpl.
        ubsTracker.trackUbs(context);
    }

    @Override
    public void uploadPageProps(String eventName, String spmC, Map<String, String> params) {
        // The page spm in the shared context is reset to empty before the params are merged and
        // sent to the click trackers.
        trackContext.setPageSpm("");
        Map<String, String> argMap = fillTrackParams(params);
        for (ClickTracker clickTracker : clickTrackers) {
            clickTracker.uploadPageProps(eventName, spmC, argMap);
        }
    }

    @Override
    public void pageSkip(Object pageObject) {
        for (PageTracker tracker : pageTrackers) {
            tracker.pageSkip(pageObject);
        }
    }

    @Override
    public void refreshExposureData() {
        // Asks each exposure tracker in turn to refresh; nothing is merged or returned.
        for (ExposureTracker tracker : exposureTrackers) {
            tracker.refreshExposureData();
        }
    }

    @Override
    public boolean setFpt(Object context, String key, String value) {
        return fptTracker.setFpt(context, key, value);
    }

    @Override
    public void setSubTriggerName(String name) {
        otherTracker.setSubTriggerName(name);
    }

    @Override
    public void setThirdTriggerName(String name) {
        otherTracker.setThirdTriggerName(name);
    }

    @Override
    public void setTriggerName(String name) {
        otherTracker.setTriggerName(name);
    }

    @Override
    public void traceLog(String tag, String message, OtherTracker.FItraceLevel level) {
        // Log lines go to every loaded OtherTracker, unlike most other-tracker calls, which reach
        // only the fixed instance.
        for (OtherTracker tracker : otherTrackers) {
            tracker.traceLog(tag, message, level);
        }
    }

    @Override
    public void trackCommitEvent(String eventName, String label, Map<String, String> params) {
        // Gets merged page-level params but is sent only to the fixed otherTracker.
        Map<String, String> argMap = fillTrackParams(params);
        otherTracker.trackCommitEvent(eventName, label, argMap);
    }

    @Override
    public void trackCreateOrderResult(String name, boolean success) {
        otherTracker.trackCreateOrderResult(name, success);
    }

    @Override
    public void trackEventSinceNav(Object object, String eventName) {
        otherTracker.trackEventSinceNav(object, eventName);
    }

    @Override
    public void trackExposure(String spm, String eventName, String argValue, Map<String, String> params) {
        // Null params become an empty map so the expdata check below cannot fail; spm is then put
        // into the merged map, overriding any caller value.
        if (params == null) {
            params = new HashMap<>();
        }
        Map<String, String> argMap = fillTrackParams(params);
        argMap.put("spm", spm);

        // expdata is built only when the caller did not supply one; otherwise the caller's expdata
        // reaches the trackers unchanged through the merged copy.
        if (!params.containsKey("expdata")) {
            Map<String, String> exargs = new HashMap<>();
            exargs.putAll(argMap);
            // When UserTrackUtils.parseQueryParams returns a non-empty map, its entries replace
            // the trackInfo key in exargs; an empty result leaves trackInfo as it is.
            if (exargs.containsKey("trackInfo")) {
                Map<String, String> trackInfoMap = UserTrackUtils.parseQueryParams(exargs.get("trackInfo"));
                if (trackInfoMap.size() > 0) {
                    exargs.remove("trackInfo");
                    exargs.putAll(trackInfoMap);
                }
            }
            // exargs is stored by reference, so the removals below still shape what is serialized:
            // exargs {spm:a, scm:s, k:v} ends as {exargs:{k:v}, scm:s, spm:a}.
            JSONObject exportData = new JSONObject();
            exportData.put("exargs", exargs);

            if (exargs.containsKey("scm")) {
                exportData.put("scm", exargs.get("scm"));
                exargs.remove("scm");
            }

            // argMap received spm above and exargs copies argMap, so this branch runs whenever
            // expdata is built, moving spm to the top level and keeping the local spm equal to it.
            if (exargs.containsKey("spm")) {
                exportData.put("spm", exargs.get("spm"));
                spm = exargs.get("spm");
                exargs.remove("spm");
            }

            if (exargs.containsKey("duration")) {
                exportData.put("duration", exargs.get("duration"));
                exargs.remove("duration");
            }

            //兼容补充SPM-URL、PRE、FPT等字段
            Map<String, String> utParams = null;
            // The page keys go to the top level of exportData rather than into exargs, and
            // updateBizArgs gets the page's fpt, which may be null, together with exargs.
            if (trackContext.getPageObject() != null) {
                utParams = UserTrackUtils.getUtMap(trackContext.getPageArguments());
                if (utParams != null) {
                    if (utParams.containsKey("spm-url")) {
                        exportData.put("spm-url", utParams.get("spm-url"));
                    }
                    if (utParams.containsKey("spm-pre")) {
                        exportData.put("spm-pre", utParams.get("spm-pre"));
                    }
                    if (utParams.containsKey("ubs-cnt")) {
                        exportData.put("ubs-cnt", utParams.get("ubs-cnt"));
                    }
                    if (utParams.containsKey("ubs-url")) {
                        exportData.put("ubs-url", utParams.get("ubs-url"));
                    }
                    if (utParams.containsKey("ubs-pre")) {
                        exportData.put("ubs-pre", utParams.get("ubs-pre"));
                    }
                }
                String fpt = null;
                if (utParams != null) {
                    fpt = utParams.get("fpt");
                }
                UserTrackUtils.updateBizArgs(fpt, exargs, true);
            }

            // The object is wrapped in a one-element JSON array and stored as a string; argMap
            // keeps its own keys, since exargs was only a copy.
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(exportData);
            String expData = jsonArray.toJSONString();
            argMap.put("expdata", expData);
        }
        // Each tracker gets the spm value read back from exargs together with the map now holding
        // expdata.
        for (ExposureTracker tracker : exposureTrackers) {
            tracker.trackExposure(spm, eventName, argValue, argMap);
        }
    }

    @Override
    public void trackOriginalCommitEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> params) {
        // Params pass through unmerged to every custom tracker.
        for (CustomTracker tracker : customTrackers) {
            tracker.trackOriginalCommitEvent(page, eventId, arg1, arg2, arg3, params);
        }
    }

    @Override
    public void trackPageEnter(Object pageObject, String pageName, Bundle pageArguments) {
        // Page entry is forwarded as given, with no param merging.
        for (PageTracker tracker : pageTrackers) {
            tracker.trackPageEnter(pageObject, pageName, pageArguments);
        }
    }

    @Override
    public void trackPageLeave(Object pageObject) {
        for (PageTracker tracker : pageTrackers) {
            tracker.trackPageLeave(pageObject);
        }
        // The page id is cleared only after every tracker has handled the leave, so trackers still
        // see it during their own leave handling.
        trackContext.setPageId(null);
    }

    @Override
    public void trackPagePerformance(String name, long duration) {
        otherTracker.trackPagePerformance(name, duration);
    }

    @Override
    public void trackPayResult(String name, boolean success) {
        otherTracker.trackPayResult(name, success);
    }

    @Override
    public void updatePageLinkSpm(Object object) {
        otherTracker.updatePageLinkSpm(object);
    }

    @Override
    public void updatePageName(Object pageObject, String pageName) {
        for (PageTracker tracker : pageTrackers) {
            tracker.updatePageName(pageObject, pageName);
        }
    }

    @Override
    public void updatePageProperties(Object pageObject, Map<String, String> properties) {
        for (PageTracker tracker : pageTrackers) {
            tracker.updatePageProperties(pageObject, properties);
        }
    }

    @Override
    public void updatePageProperties2(Object object, Map<String, String> paramsMap) {
        // A null paramsMap throws inside the try and is only logged. Split at the first
        // underscore: page_Home enters page Home with the decoded params as a Bundle, button_buy
        // sends a click with spmD buy, and a_b_c gives prefix A and is ignored.
        if (null == object) {
            return;
        }
        try {
            if (!paramsMap.containsKey("ap_uri")) {
                return;
            }
            // ap_uri has the form "<PAGE|BUTTON>_<name>"
            String apUri = paramsMap.get("ap_uri");
            if (TextUtils.isEmpty(apUri)) {
                return;
            }
            int linkIndex = apUri.indexOf("_");
            if (linkIndex < 0) {
                return;
            }
            String prefix = apUri.substring(0, linkIndex).toUpperCase();
            String keyName = apUri.substring(linkIndex + 1);

            // The prefix was upper-cased above, so page_ and PAGE_ match alike; any prefix other
            // than PAGE or BUTTON does nothing.
            if ("PAGE".equals(prefix)) {
                Map<String, String> map = TrackConvertUtils.decodeValues(paramsMap);
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                // Reuses this class's own entry path, so every page tracker sees the synthetic
                // page.
                trackPageEnter(object, keyName, bundle);
            } else if ("BUTTON".equals(prefix)) {
                // Goes through trackClickWithArgs, so page-level keys are still merged even though
                // no params are passed.
                trackClickWithArgs(null, null, keyName, null);
            }
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
    }

    @Override
    public void updatePageSpmCnt(Object pageObject, String spmCnt) {
        // Sets the spm count on each page tracker; the context's spm count is not changed here.
        for (PageTracker tracker : pageTrackers) {
            tracker.updatePageSpmCnt(pageObject, spmCnt);
        }
    }

    @Override
    public void updateSessionProperties(Properties properties) {
        // Session properties reach only the fixed otherTracker.
        otherTracker.updateSessionProperties(properties);
    }

    @Override
    public void uploadClickProps(View view, String eventName, Map<String, String> params, String spm) {
        // One merged map is shared by all click trackers.
        Map<String, String> argMap = fillTrackParams(params);
        for (ClickTracker tracker : clickTrackers) {
            tracker.uploadClickProps(view, eventName, argMap, spm);
        }
    }

    @Override
    public void uploadClickPropsWithSpmCD(View view, String eventName, Map<String, String> params, String spmC, String spmD) {
        Map<String, String> argMap = fillTrackParams(params);
        // The full spm is built from the context's current spm count and the given C and D parts,
        // then handled like uploadClickProps.
        String spmCnt = trackContext.getSpmCnt();
        String spm = UserTrackUtils.buildSpm(spmCnt, spmC, spmD);
        for (ClickTracker tracker : clickTrackers) {
            tracker.uploadClickProps(view, eventName, argMap, spm);
        }
    }

    @Override
    public void trackExposure(String spm, View view, Map<String, String> params) {
        // View-based exposure merges page-level keys but builds no expdata, unlike the
        // string-based overload.
        Map<String, String> argMap = fillTrackParams(params);
        for (ExposureTracker tracker : exposureTrackers) {
            tracker.trackExposure(spm, view, argMap);
        }
    }

    @Override
    public void bindSpmForDataBoard(View view, String spm) {
        // Binding a view to an spm is handled only by the fixed otherTracker.
        otherTracker.bindSpmForDataBoard(view, spm);
    }


}
