/*
 * Adapts completion and report-interception callbacks to static adapter methods, passing the held
 * env with each call.
 */
package app.util;

import com.taobao.android.tcrash.TCrashAdapter;
import com.taobao.android.tcrash.config.TCrashEnv;
import com.taobao.android.tcrash.core.OnCompletedListener;
import com.taobao.android.tcrash.report.TCrashReport;
import com.taobao.android.tcrash.report.TCrashReportWithDeleteSender;

public final class TCrashReportBridge implements OnCompletedListener, TCrashReportWithDeleteSender.Interceptor {
    public final TCrashEnv env;

    public TCrashReportBridge(TCrashEnv env, int kind) {
        this.env = env;
    }

    @Override
    public void onCompleted(String result) {
        TCrashAdapter.e(this.env, result);
    }

    @Override
    public boolean intercept(TCrashReport tCrashReport) {
        // The static method's boolean is returned unchanged as the interception decision.
        return TCrashAdapter.b(this.env, tCrashReport);
    }
}
