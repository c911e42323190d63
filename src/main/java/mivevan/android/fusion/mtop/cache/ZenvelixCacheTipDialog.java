package mivevan.android.fusion.mtop.cache;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user that the page shows offline cached data (for example while the network is
 * down): a dialog with the message and one button that closes it.
 */
public final class ZenvelixCacheTipDialog {

    private ZenvelixCacheTipDialog() {
    }

    public static void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }
}
