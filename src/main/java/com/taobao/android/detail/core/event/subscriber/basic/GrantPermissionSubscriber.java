/*
 * Handles a GrantPermissionEvent on the main thread by passing its permissions, related text and
 * success and failure callbacks to the dependency adapter, which makes the runtime permission
 * request.
 */
package com.taobao.android.detail.core.event.subscriber.basic;

import android.app.Activity;
import android.content.Context;

import com.taobao.android.detail.core.event.basic.GrantPermissionEvent;
import com.taobao.android.detail.core.open.depend.DependManager;
import com.taobao.android.detail.core.open.depend.IDependAdapter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.EventSubscriber;
import com.taobao.android.trade.event.ThreadMode;

public class GrantPermissionSubscriber implements EventSubscriber<GrantPermissionEvent>{

    private Context mContext;

    public GrantPermissionSubscriber(Activity activity) {
        // Stores the activity's base context rather than the activity itself, and hands that
        // context to the adapter.
        mContext = activity.getBaseContext();
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

    @Override
    public EventResult handleEvent(GrantPermissionEvent event) {

        IDependAdapter iDependAdapter = DependManager.getIDependAdapter();
        // A missing adapter throws instead of returning a failed result; SUCCESS only means the
        // request was handed over, while the grant outcome comes through the callbacks.
        if (iDependAdapter != null) {
            iDependAdapter.runtimePermission(mContext, event.params.permissions, event.params.relatedStr, event.params.onSuccess, event.params.onFailure);
        } else {
            throw new IllegalArgumentException("IDependAdapter is null");
        }
        return EventResult.SUCCESS;
    }

}
