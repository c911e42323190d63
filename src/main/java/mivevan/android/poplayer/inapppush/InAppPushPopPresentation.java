/*
 * Shows in-app push pop layers, type in_app_push, in web views and keeps them attached to the page
 * the user is on. The constructor subscribes to two local broadcasts. On the background broadcast
 * it closes every showing push and calls refreshFatigue, and on the foreground broadcast it asks
 * InAppPushPoplayerManager to show its pending push. It also registers for SPM updates. pause
 * detaches each showing pop view while keeping its holder, and onSpmUpdate later moves those views
 * into the current activity's container and rebuilds the holders map under that container.
 */
package mivevan.android.poplayer.inapppush;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.common.utils.CollectionUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.getit.GetIt;
import mivevan.android.poplayer.Poplayer;
import mivevan.android.poplayer.PoplayerLogger;
import mivevan.android.poplayer.WebviewPoplayerPresentation;
import mivevan.android.poplayer.netrequest.PopResourceConfigNet;
import mivevan.android.poplayer.performance.PoplayerPerformance;
import mivevan.android.tracker.spm.SpmLifecycleManager;
import mivevan.android.unicorn.interfaces.IPoplayer;
import mivevan.android.unicorn.interfaces.IWebView;
import mivevan.android.unicorn.util.H5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util.StringBuilderFactory2;
import app.util.StringPair;

public class InAppPushPopPresentation extends WebviewPoplayerPresentation implements SpmLifecycleManager.SpmUpdateListener {
    private static transient ISurgeon $surgeonFlag;

    public InAppPushPopPresentation() {
        // The broadcast receivers and the SPM listener are set up under two separate dispatch
        // checks, so either registration can be taken over on its own.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        } else {
            IntentFilter pushFilter = new IntentFilter(
                    "com.taobao.trip.background");
            // The receiver only matches intents that carry the default category, so senders must
            // include it.
            pushFilter.addCategory(Intent.CATEGORY_DEFAULT);

            LocalBroadcastManager localBroadcastManager = UIHelper.getBroadcastManager();
            // App went to background: close shown pushes
            localBroadcastManager.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, intent});
                        return;
                    }
                    // Every showing push is closed before refreshFatigue runs.
                    closeInAppPushes();
                    InAppPushPoplayerManager.getInstance().refreshFatigue();
                }
            }, pushFilter);

            IntentFilter pushFilter2 = new IntentFilter(
                    "com.taobao.trip.foreground");
            pushFilter2.addCategory(Intent.CATEGORY_DEFAULT);
            // App came back to foreground: show the pending push, if any
            localBroadcastManager.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, intent});
                        return;
                    }
                    // Called when the app returns to the foreground, so a push held back while in
                    // background can appear.
                    InAppPushPoplayerManager.getInstance().showPendingInAppPush();
                }
            }, pushFilter2);
        }
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        } else {
            // From here on, every SPM change reaches onSpmUpdate, which re-homes or closes the
            // showing pushes.
            SpmLifecycleManager.getInstance().addSpmUpdateListener(this);
        }
    }

    @Override
    public String supportType() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        // The type string this presentation reports through supportType.
        return "in_app_push";
    }

    @Override
    public void create(Activity activity, List<PopResourceConfigNet.PopResource.PopResult> popConfigList, PoplayerPerformance performance) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, activity, popConfigList, performance});
            return;
        }
        // An empty config list creates nothing, and super.create is not called.
        if (CollectionUtils.isEmpty(popConfigList)) {
            return;
        }
        super.create(activity, popConfigList, performance);
    }

    @Override
    public void destroy(Activity activity, View view) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, activity, view});
            return;
        }
        super.destroy(activity, view);
    }

    @Override
    public void onSpmUpdate(Activity activity, String spm) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, activity, spm});
            return;
        }
        PoplayerLogger.d(WebviewPoplayerPresentation.TAG, StringPair.concatPair("onSpmUpdate: " , spm));
        // A pending push takes priority: it is shown for the new spm, and the existing holders are
        // left untouched.
        if (InAppPushPoplayerManager.getInstance().hasPendingInAppPush()) {
            InAppPushPoplayerManager.getInstance().showPendingInAppPush(spm);
            return;
        }
        if (activity == null) {
            return;
        }
        if (CollectionUtils.isEmpty(holders)) {
            return;
        }
        // When canShow(false, spm) refuses the new page, every showing push is closed rather than
        // moved.
        if (!InAppPushPoplayerManager.getInstance().canShow(false, spm)) {
            PoplayerLogger.d(WebviewPoplayerPresentation.TAG, "can not show in app push due to black list");
            closeInAppPushes();
            return;
        }
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, activity});
            return;
        }
        PoplayerLogger.d(WebviewPoplayerPresentation.TAG, StringBuilderFactory2.newBuilder("resume ").append(holders.size()).toString());
        // Reuses the activity's container if one exists, otherwise creates it, and forces it
        // visible before pop views are moved in.
        ViewGroup container = findContainer(activity);
        if (container == null) {
            container = createNewContainer(activity);
        }
        PoplayerLogger.d(WebviewPoplayerPresentation.TAG, StringBuilderFactory2.newBuilder("container visible? ").append(container.getVisibility() == View.VISIBLE).toString());
        container.setVisibility(View.VISIBLE);
        // Move the showing poplayers into the current activity's container
        ArrayList<ViewGroup> needRemoveContainers = new ArrayList<>();
        HashMap<ViewGroup, WebviewPoplayerPresentation.PoplayersHolder> needRebuildHolders = new HashMap<>();
        for(Map.Entry<ViewGroup, WebviewPoplayerPresentation.PoplayersHolder> entry : holders.entrySet()) {
            PoplayersHolder holder = entry.getValue();
            if (CollectionUtils.isEmpty(holder.getShowingPoplayers())) {
                needRemoveContainers.add(entry.getKey());
                continue;
            }
            for (IWebView poplayer : holder.getShowingPoplayers()) {
                if (poplayer.isPoplayer() && poplayer instanceof View) {
                    PoplayerLogger.d(WebviewPoplayerPresentation.TAG, StringBuilderFactory2.newBuilder("resume: ").append(poplayer.getUrl()).toString());
                    View popView = (View) poplayer;
                    ViewParent parent = popView.getParent();
                    if (container == parent) {
                        popView.setVisibility(View.VISIBLE);
                    } else {
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(popView);
                        }
                        H5Utils.replaceContext(popView, activity);
                        container.addView(popView);
                        popView.setVisibility(View.VISIBLE);
                        needRemoveContainers.add(entry.getKey());
                        // The rebuilt holder reuses the old holder's showing list, pop results and
                        // performance object, changing only its container.
                        needRebuildHolders.put(container, new WebviewPoplayerPresentation.PoplayersHolder(container, holder.getShowingPoplayers(), holder.getPopResultList(), holder.getPerformance()));
                    }
                }
            }
        }
        // Changes are gathered during the loop and applied afterwards instead of editing holders
        // while iterating its entries. Removals run before putAll, so if this container's own key
        // was marked for removal, the rebuilt entry is still added back.
        if (CollectionUtils.isNotEmpty(needRemoveContainers)) {
            for (ViewGroup vp : needRemoveContainers) {
                holders.remove(vp);
            }
        }
        if (CollectionUtils.isNotEmpty(needRebuildHolders)) {
            holders.putAll(needRebuildHolders);
        }
    }


    /**
     * Removes each showing pop through the Poplayer from GetIt, using the top activity of
     * RunningPageStack, then empties holders. It is called by the background receiver and by the
     * canShow refusal in onSpmUpdate.
     */
    final void closeInAppPushes() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        PoplayerLogger.d(WebviewPoplayerPresentation.TAG, "close in app push");
        if (CollectionUtils.isEmpty(holders)) {
            return;
        }
        Iterator<Map.Entry<ViewGroup, PoplayersHolder>> iterator = holders.entrySet().iterator();
        Poplayer poplayer = GetIt.get(Poplayer.class);
        Activity activity = RunningPageStack.getTopActivity();
        while (iterator.hasNext()) {
            PoplayersHolder holder = iterator.next().getValue();
            if (CollectionUtils.isEmpty(holder.getShowingPoplayers())) {
                // Holders with nothing showing are dropped through the iterator, which is the
                // allowed way to remove entries mid-iteration.
                iterator.remove();
                continue;
            }
            for (IPoplayer innerPoplayer : holder.getShowingPoplayers()) {
                poplayer.removeWebViewPop(activity, innerPoplayer);
            }
        }
        // Clears every remaining entry, so after this call no pop is tracked, even those just
        // removed.
        holders.clear();
    }

    /**
     * Detaches showing pop views but keeps their holders, so onSpmUpdate can re-add them later; a
     * view with no parent is then simply added to the new container.
     */
    @Override
    public void pause(Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, activity});
            return;
        }
        if (CollectionUtils.isEmpty(holders)) {
            return;
        }
        Iterator<Map.Entry<ViewGroup, PoplayersHolder>> iterator = holders.entrySet().iterator();
        while (iterator.hasNext()) {
            PoplayersHolder holder = iterator.next().getValue();
            if (CollectionUtils.isEmpty(holder.getShowingPoplayers())) {
                iterator.remove();
                continue;
            }
            for (IWebView poplayer : holder.getShowingPoplayers()) {
                if (poplayer instanceof View) {
                    removePopFromParent((IPoplayer) poplayer);
                }
            }
        }
    }

    @Override
    public void destroyAll(Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, activity});
        }
    }

    @Override
    public void resume(Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, activity});
        }
    }

}
