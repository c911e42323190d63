package mivevan.android.tracker.spm;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners each time a page's spm is set, so content bound to a page (pop layers,
 * in-app pushes) can show once the page is known.
 */
public class SpmLifecycleManager {

    private static final SpmLifecycleManager INSTANCE = new SpmLifecycleManager();

    private final List<SpmUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static SpmLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void addSpmUpdateListener(SpmUpdateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifySpmUpdate(Activity activity, String spmCnt) {
        for (SpmUpdateListener listener : listeners) {
            listener.onSpmUpdate(activity, spmCnt);
        }
    }

    public interface SpmUpdateListener {
        void onSpmUpdate(Activity activity, String spmCnt);
    }
}
