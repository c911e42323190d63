/*
 * Decides whether in-app push popups that arrive from the push channel are shown now, held for
 * later, or dropped. A process-wide singleton keeps three pieces of state: a count of accepted
 * pushes against a limit read from config, a list of page spm values on which pushes are held
 * back, and a list of held results. showInAppPush holds results while the current page is
 * blacklisted or the app is in the background, and drops them (sending one tracking event) once
 * the count has reached the limit. Otherwise it counts the push and posts the display to the main
 * looper after 1500 ms, waiting 6000 ms more if the splash screen is in front.
 * showPendingInAppPush replays held results, and refreshFatigue resets the count.
 */
package mivevan.android.poplayer.inapppush;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import app.util.SingleEntryMapFactory;
import app.util.StringPair;
import mivevan.android.appcompat.UIHelper;
import mivevan.android.common.utils.CollectionUtils;
import mivevan.android.configcenter.ConfigUpdateCallback;
import mivevan.android.context.RunningPageStack;
import mivevan.android.getit.GetIt;
import mivevan.android.poplayer.Poplayer;
import mivevan.android.poplayer.PoplayerLogger;
import mivevan.android.poplayer.netrequest.PopResourceConfigNet;
import mivevan.android.poplayer.utils.SpmUtils;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class InAppPushPoplayerManager {
    /**
     * Pushes accepted since the last refreshFatigue; it is raised before the delayed display runs,
     * so a push counts even while it is still waiting to appear.
     */
    private int fatigueCount = 0;
    /**
     * Highest number of accepted pushes; 1 until config is read, and kept current by the update
     * callback registered in the constructor.
     */
    private int fatigueLimit = 1;
    /**
     * Results held back by blacklist or background, replaced whole by each new deferral and set to
     * null once replayed.
     */
    private List<PopResourceConfigNet.PopResource.PopResult> pendingPopResults;
    /**
     * Normalized page spm values; starts as an empty list so isSpmBlackListed can call contains
     * before any push has arrived.
     */
    private List<String> spmBlackList;

    public static InAppPushPoplayerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private InAppPushPoplayerManager() {
        fatigueLimit = UniApi.getConfigCenter().getInt("in_app_push", "fatigue", 1);
        // The callback ignores its argument and re-reads the int, so a config change takes effect
        // without restarting the process.
        UniApi.getConfigCenter().registerUpdateCallback("in_app_push", "fatigue", "1", new ConfigUpdateCallback() {
            @Override
            public void update(final String s) {
                fatigueLimit = UniApi.getConfigCenter().getInt("in_app_push", "fatigue", 1);
            }
        });

        spmBlackList = Collections.emptyList();
    }

    /**
     * With couldCheckFatigue set, this returns true only when the count is below the limit and the
     * page is not blacklisted; for example, count 1 and limit 1 gives false without looking at the
     * page. Without it, only the blacklist decides.
     */
    boolean canShow(boolean couldCheckFatigue, String parsedPageSpm) {
        boolean isFatigue = false;
        boolean isBlackPageSpm;
        if (couldCheckFatigue) {
            isFatigue = fatigueCount >= fatigueLimit;
            // Short-circuits so the blacklist lookup, which may read the top activity and log, is
            // skipped once the limit is hit.
            isBlackPageSpm = !isFatigue && isSpmBlackListed(parsedPageSpm);
            if (!isFatigue && !isBlackPageSpm) {
                return true;
            }
        } else {
            isBlackPageSpm = isSpmBlackListed(parsedPageSpm);
            return !isBlackPageSpm;
        }


        return false;
    }

    boolean hasPendingInAppPush() {
        return CollectionUtils.isNotEmpty(pendingPopResults);
    }

    void refreshFatigue() {
        fatigueCount = 0;
    }

    void showInAppPush(@NonNull final List<PopResourceConfigNet.PopResource.PopResult> popResults, final List<String> spmBlackList) {
        showInAppPush(popResults, spmBlackList, null);
    }

    void showInAppPush(@NonNull final List<PopResourceConfigNet.PopResource.PopResult> popResults, final List<String> spmBlackList, final String parsedPagerSpm) {

        // The blacklist is replaced only when results are non-empty; an empty call keeps the list
        // from the previous push.
        if (!CollectionUtils.isEmpty(popResults)) {
            this.spmBlackList = CollectionUtils.copyToList(spmBlackList);
        }

        // Checked before the limit, so held pushes use up no count. A new deferral overwrites any
        // earlier held batch, so only the latest batch survives.
        if (isSpmBlackListed(parsedPagerSpm) || UIHelper.isInBackground()) {
            pendingPopResults = popResults;
            return;
        }

        // Passing null makes canShow judge the page from the top activity, even when the caller
        // gave an explicit spm that passed the check above.
        if (!canShow(true, null)) {
            if (!CollectionUtils.isEmpty(popResults)) {
                PopResourceConfigNet.PopResource.PopResult one = popResults.get(0);
                if (one != null) {
                    JSONObject object = one.getResource();
                    if (object != null) {
                        // Only the first result's tracker value is reported for the whole dropped
                        // batch.
                        HashMap values = SingleEntryMapFactory.newSingleMap("tracker", object.getString("tracker"));
                        UniApi.getTracker().trackCommitEvent("in_app_push_tracker", null, values);
                        PoplayerLogger.debug("InAppPushPoplayerManager", "疲劳度控制无法展示 " + fatigueCount);
                    }
                }
            }
            return;
        }

        fatigueCount++;

        // Posting to the main looper puts the activity lookup and popup creation on the main
        // thread, whatever thread called this.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Checked only after the 1500 ms delay, so a splash screen that opens in
                        // the meantime is still detected.
                        boolean isShowingSplash = isShowingSplash();
                        if (!isShowingSplash) {
                            PoplayerLogger.debug("InAppPushPoplayerManager", "showInAppPush " + fatigueCount + "|" + fatigueLimit );
                            Activity activity = RunningPageStack.getTopActivity();
                            GetIt.get(Poplayer.class).addPoplayerByPopResource(activity, popResults);
                        } else {
                            // Splash screen is in front: try once more after it is gone
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // This second attempt does not re-check the splash and shows
                                    // the popup 7500 ms after the call in total.
                                    PoplayerLogger.debug("InAppPushPoplayerManager", "showInAppPush " + fatigueCount + "|" + fatigueLimit );
                                    Activity activity = RunningPageStack.getTopActivity();
                                    GetIt.get(Poplayer.class).addPoplayerByPopResource(activity, popResults);
                                }
                            }, 6000);
                        }
                    }
                }, 1500
        );
    }

    void showPendingInAppPush() {
        showPendingInAppPush(null);
    }

    /**
     * The pending list is copied and cleared before the call, so a second replay finds nothing. If
     * showInAppPush defers again, it stores the copy as the new pending list.
     */
    void showPendingInAppPush(final String parsedPagerSpm) {

        if (CollectionUtils.isNotEmpty(pendingPopResults)) {
            List<PopResourceConfigNet.PopResource.PopResult> popResults = new ArrayList<PopResourceConfigNet.PopResource.PopResult>(pendingPopResults);
            pendingPopResults = null;
            // Passing the stored blacklist back in makes showInAppPush copy it again, because
            // popResults is non-empty here.
            showInAppPush(popResults, spmBlackList, parsedPagerSpm);
        }
    }

    /**
     * Class.isInstance returns false for a null top activity, so no activity counts as no splash.
     */
    private boolean isShowingSplash() {
        Activity activity = RunningPageStack.getTopActivity();
        try {
            // Looked up by name so a build without the splash module still works
            return Class.forName("com.taobao.trip.splash.ui.base.BaseSplashActivity").isInstance(activity);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * An explicit spm wins over the top activity's. An empty or missing spm is never blacklisted,
     * and the value is normalized so it matches entries that PoplayerAccsService normalizes the
     * same way.
     */
    private boolean isSpmBlackListed(String parsedPagerSpm) {
        String topPageSpm;
        if (!TextUtils.isEmpty(parsedPagerSpm)) {
            topPageSpm = parsedPagerSpm;
        } else {
            topPageSpm = SpmUtils.getPageSpm(RunningPageStack.getTopActivity());
            PoplayerLogger.debug("InAppPushPoplayerManager", StringPair.concatPair("top spm: ", topPageSpm));
        }

        if (TextUtils.isEmpty(topPageSpm)) {
            return false;
        }
        final String pageSpm = SpmUtils.normalizePageSpm(topPageSpm);
        return spmBlackList.contains(pageSpm);
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call through JVM class
     * initialization, which also runs the config read and callback registration once.
     */
    private static class InstanceHolder {
        private static final InAppPushPoplayerManager INSTANCE = new InAppPushPoplayerManager();
    }

}
