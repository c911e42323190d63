/*
 * Bridges the app's tracking calls to UT analytics, AppMonitor, the crash report adapter and
 * LowCarbonTracker. Most methods read or write a shared TrackContext, which setTrackContext must
 * supply before any trigger, spm or event method runs. Trigger names form a three-level chain in
 * which setting a level clears the levels below it. Custom events, performance, order and pay
 * results, and prompt events all funnel into sendEvent, which lays call arguments over the
 * context's track properties. Every method first asks InstrumentAPI whether its string key is
 * supported and, if so, hands its arguments to $surgeonFlag instead of running its own body.
 */
package mivevan.android.tracker.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.motu.crashreportadapter.AdapterExceptionModule;
import com.alibaba.motu.crashreportadapter.MotuReportAdapteHandler;
import com.alibaba.motu.crashreportadapter.module.AggregationType;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.common.utils.CollectionUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.getit.GetIt;
import mivevan.android.logger.Logger;
import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.tracker.UserTrackUtils;
import mivevan.android.tracker.api.OtherTracker;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.tracker.flc.LowCarbonTracker;
import mivevan.android.tracker.page.TrackParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;

import app.util.SingleEntryMapFactory;
import app.util.StringConcat3;
import app.util.StringPair;

/**
 * Registered through AutoService as an OtherTracker provider, so ServiceLoader lookups of
 * OtherTracker find this class through its implicit public no-argument constructor.
 */
@AutoService(OtherTracker.class)
public class OtherTrackerImpl implements OtherTracker {
    /**
     * Shared by all instances; when InstrumentAPI.support reports a method's key, the call goes to
     * surgeon$dispatch with this and the arguments, and the method either returns the dispatch
     * result or returns right after, so the local body does not run.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Resolved from GetIt when the instance is built, and used for the debug and error logs in
     * trackCommitEvent, trackEventSinceNav and updatePageLinkSpm.
     */
    private Logger logger= GetIt.get(Logger.class);
    /**
     * Set only by setTrackContext; it supplies track properties, spm values, the page name and the
     * trigger keys, and most reads of it assume it is non-null.
     */
    private TrackContext trackContext;
    /**
     * Sends one UT custom hit with the label as its event id. The context's track properties are
     * copied first and args are put over them, so an arg with the same key wins: context {from:
     * home} plus args {from: list} sends from=list. A null eventPage leaves the page unset.
     * Anything thrown while building or sending, including a null trackContext, is caught and
     * logged under the StackTrace tag.
     */
    private void sendEvent(String eventLabel, String eventPage, Map<String, String> args) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, eventLabel, eventPage, args});
            return;
        }
        try {
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventLabel);
            HashMap reportParam = new HashMap(this.trackContext.getTrackProperties());

            if (args != null && args.size() > 0) {
                reportParam.putAll(args);
            }

            if (eventPage != null) {
                builder.setEventPage(eventPage);
            }

            builder.setProperties(reportParam);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Throwable th) {
            Log.w("StackTrace", th);
        }
    }



    /**
     * Passes the event and its JSON params straight to the LowCarbonTracker singleton; reportTrace
     * calls report on the same singleton.
     */
    @Override
    public void trackEventWithProps(String eventId, JSONObject params) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, eventId, params});
            return;
        }
        LowCarbonTracker.getInstance().track(eventId, params);
    }

    /**
     * Builds the spm from the context's current spmCnt plus the view and fusion keys through
     * UserTrackUtils.buildSpm.
     */
    @Override
    public String getSpmWithSpmCD(String viewKey, String fusionKey) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, viewKey, fusionKey});
        }
        return UserTrackUtils.buildSpm(this.trackContext.getSpmCnt(), viewKey, fusionKey);
    }

    /**
     * The three trigger getters read the keys sub_trigger, third_trigger and trigger from the
     * context, so a level cleared by a higher setter reads back as missing.
     */
    @Override
    public String getSubTriggerName() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.trackContext.getValue("sub_trigger");
    }

    @Override
    public String getThirdTriggerName() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return this.trackContext.getValue("third_trigger");
    }

    @Override
    public String getTriggerName() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.trackContext.getValue("trigger");
    }

    /**
     * Reports a shown prompt as a prompt_event hit. The event id becomes error_code: ids that
     * already start with FZ_ are kept, and others take the form FZ_<type>_A_<id>, with the type
     * taken from the top activity's class. An empty id becomes FZ_NA_A_04, which already has the
     * prefix, so it is kept.
     */
    @Override
    public void trackEventWithSpm(@NonNull String pageCode, @NonNull String eventId, @NonNull String arg, @Nullable Map<String, String> extra) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, pageCode, eventId, arg, extra});
            return;
        }
        String showErrorType;
        String showErrorCode;
        String spmUrl;
        String spmCnt;
        String showType = pageCode;
        String errorCode = eventId;
        final Map properties = CollectionUtils.toMutableMap(extra);
        // show_type and content are put after extra's entries, so they replace any extra keys with
        // those names.
        properties.put("show_type", showType);
        properties.put("content", arg);
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = "FZ_NA_A_04";
        }
        String pageName = "";
        final Activity activity = RunningPageStack.getTopActivity();
        // Prefix case: id 12 with ActWebviewActivity on top gives FZ_H5_A_12, with
        // TripFlutterActivity it gives FZ_FL_A_12, and with any other class or no activity it
        // gives FZ_NA_A_12.
        if (!errorCode.startsWith("FZ_")) {
            if (activity != null) {
                String className = activity.getClass().getSimpleName();
                if (TextUtils.equals(className, "ActWebviewActivity")) {
                    showErrorType = "H5";
                } else if (TextUtils.equals(className, "TripFlutterActivity")) {
                    showErrorType = "FL";
                } else {
                    showErrorType = "NA";
                }
            } else {
                showErrorType = "NA";
            }
            showErrorCode = String.format("FZ_%s_A_%s", new Object[]{showErrorType, errorCode});
        } else {
            showErrorCode = errorCode;
        }
        properties.put("error_code", showErrorCode);
        String spmcnt = "";
        // spm_cnt, spm_url and the page name come from the top activity only when it implements
        // TrackParams; otherwise they start empty.
        if (activity == null || !(activity instanceof TrackParams)) {
            spmCnt = spmcnt;
            spmUrl = "";
        } else {
            spmCnt = ((TrackParams) activity).getPageSpmCnt();
            spmUrl = UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(activity);
            pageName = ((TrackParams) activity).getPageName();
        }
        // When the activity gave no spmCnt, all three values are replaced from trackContext,
        // including a spmUrl or page name the activity did supply.
        if (this.trackContext != null) {
            if (TextUtils.isEmpty(spmCnt)) {
                spmCnt = this.trackContext.getSpmCnt();
                spmUrl = this.trackContext.getSpmUrl();
                pageName = this.trackContext.getPageName();
            }
        }
        properties.put("spm_url", spmUrl);
        properties.put("spm_cnt", spmCnt);
        // extra_info is added only for a non-null extra, holding the whole extra map as JSON next
        // to its flattened entries.
        if (extra != null) {
            properties.put("extra_info", JSON.toJSONString(extra));
        }
        // The page name becomes the event page, and the send goes through trackCommitEvent and its
        // guard.
        trackCommitEvent("prompt_event", pageName, properties);
    }

    /**
     * With a throwable, builds a crash report for the adapter under the fixed code FZ_ERROR_CODE
     * with stack aggregation, and pageName is not used. Without one, commits an AppMonitor failure
     * alarm that carries extra as JSON (an empty string when extra is null) and a value built by
     * StringConcat3.concat3 from pageName, an underscore and args.
     */
    @Override
    public void trackError(String pageName, String args, Map<String, String> extra, Throwable throwable) {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this, pageName, args, extra, throwable});
            return;
        }
        if (throwable != null) {
            // extra is copied into a new HashMap, so the report gets its own map and a null extra
            // becomes an empty one.
            HashMap hashMap = extra != null ? new HashMap(extra) : new HashMap();
            Context context = StaticContext.getContext();
            // This dispatch receives the context and report values without this, so it replaces
            // the whole report path rather than a single method call.
            if (InstrumentAPI.support($surgeonFlag, "25")) {
                $surgeonFlag.surgeon$dispatch("25", new Object[]{context, "FZ_ERROR_CODE", args, throwable, null, null, hashMap});
            } else {
                // The message and stack go to logcat through Log.e before the report is built.
                Log.e("TLog", "reportError:" + args, throwable);
                AdapterExceptionModule module = new AdapterExceptionModule();
                module.a = "FZ_ERROR_CODE";
                module.b = AggregationType.STACK;
                module.c = args;
                module.i = throwable;
                module.j = Thread.currentThread();
                module.d = null;
                module.e = null;
                String pageStack;
                if (InstrumentAPI.support($surgeonFlag, "26")) {
                    pageStack = (String) $surgeonFlag.surgeon$dispatch("26", new Object[0]);
                } else {
                    // Lists the running pages, oldest first
                    Stack<String> pageNames = RunningPageStack.getPageNameStack();
                    Stack<String> reversed = new Stack<>();
                    StringBuilder builder = new StringBuilder("Page Stack:");
                    // The first loop pops the stack into reversed, flipping it, and the second
                    // pops reversed, flipping it back. With A at the bottom and B on top this
                    // gives "Page Stack: -> A -> B" and a newline, and an empty stack gives "Page
                    // Stack:" and a newline. Both loops leave pageNames and reversed empty.
                    while (pageNames.size() > 0) {
                        reversed.push(pageNames.pop());
                    }
                    while (reversed.size() > 0) {
                        builder.append(" -> ");
                        builder.append(reversed.pop());
                    }
                    pageStack = builder.append("\n").toString();
                }
                module.f = pageStack;
                module.g = hashMap;
                // A new handler is made for each report and given the application context from
                // StaticContext.
                new MotuReportAdapteHandler().a(context, module);
            }
        } else {
            AppMonitor.Alarm.commitFail("error_code", "normal", extra != null ? JSON.toJSONString(extra) : "", StringConcat3.concat3(pageName, "_", args), "");
        }
    }

    @Override
    public void reportTrace() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        LowCarbonTracker.getInstance().report();
    }

    @Override
    public void setSubTriggerName(String subTriggerName) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, subTriggerName});
            return;
        }
        // Setting the sub trigger clears only the third trigger and keeps the top-level one.
        this.trackContext.putValue("sub_trigger", subTriggerName);
        this.trackContext.removeValue("third_trigger");
    }

    @Override
    public void setThirdTriggerName(String thirdTriggerName) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, thirdTriggerName});
            return;
        }
        // The third level is the lowest, so setting it clears nothing.
        this.trackContext.putValue("third_trigger", thirdTriggerName);
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this, trackContext});
            return;
        }
        // Stored as given, with no null check; every later read uses this reference directly.
        this.trackContext = trackContext;
    }

    @Override
    public void setTriggerName(String triggerName) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, triggerName});
            return;
        }
        // A new top-level trigger drops both lower levels, so a sub or third trigger from the
        // previous flow is not reported under the new one.
        this.trackContext.putValue("trigger", triggerName);
        this.trackContext.removeValue("sub_trigger");
        this.trackContext.removeValue("third_trigger");
    }

    @Override
    public void trackCommitEvent(String eventTitle, String toPageName, Map<String, String> paramsMap) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, eventTitle, toPageName, paramsMap});
            return;
        }
        // Debuggable builds call sendEvent unguarded; other builds catch and log anything that
        // gets past sendEvent's own catch.
        if (EnvironUtils.isDebuggable()) {
            sendEvent(eventTitle, toPageName, paramsMap);
        } else {
            try {
                sendEvent(eventTitle, toPageName, paramsMap);
            } catch (Throwable t) {
                logger.e("Tracker.OtherTrackerImpl", t.toString());
            }
        }
    }

    @Override
    public void trackCreateOrderResult(String sourceName, boolean success) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, sourceName, Boolean.valueOf(success)});
            return;
        }
        // An empty sourceName sends nothing. Otherwise the page value is sourceName_createorder_
        // followed by success or fail, so hotel and false give hotel_createorder_fail, sent as a
        // PagePerformance event with no event page.
        if (!TextUtils.isEmpty(sourceName)) {
            String result = success ? "success" : "fail";
            HashMap<String, String> params = new HashMap<>();
            params.put("page", "" + sourceName + "_createorder_" + result);
            sendEvent("PagePerformance", null, params);
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void trackEventSinceNav(Object pageContext, String text) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, pageContext, text});
            return;
        }
        // Only activities whose intent carries _fli_nav_time are measured; empty text or a missing
        // or non-positive stored time leaves the page properties unchanged. A stored time 1000 ms
        // before now sets the property named from navtime_ and text to 1000 on that activity's UT
        // page.
        if (pageContext instanceof Activity) {
            if (!TextUtils.isEmpty(text) && ((Activity) pageContext).getIntent().hasExtra("_fli_nav_time")) {
                long _li_nav_time = ((Activity) pageContext).getIntent().getLongExtra("_fli_nav_time", -1);
                if (_li_nav_time > 0) {
                    long cost = System.currentTimeMillis() - _li_nav_time;
                    HashMap<String, String> properties = new HashMap<String, String>();
                    properties.put(StringPair.concatPair("navtime_", text), String.valueOf(cost));
                    logger.d("trackEventSinceNav", String.format("%s=%d", text, cost));
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageContext, properties);
                }
            }
        }
    }

    @Override
    public void trackPagePerformance(String pageName, long cost) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, pageName, Long.valueOf(cost)});
            return;
        }
        // Empty page names and costs above 35000 ms are dropped, so 36000 sends nothing while 1200
        // sends page and cost=1200. Negative costs pass this check.
        if (!TextUtils.isEmpty(pageName) && cost <= 35000) {
            HashMap<String, String> params = SingleEntryMapFactory.newSingleMap("page", pageName);
            params.put("cost", Long.toString(cost));
            sendEvent("PagePerformance", null, params);
        }
    }

    @Override
    public void trackPayResult(String nameSource, boolean success) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, nameSource, Boolean.valueOf(success)});
            return;
        }
        // Same shape as the order result: nameSource and success give nameSource_pay_success, and
        // an empty nameSource sends nothing.
        if (!TextUtils.isEmpty(nameSource)) {
            String outcome = success ? "success" : "fail";
            HashMap<String, String> params = new HashMap<>();
            params.put("page", "" + nameSource + "_pay_" + outcome);
            sendEvent("PagePerformance", null, params);
        }
    }

    @Override
    public void updatePageLinkSpm(Object object) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, object});
            return;

        }
        try {
            // Needs more than three activities. The one third from the top supplies the first spm
            // url, and with more than four, the one fourth from the top is put before it. With
            // five activities, indexes 2 and 1 give link_spm as spm(1)|spm(2). An empty
            // third-from-top url stops the update even if the fourth has one.
            Stack<Activity> activityStack = RunningPageStack.getActivityStack();
            if (activityStack.size() > 3) {
                Activity page1 = activityStack.get(activityStack.size() - 3);
                String pageSpm1 = UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(page1);
                if (!TextUtils.isEmpty(pageSpm1)) {
                    ArrayList<String> spmList = new ArrayList<>();
                    spmList.add(pageSpm1);
                    if (activityStack.size() > 4) {
                        Activity page2 = activityStack.get(activityStack.size() - 4);
                        String pageSpm2 = UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(page2);
                        if (!TextUtils.isEmpty(pageSpm2)) {
                            spmList.add(0, pageSpm2);
                        }
                    }
                    String linkSpm = TextUtils.join("|", spmList);
                    logger.d("updatePageLinkSpm", String.format("%s linkSpm=%s, spmUrl=%s", object.getClass().getName(), linkSpm, pageSpm1));
                    HashMap<String, String> properties = new HashMap<String, String>();
                    properties.put("link_spm", linkSpm);

                    // link_spm goes on the page object passed in, not on the activities whose urls
                    // were read.
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(object, properties);
                }
            }
        } catch (Throwable th) {
            // Any failure while reading the stack, logging or updating is caught here and logged
            // with its stack trace.
            logger.e("updatePageLinkSpm", th.getMessage(), th);
        }
    }

    @Override
    public void updateSessionProperties(Properties originally) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, originally});
            return;
        }
        UTAnalytics.getInstance().updateSessionProperties(TrackConvertUtils.propertiesToMap(true, originally));
    }

    /**
     * Without support for key 20 this method does nothing.
     */
    @Override
    public void bindSpmForDataBoard(View view, String spm) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, view, spm});
        }
    }

    /**
     * Without support for key 22 this method does nothing.
     */
    @Override
    public void traceLog(String str, String str2, OtherTracker.FItraceLevel traceLevel) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, str, str2, traceLevel});
        }
    }
}
