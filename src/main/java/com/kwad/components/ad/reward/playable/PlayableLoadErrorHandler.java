/*
 * Playable error listener that shows a toast with the playable load error string and reports the
 * error as handled.
 */
package com.kwad.components.ad.reward.playable;

import android.content.Context;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.listener.PlayableErrorListener;
import com.kwad.sdk.utils.ToastUtils;

public final class PlayableLoadErrorHandler implements PlayableErrorListener {

    @Nullable
    private Context context;

    public PlayableLoadErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public final boolean onPlayableError() {
        String str;
        Context context = this.context;
        if (context != null) {
            str = context.getResources().getString(R.string.ksad_reward_playable_load_error_toast);
        } else {
            // Without a context no toast is shown, but true is still returned.
            return true;
        }
        ToastUtils.showToast(context, str);
        return true;
    }
}
