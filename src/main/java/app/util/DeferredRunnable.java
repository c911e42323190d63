/*
 * Runnable that later hands a stored target and flag to FBView.c or LogFileUploadManager.a; the
 * constructor used sets the mode, and the mode picks the call.
 */
package app.util;

import com.flybird.FBView;
import com.taobao.tao.log.upload.LogFileUploadManager;

public final class DeferredRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean flag;

    public DeferredRunnable(FBView target, boolean flag) {
        this.mode = 0;
        this.target = target;
        this.flag = flag;
    }

    public DeferredRunnable(LogFileUploadManager target, boolean flag) {
        this.mode = 1;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Mode is 0 only from the FBView constructor and 1 only from the other one, so each cast
        // matches the stored target.
        switch (this.mode) {
            case 0:
                FBView.c((FBView) this.target, this.flag);
                return;
            default:
                LogFileUploadManager.a((LogFileUploadManager) this.target, this.flag);
        }
    }
}
