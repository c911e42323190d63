/*
 * Routes file-created callbacks to one of four static methods chosen by kind; kinds 0 to 2 pass
 * the held adapter, and the env constructor fixes kind 3.
 */
package app.util;

import com.taobao.android.tcrash.TCrashAdapter;
import com.taobao.android.tcrash.config.TCrashEnv;
import com.taobao.android.tcrash.core.OnFileCreatedListener;

public final class FileCreatedBridge implements OnFileCreatedListener {
    public final int kind;
    public final Object target;

    public FileCreatedBridge(TCrashAdapter adapter, int kind) {
        this.kind = kind;
        this.target = adapter;
    }

    /**
     * Kind 3 selects the default branch, the only one that casts target to TCrashEnv.
     */
    public FileCreatedBridge(TCrashEnv env) {
        this.kind = 3;
        this.target = env;
    }

    @Override
    public final void onFileCreated(String filePath) {
        // An adapter built with kind 3 or above reaches the default branch and fails the cast with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                TCrashAdapter.g((TCrashAdapter) this.target, filePath);
                return;
            case 1:
                TCrashAdapter.c((TCrashAdapter) this.target, filePath);
                return;
            case 2:
                TCrashAdapter.a((TCrashAdapter) this.target, filePath);
                return;
            default:
                TCrashAdapter.d((TCrashEnv) this.target, filePath);
                return;
        }
    }
}
