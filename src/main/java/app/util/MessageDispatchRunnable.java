/*
 * Defers handing a byte payload to one of two static a methods, DiagnoseMessageManager's or
 * RealTimeLogMessageManager's, chosen by the mode fixed at construction.
 */
package app.util;

import com.taobao.android.diagnose.message.DiagnoseMessageManager;
import com.taobao.tao.log.interceptor.RealTimeLogMessageManager;

public final class MessageDispatchRunnable implements Runnable {
    public final int action;
    public final byte[] payload;

    public MessageDispatchRunnable(byte[] payload, int mode) {
        this.action = mode;
        // The array is stored as given, not copied, so changes made to it before run are what gets
        // passed on.
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Mode 0 goes to DiagnoseMessageManager.a; every other value goes to
        // RealTimeLogMessageManager.a.
        switch (this.action) {
            case 0:
                DiagnoseMessageManager.a(this.payload);
                return;
            default:
                RealTimeLogMessageManager.a(this.payload);
                return;
        }
    }
}
