/*
 * Reports page enter and leave events of Activities and other page objects to the UTAnalytics
 * default tracker, merging page properties held by a shared TrackContext into each report.
 * trackPageEnter normalizes the name, records the page in the context and calls trackPageAppear;
 * trackPageLeave reads the ut-map from the context's stored arguments, adds a link_spm chain and a
 * missing-spm alarm, then signals pageDisAppear. When an Activity has a transparent one stacked
 * directly above it, the enter is deferred 100 ms through a main-looper handler, and a leave
 * inside that window cancels it. setTrackContext must be called before any method that reads the
 * context. Each method except formatPageName first hands its call to a static ISurgeon when one is
 * set and supports that method's key, skipping its own body.
 */
package mivevan.android.tracker.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.ut.mini.UTAnalytics;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.common.utils.CollectionUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.getit.GetIt;
import mivevan.android.logger.Logger;
import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.tracker.UserTrackUtils;
import mivevan.android.tracker.api.PageTracker;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.tracker.spm.SpmLifecycleManager;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;

/**
 * Description: 使用UT框架上报Page页面
 */
@AutoService(PageTracker.class)
public class UTPageTracker implements PageTracker {

    /**
     * Log tag shared by most debug lines here; updatePageLinkSpm logs under its own tag instead.
     */
    private static final String TAG = "Tracker.UTPageTracker";

    /**
     * When set and InstrumentAPI.support accepts a method's key, that method forwards its receiver
     * and arguments to surgeon$dispatch and skips its own body, returning the dispatched value
     * where it has one.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Logger resolved from GetIt when the instance is built.
     */
    private Logger logger = GetIt.get(Logger.class);
    /**
     * Shared page state: name, object, arguments, id, spm-cnt and extra properties. Most methods
     * read it directly, so it must be set before any tracking call.
     */
    private TrackContext trackContext;
    /**
     * Bound to the main looper so a deferred page appear runs on the UI thread; trackPageLeave
     * checks and removes its pending messages and posts the ut-map cleanup on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()){
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void handleMessage(Message msg) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, msg});
                return;
            }
            super.handleMessage(msg);
            // Message code 6789 carries a deferred enter from trackPageEnter; obj is the list
            // [page object, normalized page name, Bundle arguments] in that order, and the Bundle
            // is turned into a map before trackPageAppear.
            if(msg.what == 6789){
                List list = (List) msg.obj;
                trackPageAppear(list.get(0), (String)list.get(1), TrackConvertUtils.bundleToMap((Bundle) list.get(2)));
            }
        }
    };

    @Override
    public void setTrackContext(TrackContext trackContext) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, trackContext});
            return;
        }
        this.trackContext = trackContext;
    }

    /**
     * Copies the caller's properties, then lays the context's properties over them, so the context
     * wins on clashes: input {x=1, y=3} with context {x=2} yields {x=2, y=3}. A null or empty
     * input gives just the context's properties, and the input map itself is not modified.
     */
    private Map<String,String> mergeContextProperties(Map<String,String> pageProperties){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("17", new Object[]{this, pageProperties});
        }
        HashMap<String, String> tempPageProperties = new HashMap<>();
        if(pageProperties != null && pageProperties.size() > 0){
            tempPageProperties.putAll(pageProperties);
        }
        tempPageProperties.putAll(trackContext.getPageProperties());
        return tempPageProperties;
    }

    /**
     * Returns the name last stored by trackPageEnter, already normalized there.
     */
    @Override
    public String getCurrentPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return trackContext.getPageName();
    }

    @Override
    public void trackPageEnter(Object pageObject, String pageName, Bundle pageArguments) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, pageObject, pageName, pageArguments});
            return;
        }
        // A null page or empty name reports nothing and leaves the context untouched.
        if(pageObject == null || TextUtils.isEmpty(pageName)){
            return;
        }
        // If a transparent Activity sits directly above this one, the appear is postponed 100 ms
        // so a trackPageLeave arriving in that window can cancel it; the argument cleanup further
        // down is skipped on this path.
        if(pageObject instanceof Activity && isBelowTransparentActivity((Activity) pageObject)){
            Message message = Message.obtain();
            message.what = 6789;
            pageName = normalizePageName(pageName);
            message.obj = Arrays.asList(pageObject, pageName, pageArguments);
            handler.sendMessageDelayed(message, 100);
            // Marks the ut-map read from the arguments as back navigation (isbk=1) when it has no
            // _pre entry.
            Map pageProperties = UserTrackUtils.getUtMap(pageArguments);
            if(pageProperties != null && !pageProperties.containsKey("_pre")){
                pageProperties.put("isbk", "1");
                logger.d(TAG, "delay trackPageEnter isbk");
            }
            // The context points at the deferred page right away, so getCurrentPageName and
            // trackPageLeave read it before the appear fires.
            trackContext.setPageObject(pageObject);
            trackContext.setPageArguments(pageArguments);
            trackContext.setPageName(pageName);
            logger.d(TAG, "检测到透明Activity，delay trackPageEnter " + pageObject.getClass().getName());
            return;
        }
        // Normal path: when the arguments hold a ut-map, it gets the same isbk rule, and a
        // utparam-cnt taken from the url argument is merged into it; this map feeds the debug log.
        Map<String, String> pageProperties = null;
        if (pageArguments != null) {
            String utParamCnt = "";
            if (pageArguments.containsKey("url")) {
                utParamCnt = UserTrackUtils.getUtParamCnt(pageArguments.getString("url"));
            }
            if (pageArguments.containsKey("ut-map")) { // UT Param
                pageProperties = UserTrackUtils.getUtMap(pageArguments);
                if (pageProperties != null && !pageProperties.containsKey("_pre")) {
                    pageProperties.put("isbk", "1");
                }
                if (pageProperties != null) {
                    mergeUtParamCnt(pageProperties, utParamCnt);
                }
            }
        }

        // Normalized before storing and reporting, so "Home" is stored and reported as
        // "Page_Home".
        pageName = normalizePageName(pageName);

        // The context is only replaced when arguments exist; with null arguments the previous
        // page's name, object and arguments stay in it.
        if (pageArguments != null) {
            trackContext.setPageArguments(pageArguments);
            trackContext.setPageObject(pageObject);
            trackContext.setPageName(pageName);
        }
        logger.d(TAG, "pageEnter: " + pageName + ", ut-map=" + formatMap(pageProperties));

        // bundleToMap converts the raw arguments, so trackPageAppear sees every argument key,
        // including those removed just below.
        trackPageAppear(pageObject, pageName, TrackConvertUtils.bundleToMap(pageArguments));

        // Navigation flags are dropped from the Bundle and the Activity's Intent only after the
        // appear has been reported, so a later enter reading the same Bundle or Intent no longer
        // sees them.
        if (pageArguments != null) {
            pageArguments.remove("issb");
            pageArguments.remove("nav_source_id");
            pageArguments.remove("push_flag");
            pageArguments.remove("sb_redirect_auto");
            pageArguments.remove("wangxin");
        }
        if(pageObject instanceof Activity){
            Intent intent = ((Activity) pageObject).getIntent();
            intent.removeExtra("issb");
            intent.removeExtra("nav_source_id");
            intent.removeExtra("sb_redirect_auto");
            intent.removeExtra("wangxin");
            // tag is removed together with push_flag, and only when push_flag is present.
            if(intent.hasExtra("push_flag")){
                intent.removeExtra("push_flag");
                intent.removeExtra("tag");
            }
        }
    }

    @Override
    public void trackPageLeave(Object pageObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, pageObject});
            return;
        }
        // For an Activity under a transparent one no leave is reported; if its deferred appear is
        // still pending it is cancelled, so a page shown for under 100 ms yields neither event.
        if(pageObject instanceof Activity && isBelowTransparentActivity((Activity) pageObject)){
            if(handler.hasMessages(6789)){
                logger.d(TAG, "检测到透明Activity，屏敝trackPageLeave " + pageObject.getClass().getName());
                handler.removeMessages(6789);
            }
            return;
        }
        // The ut-map comes from the arguments stored at enter, not from pageObject, so it belongs
        // to whichever page last set the context.
        final Map<String,String> utMap = UserTrackUtils.getUtMap(trackContext.getPageArguments());
        logger.d(TAG, "pageLeave: " + normalizePageName(getCurrentPageName()) + ", ut-map=" + formatMap(utMap));
        // A second dispatch point taking the stored ut-map; when taken, the UTAnalytics reporting
        // below is skipped but the delayed cleanup still runs.
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "9")) {
            surgeon1.surgeon$dispatch("9", new Object[]{this, pageObject, null, utMap});
        } else {
            Object page = pageObject;
            String spm_cnt = trackContext.getSpmCnt();
            ISurgeon surgeon2 = $surgeonFlag;
            // This hook only receives the page and current spm-cnt; reporting continues after it.
            if (InstrumentAPI.support(surgeon2, "20")) {
                surgeon2.surgeon$dispatch("20", new Object[]{this, page, spm_cnt});
            }

            if(page != null){
                //跳过pageview上报
                boolean skipTrackPage = false;
                // A hierarchical data URI with _fli_track_skip=true suppresses the leave report;
                // opaque URIs are excluded because Uri query accessors throw on them.
                if(pageObject instanceof Activity){
                    Activity activity = (Activity)pageObject;
                    if(activity.getIntent() != null){
                        Uri intentUri = activity.getIntent().getData();
                        if(intentUri != null && !intentUri.isOpaque()){
                            skipTrackPage = intentUri.getBooleanQueryParameter("_fli_track_skip", false);
                        }
                    }
                }
                if(!skipTrackPage){
                    // Re-applies the ut-map, merged with the context properties, so the disappear
                    // event carries them.
                    if(utMap != null && utMap.size() > 0){
                        Map<String, String> pageProperty = mergeContextProperties(utMap);
                        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, pageProperty);
                    }
                    // Reads back what UTAnalytics now holds for the page; link_spm is added only
                    // when those properties exist and lack an isbk mark.
                    Map<String, String> extend = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(page);
                    //不是后台跳转过来的
                    if(extend != null && !extend.containsKey("isbk")){
                        updatePageLinkSpm(page);
                    }
                    //无spm-cnt报警
                    trackPageNoSpm(extend, page, utMap);
                    UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
                }

            }
        }
        // Runs even when reporting was skipped or dispatched. After 100 ms the referral keys are
        // removed from the ut-map, unless the app is in the background, in which case they stay.
        if(utMap != null){
            // 延时100毫秒移除ut-map上的属性，应用在后台时不移除
            handler.postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "1")) {
                        surgeon4.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    if (UIHelper.isInBackground()) {
                        return;
                    }
                    utMap.remove("_pre");
                    utMap.remove("spm-url");
                    utMap.remove("spm-pre");
                    utMap.remove("utparam-url");
                    utMap.remove("utparam-pre");
                }
            }, 100);
        }
    }

    /**
     * Clears the page id that updatePageSpmCnt set, then tells UTAnalytics to skip this page.
     */
    @Override
    public void pageSkip(Object pageObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, pageObject});
            return;
        }
        trackContext.setPageId(null);
        UTAnalytics.getInstance().getDefaultTracker().skipPage(pageObject);
    }

    protected void trackPageAppear(Object object, String pageName, Map<String, String> pageProperties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, object, pageName, pageProperties});
            return;
        }
        // Same null/empty guard as trackPageEnter, which matters because the handler calls here
        // directly.
        if(object == null || TextUtils.isEmpty(pageName)){
            return;
        }
        //跳过pageview上报
        boolean skipTrackPage = false;
        // Same _fli_track_skip rule as trackPageLeave; a skipped page gets no appear, name or
        // properties.
        if(object instanceof Activity){
            Activity activity = (Activity)object;
            if(activity.getIntent() != null){
                Uri intentUri = activity.getIntent().getData();
                if(intentUri != null && !intentUri.isOpaque()){
                    skipTrackPage = intentUri.getBooleanQueryParameter("_fli_track_skip", false);
                }
            }
        }
        if(!skipTrackPage){
            // pageAppearDonotSkip opens the page event; the name and merged properties are
            // attached to it afterwards.
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(object, pageName);
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(object, pageName);
            Map<String, String> properties = mergeContextProperties(pageProperties);
            // The size check only fails when both the caller's and the context's maps are empty.
            if(properties.size() > 0){
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(object, properties);
            }
            String spmCnt = null;
            // Only an spm-cnt in the caller's map is forwarded through the UniApi tracker, not one
            // that comes from the context.
            if(pageProperties != null && pageProperties.containsKey("spm-cnt")) {
                spmCnt = pageProperties.get("spm-cnt");
            }
            if(!TextUtils.isEmpty(spmCnt)){
                UniApi.getTracker().updatePageSpmCnt(object, spmCnt);
                logger.d(TAG, "spm-cnt=" + spmCnt);
            }
        }

    }

    @Override
    public void updatePageSpmCnt(Object pageObject, String spmcnt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, pageObject, spmcnt});
            return;
        }
        if (TextUtils.isEmpty(spmcnt)) {
            return;
        }

        // split drops trailing empty strings, so "a.b.c.d" has 4 parts and passes, while "a.b.c"
        // and "a.b.c." give 3 and are rejected: with an exception in debuggable builds, silently
        // otherwise.
        int spmParts = spmcnt.split("\\.").length;
        if (spmParts < 4) {
            if (EnvironUtils.isDebuggable()) {
                throw new RuntimeException("illegal spmCnt:" + spmcnt);
            } else {
                return;
            }
        }

        // An accepted value becomes the context's page id and the page's spm-cnt property;
        // Activities also notify SpmLifecycleManager.
        Map<String, String> pageProperties = new HashMap<>();
        pageProperties.put("spm-cnt", spmcnt);
        trackContext.setPageId(spmcnt);
        logger.d(TAG, "updatePageSpmCnt: " + spmcnt);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObject, pageProperties);
        if (pageObject instanceof Activity) {
            SpmLifecycleManager.getInstance().notifySpmUpdate((Activity) pageObject, spmcnt);
        }
    }

    @Override
    public void updatePageName(Object pageObject, String pageName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, pageObject, pageName});
            return;
        }
        // Same normalization as at enter, so "Detail" becomes "Page_Detail".
        pageName = normalizePageName(pageName);
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(pageObject, pageName);
    }

    @Override
    public void updatePageProperties(Object pageObject, Map<String, String> pageProperties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, pageObject, pageProperties});
            return;
        }

        if (pageObject == null) {
            return;
        }
        // Context properties go in first and the encoded caller map overrides them, the reverse of
        // mergeContextProperties: context {x=2} with caller {x=1} ends with x taken from the
        // caller.
        pageProperties = TrackConvertUtils.encodeMap(pageProperties);
        Map<String,String> properties = new HashMap<>(trackContext.getPageProperties());
        properties.putAll(pageProperties);
        if (properties.size() > 0) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObject, properties);
        }
    }

    @Override
    public void updateNextPageProperties(Map<String, String> pageProperties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, pageProperties});
            return;
        }
        // Null or empty maps are ignored; otherwise values are encoded as in updatePageProperties
        // before UTAnalytics holds them for the next page.
        if(CollectionUtils.isEmpty(pageProperties)){
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(TrackConvertUtils.encodeMap(pageProperties));
    }

    /**
     * Prefixes "Page_" unless the name is empty, already prefixed or starts with "http": "Home"
     * gives "Page_Home", while "Page_Home", http-prefixed names and null come back unchanged.
     */
    public static String normalizePageName(String pageName){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (String) surgeon.surgeon$dispatch("18", new Object[]{pageName});
        }
        return !TextUtils.isEmpty(pageName) && !pageName.startsWith("Page_") && !pageName.startsWith("http") ? "Page_" + pageName : pageName;
    }

    /**
     * Walks the stack from the top, remembering the last entry that is not this Activity; on
     * reaching it, that entry is the one directly above it. In [A, B, C] with C on top, asking for
     * B inspects C. True only when that entry's Intent has the boolean extra
     * _fli_background_transparent or a url extra whose query sets it to "true"; a top-of-stack or
     * absent Activity, or any exception, gives false.
     */
    private boolean isBelowTransparentActivity(Activity activity){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Boolean) surgeon.surgeon$dispatch("15", new Object[]{this, activity});
        }
        try {
            Stack<Activity> stack = RunningPageStack.getActivityStack();
            Activity activityBelow = null;
            ListIterator<Activity> it = stack.listIterator(stack.size());
            while(it.hasPrevious()){
                Activity item = it.previous();
                if(item != activity){
                    activityBelow = item;
                }else if(activityBelow != null){
                    Intent intent = activityBelow.getIntent();
                    if(intent != null && intent.getBooleanExtra("_fli_background_transparent", false)){
                        return true;
                    }
                    if(intent != null && intent.hasExtra("url")){
                        Uri uri = Uri.parse(intent.getStringExtra("url"));
                        if(uri != null){
                            return "true".equals(uri.getQueryParameter("_fli_background_transparent"));
                        }
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            logger.e(TAG, "checkBelowTransparentActivity", e);
        }
        return false;
    }

    private void updatePageLinkSpm(final Object page){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, page});
            return;
        }
        try {
            Stack<Activity> stack = RunningPageStack.getActivityStack();
            // Needs more than 3 Activities: the third from the top supplies the spm URL, and with
            // more than 4 the fourth from the top is put in front of it. In [A, B, C, D, E], C and
            // then B are read, giving "spmB|spmC"; if C has no spm URL nothing is set.
            if(stack.size() > 3){
                final Activity activity = stack.get(stack.size()-3);
                String spmUrl = UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(activity);
                if(!TextUtils.isEmpty(spmUrl)){
                    List<String> spmUrls = new ArrayList<>();
                    spmUrls.add(spmUrl);
                    if(stack.size() > 4){
                        Activity activity1 = stack.get(stack.size() - 4);
                        String spmUrl1 = UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(activity1);
                        if(!TextUtils.isEmpty(spmUrl1)){
                            spmUrls.add(0, spmUrl1);
                        }
                    }
                    String linkSpm = TextUtils.join("|", spmUrls);
                    logger.d("updatePageLinkSpm", String.format("%s linkSpm=%s, spmUrl=%s", page.getClass().getName(), linkSpm, spmUrl));
                    Map<String, String> properties = new HashMap<>();
                    properties.put("link_spm", linkSpm);
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
                }
            }
        }catch (Throwable throwable) {
            // Any throwable is logged and no link_spm is written.
            logger.e("updatePageLinkSpm", throwable.getMessage(), throwable);
        }
    }

    private void trackPageNoSpm(Map<String, String> pageProperties, Object pageObject, Map<String, String> beforePageProperties){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, pageObject, pageProperties, beforePageProperties});
            return;
        }
        // 如果 Activity 为启动页面，则不进行报警
        if(pageObject instanceof Activity){
            Intent intent = ((Activity) pageObject).getIntent();
            if(intent != null && intent.getData() != null && Arrays.asList("home_main", "image_splash", "video_splash").contains(intent.getData().getHost())){
                return;
            }
        }
        // Picks the alarm code: no spm-cnt gives page_no_spm_cnt; spm-cnt without any of spm-url,
        // isbk or sb_redirect_auto gives page_no_spm_url; otherwise there is no alarm. A null
        // property map raises nothing.
        if(pageProperties != null){
            String code = null;
            if(!pageProperties.containsKey("spm-cnt")){
                code = "page_no_spm_cnt";
            }else{
                if(pageProperties.containsKey("spm-url") || pageProperties.containsKey("isbk") || pageProperties.containsKey("sb_redirect_auto")){
                    code = null;
                }else{
                    code = "page_no_spm_url";
                }
            }
            if(code != null){
                Map<String,String> dict = new HashMap<>();
                dict.put("code", code);
                dict.put("biz", "tracker");
                // For Activities the page URL is checked against the blacklist and for external
                // http links first, then sent as errorMsg along with the previous page's _pre.
                if(pageObject instanceof Activity){
                    String url = UserTrackUtils.getPageUrl((Activity)pageObject);
                    // 过滤上报黑名单，在黑名单中的不上报
                    if(UserTrackUtils.isBlockedByTripList("no_spm_page_blacklist", url)){
                        logger.d(TAG, "命中黑名单，过滤上报: " + url);
                        return;
                    }
                    // url 是否为外部页面，外部页面过滤上报
                    if(url != null && url.startsWith("http") && !UserTrackUtils.isInnerUrl(url)){
                        logger.d(TAG, "外部页面，过滤上报: " + url);
                        return;
                    }
                    dict.put("errorMsg", url);
                    if(beforePageProperties != null){
                        dict.put("_pre", beforePageProperties.get("_pre"));
                    }
                }
                // stay_time is the milliseconds since _fli_nav_time, whose value must parse as a
                // long; a nav time taken 1500 ms earlier gives "1500". Pages marked isbk carry
                // none.
                if(!pageProperties.containsKey("isbk") && pageProperties.containsKey("_fli_nav_time")){
                    long nav_time = Long.parseLong(pageProperties.get("_fli_nav_time"));
                    dict.put("stay_time", String.valueOf(System.currentTimeMillis()-nav_time));
                }
                // The alarm goes out as a custom fz_alarm_report event through the UniApi tracker.
                UniApi.getTracker().trackCommitEvent("fz_alarm_report", (String)null, dict);
                logger.d(TAG, "trackPageNoSpm:" + formatMap(dict));
            }
        }
    }

    /**
     * Renders one "key = value" line per entry between braces for debug logs; null yields "" and
     * an empty map yields "{\n}".
     */
    private String formatMap(Map<String, String> map){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this, map});
        }
        String text = "";
        if(map != null){
            StringBuilder builder = new StringBuilder("{\n");
            for(Map.Entry<String,String> entry: map.entrySet()){
                builder.append("    ");
                builder.append(entry.getKey());
                builder.append(" = ");
                builder.append(entry.getValue());
                builder.append("\n");
            }
            text = builder.append("}").toString();
        }
        return text;
    }

    /**
     * Merges the JSON from the url argument into the ut-map's utparam-cnt via mergeJson; an empty
     * input or an empty merge result leaves the existing value in place.
     */
    private void mergeUtParamCnt(Map<String, String> map, String utParamCnt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, map, utParamCnt});
            return;
        }
        if (!TextUtils.isEmpty(utParamCnt)) {
            String mergedUtParamCnt = UserTrackUtils.mergeJson(map.get("utparam-cnt"), utParamCnt);
            if (!TextUtils.isEmpty(mergedUtParamCnt)) {
                map.put("utparam-cnt", mergedUtParamCnt);
            }
        }
    }

    /**
     * Public alias that delegates to normalizePageName, so both give identical results.
     */
    public static String formatPageName(String pageName) {
        return normalizePageName(pageName);
    }
}
