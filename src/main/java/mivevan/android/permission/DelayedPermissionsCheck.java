/*
 * Runs on the main looper after a delay and reports a permission request's outcome once its AppOps
 * state has settled. run() reads each permission's op mode; if any is outside the MODE_ALLOWED to
 * MODE_DEFAULT range, it asks PermissionsHelper.checkPermissionsDelayed to post a fresh instance
 * and stops. Otherwise it splits perms into granted and denied with hasAllPermissions. It then
 * hands both lists to the callbacks stored under requestCode in PermissionsHelper.pendingCallbacks
 * and removes that entry.
 */
package mivevan.android.permission;

import android.app.AppOpsManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;

public final class DelayedPermissionsCheck
implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    final String[] perms;
    final int requestCode;

    /**
     * PermissionsHelper.checkPermissionsDelayed builds these from the same array and code it was
     * given, so every retry checks the identical set.
     */
    DelayedPermissionsCheck(String[] perms, int requestCode) {
        this.perms = perms;
        this.requestCode = requestCode;
    }

    @Override
    @RequiresApi(value=Build.VERSION_CODES.M)
    public void run() {
        ISurgeon iSurgeon = $surgeonFlag;
        // When InstrumentAPI.support claims index "1", the whole run is forwarded to
        // surgeon$dispatch and the body is skipped.
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            for (String perm : this.perms) {
                int opMode = ((AppOpsManager) PermissionsHelper.appContext.getSystemService("appops")).checkOpNoThrow(AppOpsManager.permissionToOp(perm), android.os.Process.myUid(), PermissionsHelper.appContext.getPackageName());
                // Modes from MODE_ALLOWED through MODE_DEFAULT inclusive count as settled. One
                // mode outside that range reschedules the whole check with the same arguments, and
                // nothing is delivered this round.
                if (opMode <= AppOpsManager.MODE_DEFAULT && opMode >= AppOpsManager.MODE_ALLOWED) continue;
                PermissionsHelper.checkPermissionsDelayed(this.requestCode, this.perms);
                return;
            }
            PermissionsHelper.PermissionCallbacks permissionCallbacks = PermissionsHelper.pendingCallbacks.get(this.requestCode);
            // With no callback stored for this code there is nobody to report to, and the map is
            // left as it is.
            if (permissionCallbacks == null) {
                return;
            }
            ArrayList<String> granted = new ArrayList<String>();
            ArrayList<String> denied = new ArrayList<String>();
            for (int i = 0; i < this.perms.length; ++i) {
                String perm = this.perms[i];
                // Grant status comes from checkSelfPermission through hasAllPermissions, not from
                // the op mode read above.
                if (PermissionsHelper.hasAllPermissions(perm)) {
                    granted.add(perm);
                    continue;
                }
                denied.add(perm);
            }
            try {
                // A throw from onPermissionsGranted is logged, so the denied list is still
                // delivered.
                if (!granted.isEmpty()) {
                    permissionCallbacks.onPermissionsGranted(this.requestCode, granted);
                }
            }
            catch (Throwable throwable) {
                PermissionsHelper.logger.w("PermissionsHelper", throwable);
            }
            if (!denied.isEmpty()) {
                permissionCallbacks.onPermissionsDenied(this.requestCode, denied);
            }
            try {
                // After removal, a later result for the same code finds no callback.
                PermissionsHelper.pendingCallbacks.remove(this.requestCode);
            }
            catch (Throwable throwable) {
                PermissionsHelper.logger.w("PermissionsHelper", throwable);
            }
        } else {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }
}
