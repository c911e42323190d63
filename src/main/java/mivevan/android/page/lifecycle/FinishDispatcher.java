/*
 * Dispatches a finish event through a stack of callbacks, and runs a single fallback action only
 * when no callback is registered. Each added callback is handed a cancellable that, when
 * cancelled, takes the callback back out of the shared deque. Dispatch walks the deque from the
 * newest entry to the oldest.
 */
package mivevan.android.page.lifecycle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * 基于callback链的事件分发器.
 * 栈结构:早期添加的callback比较晚添加的接收到事件要晚
 */
public final class FinishDispatcher {
    /**
     * Shared by the dispatcher and every OnFinishCancellable, so a cancel changes what the next
     * dispatch sees.
     */
    final ArrayDeque<FinishCallback> callbacks = new ArrayDeque<>();
    @Nullable
    private final Runnable finishAction;

    public FinishDispatcher(@Nullable Runnable finishAction) {
        this.finishAction = finishAction;
    }

    public void addCallback(@NonNull FinishCallback callback) {
        callbacks.add(callback);
        OnFinishCancellable cancellable = new OnFinishCancellable(callback);
        callback.addCancellable(cancellable);
    }

    public void addFinishCallback(@NonNull FinishCallback callback) {
        addCallback(callback);
    }

    public boolean hasCallbacks() {
        return !callbacks.isEmpty();
    }

    /**
     * 分发finish事件.
     */
    public void dispatchFinish() {
        if (hasCallbacks()) {
            // Newest first: if A is added and then B, B.onFinish runs before A.onFinish.
            Iterator<FinishCallback> iterator = callbacks.descendingIterator();
            while (iterator.hasNext()) {
                iterator.next().onFinish();
            }
        } else if (finishAction != null) {
            finishAction.run();
        }
    }

    public interface Cancellable {
        void cancel();
    }

    public class OnFinishCancellable implements Cancellable {
        private final FinishCallback callback;

        OnFinishCancellable(FinishCallback callback) {
            this.callback = callback;
        }

        @Override
        public void cancel() {
            // ArrayDeque.remove drops only the first matching entry, so a callback added twice
            // needs two cancels to be removed completely.
            callbacks.remove(callback);
            callback.removeCancellable(this);
        }
    }
}
