/*
 * Shows a draggable back view on top of activities while an evocation is active, and removes it
 * when the evocation ends or the view is tapped. A holder per activity, keyed by the activity's
 * hashCode, records the container added to the window and the config it was built with.
 * startEvocation() and endEvocation() flip a shared flag that showBackView() checks on each call;
 * once the evocation has ended, showing turns into removal. A tap goes back through
 * EvocationHandler using the config's back URL, while a vertical drag only moves the view.
 */
package com.taobao.trip.common.app.evocation;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.StringBuilderFactory2;

public class EvocationBackViewManager {
    private transient static ISurgeon $surgeonFlag;

    /**
     * Keyed by activity.hashCode(); entries are added by addBackView and removed one at a time by
     * removeBackView.
     */
    private final Map<Integer, EvocationBackViewHolder> holders = new HashMap<>();
    private final AtomicBoolean evocationEnded;
    private final EvocationBackViewCreator backViewCreator;
    private final List<String> ignoredActivityNames;

    private static final int DRAG_STATE_NORMAL = 0;
    private static final int DRAG_STATE_DRAGGING = 2;

    /**
     * Drag fields are shared by every back view this manager creates, because each touch listener
     * writes these fields rather than its own; touchSlop is compared against raw screen Y in
     * pixels.
     */
    private float dragOffsetY;
    private int dragState;
    private float touchSlop = 10;
    private float touchDownY;

    public EvocationBackViewManager(
            @NonNull EvocationBackViewCreator backViewCreator, @NonNull List<String> ignoredNames) {
        this.backViewCreator = backViewCreator;
        // The ignore list is copied, so later changes to the caller's list have no effect; it is
        // matched against the activity's simple class name.
        this.ignoredActivityNames = new ArrayList<>(ignoredNames);
        evocationEnded = new AtomicBoolean(false);
    }

    public void startEvocation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
        } else {
            evocationEnded.set(false);
        }
    }

    public void endEvocation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
        } else {
            evocationEnded.set(true);
        }
    }

    public void removeBackView(@NonNull final Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, activity});
            return;
        }
        EvocationBackViewHolder holder = null;
        ISurgeon surgeon1 = $surgeonFlag;

        if (InstrumentAPI.support(surgeon1, "5")) {
            holder = (EvocationBackViewHolder) surgeon1.surgeon$dispatch("5", new Object[]{this, activity});
        } else {
            // The holder leaves the map first, so a second call for the same activity finds
            // nothing and returns early.
            holder = holders.remove(activity.hashCode());
        }

        if (holder == null) {
            return;
        }

        UniApi.getLogger().d("Evocation", StringBuilderFactory2.newBuilder("dismissBackView on Thread: ").append(Thread.currentThread().getName()).toString());
        View backView = holder.getBackView();
        // The holder's view is the FrameLayout container built in addBackView, so removing it
        // takes the whole overlay out of the window; a view that is already detached is left
        // alone.
        if (backView == null || backView.getParent() == null) {
            return;
        }
        ViewParent parent = backView.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup containerView = (ViewGroup) parent;
        try {
            containerView.removeView(backView);
        } catch (Throwable e) {
            UniApi.getLogger().e("Evocation", e);
        }

    }

    public void showBackView(
            @NonNull final Activity activity,
            @NonNull EvocationConfig config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, activity, config});
            return;
        }
        // After endEvocation(), any show request clears this activity's view instead.
        if (evocationEnded.get()) {
            removeBackView(activity);
            return;
        }

        if (ignoredActivityNames.contains(activity.getClass().getSimpleName())) {
            return;
        }

        EvocationBackViewHolder holder = null;
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "4")) {
            holder = (EvocationBackViewHolder) surgeon1.surgeon$dispatch("4", new Object[]{this, activity});
        } else {
            holder = holders.get(activity.hashCode());
        }

        if (holder == null) {
            holder = addBackView(activity, config);
        } else {

            ISurgeon surgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon2, "2")) {
                holder = (EvocationBackViewHolder) surgeon2.surgeon$dispatch("2", new Object[]{this, activity, holder, config});
            } else if (holder.getConfig() != config) {
                removeBackView(activity);
                holder = addBackView(activity, config);
            }
        }
        holder.getBackView().setVisibility(View.VISIBLE);

    }

    private EvocationBackViewHolder addBackView(
            @NonNull final Activity activity,
            @NonNull final EvocationConfig config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (EvocationBackViewHolder) surgeon.surgeon$dispatch("6", new Object[]{this, activity, config});
        }
        final View backView = backViewCreator.createBackView(activity, config);

        // The view can be dragged vertically; a tap without dragging goes back.
        backView.setOnTouchListener(new View.OnTouchListener() {

            private transient static ISurgeon $surgeonFlag;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (boolean) surgeon.surgeon$dispatch("1", new Object[]{this, v, event});
                }
                float rawY = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The offset keeps the finger's grip on the view: with the view at y=300
                        // and a touch at rawY=500 the offset is -200, and a move to rawY=560
                        // exceeds the 10 px slop and sets y to 360.
                        dragOffsetY = v.getY() - rawY;
                        touchDownY = rawY;
                        dragState = DRAG_STATE_NORMAL;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(rawY - touchDownY) > touchSlop) {
                            v.setY(rawY + dragOffsetY);
                            dragState = DRAG_STATE_DRAGGING;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // A release counts as a tap only if no move passed the slop; the view is
                        // then removed, the evocation ends so later show calls remove rather than
                        // show, and navigation goes to the config's back URL.
                        if (dragState == DRAG_STATE_NORMAL) {
                            removeBackView(activity);
                            endEvocation();
                            EvocationHandler.getInstance().goBack(config.getBackUrl());
                        }
                        break;

                    default:
                        // Other actions, such as cancel, are not consumed and leave dragState
                        // unchanged.
                        return false;
                }
                return true;
            }
        });

        // The creator's view is wrapped in a full-window FrameLayout, so it can be placed by
        // gravity and moved with setY without touching the activity's own layout.
        FrameLayout newContainer = new FrameLayout(backView.getContext());
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The view is vertically centred on the start edge, and MATCH_PARENT makes the container
        // cover the whole content area.
        flp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        backView.setLayoutParams(flp);
        newContainer.addView(backView);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.getWindow().addContentView(newContainer, lp);

        EvocationBackViewHolder holder = new EvocationBackViewHolder(newContainer, config);
        holders.put(activity.hashCode(), holder);
        return holder;
    }

}
