package mivevan.android.page.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Told by a page's FinishDispatcher when the page finishes; the latest added is told first.
 * remove() takes it off every dispatcher it was added to.
 */
public abstract class FinishCallback {

    private final CopyOnWriteArrayList<FinishDispatcher.Cancellable> cancellables = new CopyOnWriteArrayList<>();

    public abstract void onFinish();

    public final void remove() {
        for (FinishDispatcher.Cancellable cancellable : cancellables) {
            cancellable.cancel();
        }
    }

    void addCancellable(FinishDispatcher.Cancellable cancellable) {
        cancellables.add(cancellable);
    }

    void removeCancellable(FinishDispatcher.Cancellable cancellable) {
        cancellables.remove(cancellable);
    }
}
