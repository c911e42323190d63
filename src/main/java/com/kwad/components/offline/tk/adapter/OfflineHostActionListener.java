/*
 * Package-private implementation of the SDK's ActionCallback, with one method for a delivered
 * result and one for cancellation.
 */
package com.kwad.components.offline.tk.adapter;

import com.kwad.sdk.components.ActionCallback;
import com.kwad.sdk.components.ActionResult;

final class OfflineHostActionListener implements ActionCallback {
    @Override
    public final void onResult(ActionResult result) {
        throw null;
    }

    @Override
    public final void onCancel() {
        throw null;
    }
}
