package com.bytedance.sdk.openadsdk.m.gs;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.bridge.ad.dj;

public abstract class on extends dj {

    // Passes the dialog on with its d() values, or an empty array when there is no dialog.
    @Override
    public void m(TTDislikeDialogAbstract dialog) {
        C(dialog, (dialog != null)? dialog.d() : new int[]{});
    }

    /**
     * When called from m(), dialog may be null but filterWords never is.
     */
    public abstract void C(Dialog dialog, int[] filterWords);
}
