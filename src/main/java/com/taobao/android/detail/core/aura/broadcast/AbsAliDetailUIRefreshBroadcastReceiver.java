/*
 * Turns a local broadcast into a UI refresh rule and hands it to a page held only through a weak
 * reference. Subclasses build the rule in generateUIRefreshRule. onReceive drops the broadcast
 * when that rule is null or the page has been collected. Delivery starts once register subscribes
 * the receiver for one action through LocalBroadcastManager, and stops after unregister is called
 * with the same instance.
 */
package com.taobao.android.detail.core.aura.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.umf.datamodel.service.rule.UMFRuleIO;
import com.taobao.android.detail.core.aura.page.IAuraPage;

import java.lang.ref.WeakReference;

public abstract class AbsAliDetailUIRefreshBroadcastReceiver extends BroadcastReceiver {

    @NonNull
    protected WeakReference<IAuraPage> mAuraPage;
    @Nullable
    protected AURAGlobalData mAURAGlobalData;

    public AbsAliDetailUIRefreshBroadcastReceiver(@NonNull IAuraPage page) {
        // The weak reference keeps this receiver from holding the page reachable, so the page may
        // be gone by the time a broadcast arrives.
        this.mAuraPage = new WeakReference<>(page);
    }

    public static void register(@NonNull Context context, @NonNull AbsAliDetailUIRefreshBroadcastReceiver receiver,
                                @NonNull String broadcastAction) {
        // add action
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(broadcastAction);
        // The filter also lists the default category, so intents that carry CATEGORY_DEFAULT still
        // match; intents with no category match either way.
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public static void unregister(@NonNull Context context, @NonNull AbsAliDetailUIRefreshBroadcastReceiver receiver) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.unregisterReceiver(receiver);
    }

    @Nullable
    protected abstract UMFRuleIO generateUIRefreshRule(@NonNull  Context context, @NonNull Intent intent);

    @Override
    public void onReceive(Context context, Intent intent) {
        UMFRuleIO umfRuleIO = generateUIRefreshRule(context, intent);
        // A null rule means the subclass chose not to refresh for this intent.
        if (umfRuleIO == null || mAuraPage.get() == null) {
            return;
        }
        mAuraPage.get().refreshPage(umfRuleIO);
    }

    /**
     * The stored value is not read here; it is kept for subclasses to use while building rules.
     */
    public void setGlobalData(@Nullable AURAGlobalData globalData) {
        this.mAURAGlobalData = globalData;
    }
}
