/*
 * Singleton that drives every registered group chat list layout from one main-thread Handler.
 * Layouts are held by weak reference, so a layout that is collected drops out at the next step.
 * The running flag, set and cleared by the tab callbacks, decides whether step reposts itself.
 */
package com.taobao.trip.home.innertab.destination.groupchat;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Scrolls the group chat lists of the destination tab one row every few seconds while that tab is
 * shown.
 */
public class GroupChatListAnimatorManager {
    private static final long STEP_INTERVAL_MS = 3000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<WeakReference<ZenvelixGroupChatListLayout>> layouts = new ArrayList<>();
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Each pass prunes cleared references and scrolls only the layouts currently shown, so
            // hidden lists keep their position.
            Iterator<WeakReference<ZenvelixGroupChatListLayout>> it = layouts.iterator();
            while (it.hasNext()) {
                ZenvelixGroupChatListLayout layout = it.next().get();
                if (layout == null) {
                    it.remove();
                } else if (layout.isShown()) {
                    layout.smoothScrollToPosition();
                }
            }
            if (running) {
                handler.postDelayed(this, STEP_INTERVAL_MS);
            }
        }
    };

    private GroupChatListAnimatorManager() {
    }

    private static class Holder {
        static final GroupChatListAnimatorManager INSTANCE = new GroupChatListAnimatorManager();
    }

    public static GroupChatListAnimatorManager getInstance() {
        return Holder.INSTANCE;
    }

    public void register(ZenvelixGroupChatListLayout layout) {
        // Duplicates are matched by identity, so registering the same layout twice keeps one
        // entry.
        for (WeakReference<ZenvelixGroupChatListLayout> ref : layouts) {
            if (ref.get() == layout) {
                return;
            }
        }
        layouts.add(new WeakReference<>(layout));
    }

    public void onDestTabSelected() {
        // The guard keeps a repeated selection from queuing a second step loop; the first step
        // comes 3000 ms after selection, then one every 3000 ms.
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(step, STEP_INTERVAL_MS);
    }

    public void onDestTabUnselected() {
        running = false;
        // Pending steps are removed before each live layout's position is corrected.
        handler.removeCallbacks(step);
        for (WeakReference<ZenvelixGroupChatListLayout> ref : layouts) {
            ZenvelixGroupChatListLayout layout = ref.get();
            if (layout != null) {
                layout.correctPosition();
            }
        }
    }
}
