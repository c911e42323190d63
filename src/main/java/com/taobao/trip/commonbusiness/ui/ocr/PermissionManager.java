/*
 * Checks and requests the camera runtime permission through PermissionsHelper and reports the
 * outcome to one registered IPermissionGrantCallBack. A caller sets the callback first and then
 * calls one of the three check methods. Success reaches notifyPermissionGranted. A denial in
 * permissionCheck reaches notifyGrantFailed, which builds the failure text. mHasPermissions
 * becomes true only when a check finds the permission already held, and it returns to false on a
 * reported failure. Every method except the constructor first offers its call to the static
 * $surgeonFlag under an id string, and skips its own body when InstrumentAPI reports support.
 */
package com.taobao.trip.commonbusiness.ui.ocr;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.ui.ocr.common.IPermissionGrantCallBack;

import mivevan.android.permission.PermissionsHelper;

import java.util.List;
import java.util.Map;

import app.util.StringPair;

public class PermissionManager {
    private static transient ISurgeon $surgeonFlag;
    private Context mContext;
    private IPermissionGrantCallBack mPermissionCallBack;
    /**
     * Read through ismHasPermissions; it is true only after a check found the permission already
     * granted, and false again after notifyGrantFailed.
     */
    private boolean mHasPermissions = false;

    public PermissionManager(Context context) {
        this.mContext = context;
    }

    private void notifyPermissionGranted() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // The field is read into a local before the null check; with no callback registered, the
        // grant is dropped without any notice.
        IPermissionGrantCallBack iPermissionGrantCallBack = this.mPermissionCallBack;
        if (iPermissionGrantCallBack != null) {
            iPermissionGrantCallBack.onPermissionGrantSuccess();
        }
    }

    private void notifyGrantFailed(List<String> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, list});
            return;
        }
        this.mHasPermissions = false;
        String message = "";
        // With a null list the message stays empty, and the callback still receives it. Each entry
        // containing CAMERA adds the camera word, so a list holding one camera permission yields
        // that word followed by the fixed suffix; two matching entries would repeat the word.
        if (list != null) {
            for (String permission : list) {
                if (permission.contains("CAMERA")) {
                    message = StringPair.concat(message, "照相机");
                }
            }
            // The suffix is appended once whenever the list is non-null, even if no entry matched.
            message = StringPair.concat(message, "权限申请失败，页面退出！");
        }
        IPermissionGrantCallBack iPermissionGrantCallBack = this.mPermissionCallBack;
        if (iPermissionGrantCallBack != null) {
            iPermissionGrantCallBack.onPermissionGrantFailed(message);
        }
    }

    public boolean ismHasPermissions() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.mHasPermissions;
    }

    public void permissionCameraCheck() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Only the already-granted case is handled: when the permission is missing, nothing is
        // requested and no callback fires.
        if (PermissionsHelper.hasAllPermissions("android.permission.CAMERA")) {
            this.mHasPermissions = true;
            notifyPermissionGranted();
        }
    }

    public void permissionCheck() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // When the permission is already held, the flag is set and the callback is notified
        // synchronously before returning, so no request dialog appears.
        if (PermissionsHelper.hasAllPermissions("android.permission.CAMERA")) {
            this.mHasPermissions = true;
            notifyPermissionGranted();
            return;
        }
        // Otherwise the permission is requested with a rationale; the result arrives later through
        // these anonymous callbacks, which keep their own $surgeonFlag.
        PermissionsHelper.requestPermissionsWithRationale(this.mContext, "当您扫描证件时需要用到摄像头权限", new PermissionsHelper.PermissionCallbacks() {
            private static transient ISurgeon $surgeonFlag;

            @Override // mivevan.android.permission.PermissionsHelper.PermissionCallbacks
            public void onPermissionsDenied(int n, List<String> list) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, n, list});
                    return;
                }
                // A null or empty denial list produces no callback at all.
                if (list != null && list.size() > 0) {
                    PermissionManager.this.notifyGrantFailed(list);
                }
            }

            @Override // mivevan.android.permission.PermissionsHelper.PermissionCallbacks
            public void onPermissionsGranted(int n, List<String> list) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, n, list});
                    return;
                }
                // This path notifies but does not set mHasPermissions, so ismHasPermissions stays
                // false after a grant obtained by this request.
                if (list != null && list.size() > 0) {
                    PermissionManager.this.notifyPermissionGranted();
                }
            }
        }, "android.permission.CAMERA");
    }

    public void permissionCustomCheck(String string2, Map<String, String> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, string2, map});
            return;
        }
        // When the permission is already held, this returns at once without notifying the
        // callback.
        if (PermissionsHelper.hasAllPermissions("android.permission.CAMERA")) {
            return;
        }
        // string2 and map are passed unchanged to requestPermissionsInternal.
        PermissionsHelper.requestPermissionsInternal(this.mContext, string2, true, new PermissionsHelper.PermissionCallbacks() {
            private static transient ISurgeon $surgeonFlag;

            @Override // mivevan.android.permission.PermissionsHelper.PermissionCallbacks
            public void onPermissionsDenied(int n, List<String> list) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, n, list});
                    return;
                }
                // A denial here shows PermissionsHelper's denied dialog instead of notifying the
                // callback, so onPermissionGrantFailed is not reached from this path.
                PermissionsHelper.showDeniedDialog(list, true);
            }

            @Override // mivevan.android.permission.PermissionsHelper.PermissionCallbacks
            public void onPermissionsGranted(int n, List<String> list) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, n, list});
                    return;
                }
                if (list != null && list.size() > 0) {
                    PermissionManager.this.notifyPermissionGranted();
                }
            }
        }, map, "android.permission.CAMERA");
    }

    public void setPermissionGrantCallBack(IPermissionGrantCallBack iPermissionGrantCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, iPermissionGrantCallBack});
            return;
        }
        // Replaces any earlier callback; passing null stops all notifications.
        this.mPermissionCallBack = iPermissionGrantCallBack;
    }
}
