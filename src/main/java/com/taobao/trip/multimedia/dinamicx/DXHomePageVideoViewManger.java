/*
 * Keeps a deque of weakly held feed video views for each Context and decides which one plays.
 * addView and removeView maintain the per-context queues. resumeVideos picks the highest view
 * inside the on-screen band, plays it and pauses the rest, while pauseAllVideos pauses every live
 * view in a queue. A single receiver, registered when the singleton is built, sends screen-on to
 * resumeVideos and screen-off to pauseAllVideos for the context the broadcast delivers. Every
 * method first offers its call to $surgeonFlag and runs its own body only when that flag does not
 * support the method's key.
 */
package com.taobao.trip.multimedia.dinamicx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.multimedia.dinamicx.dxview.ZenvelixDXFeedsVideoView;
import com.taobao.trip.multimedia.utils.DWViewUtil;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import app.util.IntentFilterFactory;

public class DXHomePageVideoViewManger {
    /**
     * Static and shared by every instance of the manager. The inner receiver has its own flag, so
     * its key "1" does not clash with the key "1" used by getInstance.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created during class initialization, so the first use of the class runs the constructor and
     * registers the screen receiver.
     */
    private static DXHomePageVideoViewManger instance = new DXHomePageVideoViewManger();
    /**
     * One flag for the whole manager, not one per context. It records the last value setMuted
     * passed to the AudioManager, so repeated calls with the same value do nothing.
     */
    private boolean muted = false;
    /**
     * WeakReference does not override equals or hashCode, so a new reference to the same context
     * would not find an entry. Lookups therefore scan keySet and compare get() with the context by
     * identity. Views are held weakly too, so collected views leave cleared references in their
     * deque.
     */
    private HashMap<WeakReference<Context>, ArrayDeque<WeakReference<ZenvelixDXFeedsVideoView>>> viewQueues = new HashMap<>();
    /**
     * Looked up the same identity-scanning way as viewQueues; in this class only hasVideoParams,
     * queryParams and queryState read it.
     */
    private HashMap<WeakReference<Context>, VideoParams> videoParamsMap = new HashMap<>();
    /**
     * Field initializers run before the constructor body, so this is non-null when the constructor
     * registers it.
     */
    private ScreenBroadcastReceiver screenReceiver = new ScreenBroadcastReceiver();

    public class ScreenBroadcastReceiver extends BroadcastReceiver {
        private static transient ISurgeon $surgeonFlag;

        ScreenBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context mContext, Intent intent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, mContext, intent});
            } else if (intent != null) {
                String action = intent.getAction();
                if ("android.intent.action.SCREEN_ON".equals(action)) {
                    DXHomePageVideoViewManger.this.resumeVideos(mContext);
                } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    DXHomePageVideoViewManger.pauseAllVideos(DXHomePageVideoViewManger.this, mContext);
                }
            }
        }
    }

    public static class VideoParams {
    }

    private DXHomePageVideoViewManger() {
        // Registers the receiver for both screen actions on the context from StaticContext.c().
        StaticContext.c().registerReceiver(this.screenReceiver, IntentFilterFactory.createIntentFilter("android.intent.action.SCREEN_OFF", "android.intent.action.SCREEN_ON"));
    }

    /**
     * Linear identity scan of the keys that returns false for a null or empty map. The cost grows
     * with the number of context keys, because nothing in this class removes them.
     */
    private <T> boolean containValue(Context context, HashMap<WeakReference<Context>, T> hashMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, context, hashMap})).booleanValue();
        } else if (hashMap == null || hashMap.size() == 0) {
            return false;
        } else {
            Iterator<WeakReference<Context>> it = hashMap.keySet().iterator();
            while (it.hasNext()) {
                WeakReference next = it.next();
                if (next.get() == context) {
                    return true;
                }
            }
            return false;
        }
    }

    private boolean hasViewQueue(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, context})).booleanValue();
        }
        return containValue(context, this.viewQueues);
    }

    /**
     * True only when a still-live reference points at this same view object. Cleared references
     * are skipped, and a null or empty deque gives false.
     */
    private boolean containsView(ArrayDeque<WeakReference<ZenvelixDXFeedsVideoView>> arrayDeque, ZenvelixDXFeedsVideoView zenvelixHomePageVideoView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return ((Boolean) surgeon.surgeon$dispatch("11", new Object[]{this, arrayDeque, zenvelixHomePageVideoView})).booleanValue();
        } else if (arrayDeque == null || arrayDeque.size() == 0) {
            return false;
        } else {
            Iterator<WeakReference<ZenvelixDXFeedsVideoView>> it = arrayDeque.iterator();
            while (it.hasNext()) {
                WeakReference next = it.next();
                if (next != null && next.get() != null && (ZenvelixDXFeedsVideoView) next.get() == zenvelixHomePageVideoView) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns the deque of the first key whose referent is this context, or null. addView relies
     * on this lookup right after it creates a missing entry.
     */
    private ArrayDeque<WeakReference<ZenvelixDXFeedsVideoView>> getViewQueue(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (ArrayDeque) surgeon.surgeon$dispatch("4", new Object[]{this, context});
        }
        for (WeakReference<Context> weakReference : this.viewQueues.keySet()) {
            if (weakReference.get() == context) {
                return this.viewQueues.get(weakReference);
            }
        }
        return null;
    }

    private VideoParams getVideoParams(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (VideoParams) surgeon.surgeon$dispatch("5", new Object[]{this, context});
        }
        for (WeakReference<Context> weakReference : this.videoParamsMap.keySet()) {
            if (weakReference.get() == context) {
                return this.videoParamsMap.get(weakReference);
            }
        }
        return null;
    }

    /**
     * Static with the manager passed in, which is how the receiver calls it. requireNonNull fails
     * before any dispatch or lookup.
     */
    static void pauseAllVideos(DXHomePageVideoViewManger manager, Context mContext) {
        Objects.requireNonNull(manager);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{manager, mContext});
            return;
        }
        try {
            ArrayDeque<WeakReference<ZenvelixDXFeedsVideoView>> viewQueue = manager.getViewQueue(mContext);
            if (viewQueue != null && viewQueue.size() != 0) {
                Iterator<WeakReference<ZenvelixDXFeedsVideoView>> it = viewQueue.iterator();
                while (it.hasNext()) {
                    WeakReference next = it.next();
                    if (next != null && (ZenvelixDXFeedsVideoView) next.get() != null) {
                        ((ZenvelixDXFeedsVideoView) next.get()).pauseVideo();
                    }
                }
                // Unmutes whenever the queue was non-empty, even if every reference in it had
                // already been cleared.
                manager.setMuted(mContext, false);
            }
        } catch (Exception e) {
            // Any exception from lookup or pausing is logged and swallowed, so onReceive returns
            // normally.
            UniApi.c().e("DXHomePageVideoViewManger", e);
        }
    }

    /**
     * Plays the visible view closest to the top of the screen (within the band between 1/8 and 5/6
     * of the screen height) and pauses all others.
     */
    private void resumeBestVideo(ArrayDeque<WeakReference<ZenvelixDXFeedsVideoView>> arrayDeque) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, arrayDeque});
        } else if (arrayDeque.size() == 0) {
            // An empty queue means nothing plays, so the stream is unmuted. StaticContext.c() is
            // used because no view is available to supply a context.
            setMuted(StaticContext.c(), false);
        } else {
            Iterator<WeakReference<ZenvelixDXFeedsVideoView>> it = arrayDeque.iterator();
            // Starting at DWViewUtil.getScreenHeight() and requiring location[1] < topY makes the highest
            // qualifying view win. On a tie, the earlier view in the queue is kept.
            int topY = DWViewUtil.getScreenHeight();
            ZenvelixDXFeedsVideoView zenvelixHomePageVideoView = null;
            while (it.hasNext()) {
                WeakReference<ZenvelixDXFeedsVideoView> next = it.next();
                if (next != null && next.get() != null) {
                    ZenvelixDXFeedsVideoView candidate = next.get();
                    int[] location = new int[2];
                    candidate.getLocationOnScreen(location);
                    // For example, if DWViewUtil.getScreenHeight() returns 1600, the vertical band is 200 to
                    // 1333, so only y from 201 to 1332 qualifies. The x position must be strictly
                    // positive.
                    if (location[0] > 0 && location[0] < DWViewUtil.getScreenWidth() && location[1] > DWViewUtil.getScreenHeight() / 8 && location[1] < (DWViewUtil.getScreenHeight() * 5) / 6 && location[1] < topY && candidate.hasRightUrl()) {
                        // With a screen height of 1600 and live views at y 900, 400 and 1400 in
                        // queue order: 900 qualifies and sets topY to 900, 400 is higher on screen
                        // and replaces it, and 1400 fails the band check. The view at 400 plays.
                        topY = location[1];
                        zenvelixHomePageVideoView = candidate;
                    }
                }
            }
            // A second pass pauses every live view except the winner. If no view qualified, the
            // winner is null, so all views are paused and the mute state is left unchanged.
            Iterator<WeakReference<ZenvelixDXFeedsVideoView>> pauseIterator = arrayDeque.iterator();
            while (true) {
                if (!pauseIterator.hasNext()) {
                    break;
                }
                WeakReference<ZenvelixDXFeedsVideoView> reference = pauseIterator.next();
                if (reference != null && reference.get() != null) {
                    ZenvelixDXFeedsVideoView otherView = reference.get();
                    if (otherView != zenvelixHomePageVideoView) {
                        otherView.pauseVideo();
                    }
                }
            }
            if (zenvelixHomePageVideoView != null) {
                zenvelixHomePageVideoView.playVideo();
                // Muting follows playback and uses the winner's own context. setMuted skips the
                // AudioManager call if the flag already says muted.
                setMuted(zenvelixHomePageVideoView.getContext(), true);
            }
        }
    }

    private void setMuted(Context context, boolean mute) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, context, Boolean.valueOf(mute)});
        } else if (context != null && this.muted != mute) {
            this.muted = mute;
            ((AudioManager) context.getSystemService("audio")).setStreamMute(3, mute);
        }
    }

    public static DXHomePageVideoViewManger getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1") ? (DXHomePageVideoViewManger) surgeon.surgeon$dispatch("1", new Object[0]) : instance;
    }

    public String queryParams(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this, context});
        } else if (!hasVideoParams(context)) {
            return null;
        } else {
            VideoParams videoParams = getVideoParams(context);
            return null;
        }
    }

    public String queryState(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this, context});
        } else if (!hasVideoParams(context)) {
            return null;
        } else {
            VideoParams videoParams = getVideoParams(context);
            return null;
        }
    }

    /**
     * True when videoParamsMap has a key whose referent is this context, found with the same
     * identity scan as the view queues.
     */
    public boolean hasVideoParams(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Boolean) surgeon.surgeon$dispatch("6", new Object[]{this, context})).booleanValue();
        }
        return containValue(context, this.videoParamsMap);
    }

    /**
     * A missing or empty queue does nothing. Exceptions thrown while measuring, pausing or playing
     * views are logged rather than passed to the caller.
     */
    public void resumeVideos(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, context});
            return;
        }
        try {
            ArrayDeque<WeakReference<ZenvelixDXFeedsVideoView>> viewQueue = getViewQueue(context);
            if (viewQueue != null && viewQueue.size() > 0) {
                resumeBestVideo(viewQueue);
            }
        } catch (Exception e) {
            UniApi.c().e("DXHomePageVideoViewManger", e);
        }
    }

    /**
     * Synchronized with removeView, so creating a queue, inserting a view and removing one do not
     * interleave. A view already present is not added twice, but initPlayerFirst is still called
     * on it every time.
     */
    public synchronized void addView(Context context, ZenvelixDXFeedsVideoView zenvelixHomePageVideoView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, context, zenvelixHomePageVideoView});
            return;
        }
        // Creating the entry first guarantees that getViewQueue below returns non-null.
        if (!hasViewQueue(context)) {
            this.viewQueues.put(new WeakReference<>(context), new ArrayDeque<>());
        }
        ArrayDeque<WeakReference<ZenvelixDXFeedsVideoView>> viewQueue = getViewQueue(context);
        if (!containsView(viewQueue, zenvelixHomePageVideoView)) {
            viewQueue.add(new WeakReference(zenvelixHomePageVideoView));
        }
        zenvelixHomePageVideoView.initPlayerFirst();
        UniApi.c().d("wraith", "cache video view size " + viewQueue.size());
    }

    public synchronized void removeView(Context context, ZenvelixDXFeedsVideoView zenvelixHomePageVideoView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, context, zenvelixHomePageVideoView});
            return;
        }
        if (!hasViewQueue(context)) {
            // A context with no queue is only logged; no queue is created.
            UniApi.c().d("wraith", "remove video from cache but video view not be added ");
        } else {
            ArrayDeque<WeakReference<ZenvelixDXFeedsVideoView>> viewQueue = getViewQueue(context);
            // Removes at most the first live reference to this view. Cleared references are
            // neither matched nor removed.
            Iterator<WeakReference<ZenvelixDXFeedsVideoView>> it = viewQueue.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                WeakReference next = it.next();
                if (next != null && next.get() != null && (ZenvelixDXFeedsVideoView) next.get() == zenvelixHomePageVideoView) {
                    viewQueue.remove(next);
                    // Leaving the loop right after remove is required. Calling next on this
                    // iterator after the deque changed would make ArrayDeque's iterator throw
                    // ConcurrentModificationException.
                    break;
                }
            }
            UniApi.c().d("wraith", "cache video view size " + viewQueue.size());
        }
    }
}
