/*
 * Adapts two crash-library callbacks to static methods of the held adapter, passing the file and
 * flag, or the result string, through unchanged.
 */
package app.util;

import com.taobao.android.tcrash.AnrCompletedAction;
import com.taobao.android.tcrash.TCrashAdapter;
import com.taobao.android.tcrash.core.OnCompletedListener;

import java.io.File;

public final class AnrCompletionBridge implements OnCompletedListener, AnrCompletedAction.AnrFileInterceptor {
    /**
     * Shared by both callbacks; each forwarded call passes it as the first argument.
     */
    public final TCrashAdapter adapter;

    public AnrCompletionBridge(TCrashAdapter adapter, int kind) {
        this.adapter = adapter;
    }

    @Override
    public void intercept(File file, boolean flag) {
        TCrashAdapter.i(this.adapter, file, flag);
    }

    @Override
    public void onCompleted(String result) {
        TCrashAdapter.h(this.adapter, result);
    }
}
