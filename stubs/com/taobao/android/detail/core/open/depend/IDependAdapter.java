// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open.depend): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.open.depend;

import android.content.Context;

public interface IDependAdapter {
    /** No permission service stands behind the plain adapter: the request fails. */
    default void runtimePermission(Context context, String[] permissions, String reason, Runnable onSuccess, Runnable onFailure) {
        if (onFailure != null) {
            onFailure.run();
        }
    }
    /** The host application; the plain adapter has none. */
    default android.app.Application getGlobalsApplication() {
        return null;
    }
}
