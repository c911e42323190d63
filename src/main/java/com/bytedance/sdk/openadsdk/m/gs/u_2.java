package com.bytedance.sdk.openadsdk.m.gs;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.bridge.ad.eb;
import com.bytedance.sdk.openadsdk.bridge.ad.w;

public abstract class u_2 extends w {
    // Both entry points pass the dialog on with its d() values, or an empty array when there is no dialog.
    @Override
    public void C(TTDislikeDialogAbstract dialog) {
        U(dialog, (dialog != null)? dialog.d() : new int[]{});
    }

    @Override
    public eb p(TTDislikeDialogAbstract dialog) {
        return T(dialog, (dialog != null)? dialog.d() : new int[]{});
    }

    /**
     * When called from p() or C(), dialog may be null but filterWords never is. p() returns T's
     * result unchanged.
     */
    public abstract eb T(Dialog dialog, int[] filterWords);
    public abstract void U(Dialog dialog, int[] filterWords);
}
