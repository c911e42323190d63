/*
 * Runs SDK initialization as queued background work. Callers enqueue an intent with the INIT_START
 * action. The handler initializes Zenvelix3AdSDKManager with the static context, and the first
 * callback sends a local INIT_DONE broadcast. Any other action is ignored.
 */
package com.zenvelix.android.zenvelix_3ad_sdk_base;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import mivevan.android.context.StaticContext;
import mivevan.android.jsbridge.JsCallback;

public class AdInitService extends JobIntentService {

    /**
     * JobIntentService needs the same job ID on every enqueue for this service; the class hash
     * stays constant while the process runs.
     */
    static final int JOB_ID = AdInitService.class.hashCode();
    
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, AdInitService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if("com.zenvelix.android.zenvelix_3ad_sdk.action.INIT_START".equals(intent.getAction())){
            Context context = StaticContext.c();
            Zenvelix3AdSDKManager.getInstance().init(context, null, new JsCallback() {
                @Override
                public void onResult(String result) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.zenvelix.android.zenvelix_3ad_sdk.action.INIT_DONE"));
                }
            }, new JsCallback() {
                @Override
                public void onResult(String result) {
                }
            });
        }
    }
}
