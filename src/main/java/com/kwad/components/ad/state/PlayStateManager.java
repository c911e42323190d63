/*
 * Holds one global playing flag and a listener list; start and stop set the flag, then notify
 * every listener in registration order.
 */
package com.kwad.components.ad.state;

import com.kwad.components.ad.api.playstate.PlayStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayStateManager {

    private final AtomicBoolean playing = new AtomicBoolean();

    /**
     * Copy-on-write lets listeners add or remove themselves during a notification loop, which
     * keeps iterating over its starting snapshot.
     */
    private final List<PlayStateListener> listeners = new CopyOnWriteArrayList<>();

    public final boolean isPlaying() {
        return playing.get();
    }

    public final void addListener(final PlayStateListener listener) {
        if (listener != null) {
            // Null is ignored; a listener added twice is notified twice, and one remove drops one
            // copy.
            listeners.add(listener);
        }
    }

    public final void removeListener(final PlayStateListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public final void start() {
        // Set before notifying, so listeners that call isPlaying see the new state.
        playing.set(true);
        for (final PlayStateListener listener : listeners) {
            listener.onStart();
        }
    }

    public final void stop() {
        playing.set(false);
        for (final PlayStateListener listener : listeners) {
            listener.onStop();
        }
    }

    static final class InstanceHolder {
        static final PlayStateManager INSTANCE = new PlayStateManager();
    }

    private PlayStateManager() {
    }
}
