/*
 * Permission callback that reports the request outcome back to PhotosLatLng and to the page. On
 * denial it passes "denied" to _access$300, shows the denied dialog, and fails the page callback
 * with "-2". On a grant it acts only once, guarded by the outer isGranted flag. It then lets the
 * outer thread pool's core threads time out and runs PhotosLatLng$3$1 on the global executor.
 */
package mivevan.android.jsbridge.plugin;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.permission.PermissionsHelper;

import java.util.List;

public class PhotosLatLng$3 implements PermissionsHelper.PermissionCallbacks {

    final PhotosLatLng this$0;

    final JsCallBackContext val$callback;

    PhotosLatLng$3(PhotosLatLng photosLatLng, JsCallBackContext callback) {
        this.this$0 = photosLatLng;
        this.val$callback = callback;
    }

    @Override
    public void onPermissionsDenied(final int requestCode, List<String> perms) {
        PhotosLatLng._access$300(this.this$0, "denied");
        PermissionsHelper.showDeniedDialog(perms, true);
        this.val$callback.error("-2", "Permissions is error");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (!this.this$0.isGranted) {
            // The flag is set before scheduling, so a repeated grant callback on this object
            // schedules nothing more.
            this.this$0.isGranted = true;

            if (this.this$0.mThreadPool != null) {
                this.this$0.mThreadPool.allowCoreThreadTimeOut(true);
            }

            GlobalExecutorService.getInstance().execute(new PhotosLatLng$3$1(this));
        }

    }
}
