/*
 * Receives an app launch from a link and routes it into the app's existing task. onCreate scans up
 * to 20 running tasks for the first one whose top activity belongs to this package. If that task
 * has more than one running activity, onCreate brings its top activity forward and
 * handleSchemeIntent opens the page named in the link. Otherwise onCreate restarts the package's
 * launch intent, with the link's decoded params as an extra, and finishes itself one second later.
 * Both paths read a JSON object from the link's params query value, report its tracking fields and
 * pass the params string to sendCpsClickLog.
 */
package com.taobao.trip.commonbusiness.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.uniapi.UniApi;

import java.util.List;
import java.util.Properties;

import app.util.DebugLogWithLogger;

/**
 * Handles incoming scheme links and brings the app's task to the front.
 */
public class SchemeActivity extends Activity {

    /**
     * Shared by all instances: when it is set and supports a method's id, that method passes its
     * arguments to it and returns without running its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "SchemeActivity";
    private String mPackageName;

    /**
     * Built while the activity is constructed, so the delayed finish posted in onCreate runs on
     * that thread's looper; onDestroy clears it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) { // void
            iSurgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Read before the second dispatch check because the task scan below matches tasks by this
        // package name.
        mPackageName = StaticContext.c().getApplicationContext().getPackageName();
        iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) { // void
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Only the first 20 tasks are examined; if none has a top activity from this package,
            // the loop ends without starting anything or finishing.
            List<ActivityManager.RunningTaskInfo> lists = am.getRunningTasks(20);
            Intent intent;
            intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // REORDER_TO_FRONT with the explicit component set below brings an existing instance
            // of that activity forward instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            //判断进程是否已结存在
            for (int i = 0; i < lists.size(); i++) {
                ActivityManager.RunningTaskInfo runnig = lists.get(i);
                String pname = runnig.topActivity.getPackageName();
                if (mPackageName.equals(pname)) {
                    // numRunning counts the task's running activities; more than one means the
                    // current top activity is resumed and the link is handled here.
                    if (lists.get(i).numRunning > 1) {
                        UniApi.c().d(TAG, "===1=======" + lists.get(i).baseActivity.getClassName());
                        String activityName = lists.get(i).topActivity.getClassName();
                        // The class is loaded by the name of the task's top activity; a missing
                        // class throws and ends in the catch below.
                        intent.setComponent(new ComponentName(this, Class.forName(activityName)));
                        startActivity(intent);
                        // Runs after startActivity so the page from the link opens above the
                        // resumed activity.
                        handleSchemeIntent();
                        finish();
                    } else {
                        String scheme_url = getIntent().getDataString();
                        UniApi.c().d(TAG,"===2=======" + lists.get(i).baseActivity.getClassName());
                        UniApi.c().d(TAG, "scheme_callback2 ##" + scheme_url);
                        // Single-activity task: relaunch through the package's launch intent,
                        // where CLEAR_TOP with SINGLE_TOP reuses the launcher activity and clears
                        // anything above it.
                        Intent intent_flag = getPackageManager().getLaunchIntentForPackage(mPackageName);
                        intent_flag.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        String paramsString = Utils.getParametersFromUrl(scheme_url).get("params");
                        if (!TextUtils.isEmpty(paramsString)) {
                            paramsString = Utils.decodeURL(paramsString);
                            JSONObject jsonObject = (JSONObject) JSON.parse(paramsString);
                            if (jsonObject.containsKey("sbttid")) {
                                String value = jsonObject.getString("sbttid");
                                UniApi.g().trackCommitEvent("smartbanner_ttid", null, TrackConvertUtils.queryToEncodedMap(value));
                            }
                            // The parsed object is serialised again into the agooMsg extra for the
                            // launched activity.
                            intent_flag.putExtra("agooMsg", jsonObject.toJSONString());

                            sendCpsClickLog(paramsString);
                        }

                        startActivity(intent_flag);
                        // Finishing waits one second after the launch intent starts; onDestroy
                        // removes this callback if the activity goes first.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            @SuppressWarnings("all")
                            public void run() {
                                ISurgeon iSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon, "1")) { // void
                                    iSurgeon.surgeon$dispatch("1", new Object[]{this});
                                    return;
                                }
                                finish();
                            }
                        }, 1000);
                    }
                    // Only the first matching task is handled; returning here skips the remaining
                    // tasks.
                    return;
                }
            }

        } catch (Exception e) {
            // Any failure, such as a class lookup or a params value that parses to something other
            // than a JSON object (the cast throws), is only logged.
            Log.w("StackTrace", e);
        }
    }

    /**
     * Opens the in-app page named by the link's url field and records its tracking fields, but
     * only when the launching intent's scheme is taobaotravel or dispatcher id 5 says so.
     */
    private void handleSchemeIntent() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) { // void
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        iSurgeon = $surgeonFlag;
        if (!(InstrumentAPI.support(iSurgeon, "5") ? ((Boolean) iSurgeon.surgeon$dispatch("5", new Object[]{this})).booleanValue() : "taobaotravel".equals(getIntent().getScheme()))) {
            // not need to handle scheme uri
            return;
        }
        String url = getIntent().getDataString();

        DebugLogWithLogger.logDebugWith("scheme_callback1 ##", url, UniApi.c(), "SchemeActivity");
        try {
            String paramStr = Utils.getParametersFromUrl(url).get("params");
            paramStr = Utils.decodeURL(paramStr);
            JSONObject jsonObject = (JSONObject) JSON.parse(paramStr);
            // sb, trigger and url are optional; a missing key gives null, which the empty checks
            // below skip, while a non-string value makes the cast throw.
            String sbStr = (String) jsonObject.get("sb");

            if (jsonObject.containsKey("sbttid")) {
                String value = jsonObject.getString("sbttid");
                UniApi.g().trackCommitEvent("smartbanner_ttid", null, TrackConvertUtils.queryToEncodedMap(value));
            }
            String trigger = (String) jsonObject.get("trigger");

            // Receives the decoded params string, not the parsed object, and is sent before the
            // trigger and session updates.
            sendCpsClickLog(paramStr);

            if (!TextUtils.isEmpty(trigger)) {
                // The trigger is both stored through UniApi and broadcast locally for in-process
                // listeners.
                UniApi.g().setTriggerName(trigger);
                sendSmartBannerTrigger(trigger);

            }

            if (!TextUtils.isEmpty(sbStr)) {
                Properties properties = new Properties();
                properties.setProperty("_sb", sbStr);
                // Passes sb on as the _sb session property.
                UniApi.g().updateSessionProperties(properties);
            }

            // Navigation comes last, so the tracking above is sent even when url is absent.
            NavHelper.gotoPage(this, jsonObject.getString("url"), null);
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }

    }

    private void sendCpsClickLog(String paramStr) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) { // void
            iSurgeon.surgeon$dispatch("4", new Object[]{this, paramStr});
            return;
        }
        Context mContext = StaticContext.c();
        // One-way FusionBus message addressed by service and action names, carrying the params
        // string under data; no reply is read.
        FusionMessage fusionMessage = new FusionMessage("alimama_service", "send_b2c_cps_clicklog");
        fusionMessage.setParam("data", paramStr);
        FusionBus.getInstance(mContext).sendMessage(fusionMessage);
        //送入b2c 记录cps相关的
    }

    private void sendSmartBannerTrigger(String trigger) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) { // void
            iSurgeon.surgeon$dispatch("6", new Object[]{this, trigger});
            return;
        }
        Intent intent = new Intent();
        // Local broadcast only, so just receivers registered with LocalBroadcastManager in this
        // process get the trigger extra.
        intent.setAction("com.taobao.trip.SMART_BANNER_TRIGGER");
        intent.putExtra("trigger", trigger);
        LocalBroadcastManager.getInstance(StaticContext.c()).sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) { // void
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Dropping every pending callback keeps the delayed finish posted in onCreate from running
        // after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
