/*
 * Wraps a vertical LinearLayout that holds an optional header above one content view, and turns
 * downward drags at the content's top into a pull. onInterceptTouchEvent decides when a drag
 * starts. onTouchEvent turns finger movement into a revealed height through moveTo. On release it
 * either holds the header at its trigger height while the listener refreshes, or animates the
 * header back to zero. moveTo is the one place that clips the header, works out the pull state and
 * reports progress, and animateTo drives it over 250 ms. The touch path and the finish calls share
 * the state field, and the header hears each change through onStateChanged.
 */
package com.zenvelix.commonui.refreshview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh around one content view. Pulling down at the content's top reveals the header
 * by half the finger's distance; released past the header's trigger height it refreshes (the
 * header stays at that height until onPullDownRefreshComplete or onPullDownRefreshFailed),
 * otherwise it slides back.
 */
public class ZenvelixRefreshViewLayout extends LinearLayout {

    /**
     * NONE is at rest, PULL_TO_REFRESH is below the trigger, RELEASE_TO_REFRESH is at or past the
     * trigger while dragging, and REFRESHING lasts from release until a finish call.
     */
    public enum PullRefreshState {
        NONE,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING
    }

    /**
     * Called once for each release past the trigger; the layout stays REFRESHING, and ignores
     * touches, until onPullDownRefreshComplete or onPullDownRefreshFailed.
     */
    public interface OnPullDownRefreshListener {
        void onPullDownRefresh();
    }

    /** Told of the revealed header height while pulling, with the state it means. */
    public interface OnPullDownDisListener {
        /**
         * distance is the same value handed to the header's setClipHeight: 0 at rest, and half the
         * finger's travel while dragging.
         */
        void onPullDownDis(PullRefreshState state, int distance);
    }

    /** The header shown above the content while pulling. */
    public abstract static class BasePullRefreshView {
        private final Context context;
        private View contentView;
        private int clipHeight;
        private boolean onLongPull;
        private boolean longPullRelease;

        public BasePullRefreshView(Context context) {
            this.context = context;
        }

        /** The activity the header lives in. */
        public Activity getActivity() {
            // Unwraps ContextWrapper layers and stops at the first Activity, so a themed or
            // otherwise wrapped context still yields its activity.
            Context current = context;
            while (current instanceof ContextWrapper && !(current instanceof Activity)) {
                current = ((ContextWrapper) current).getBaseContext();
            }
            return (Activity) current;
        }

        /** The header's view, made once by getPullRefreshView. */
        public View getContentView() {
            // Created lazily and cached, so the view added to the layout and the view removed
            // later are the same instance.
            if (contentView == null) {
                contentView = getPullRefreshView();
            }
            return contentView;
        }

        protected abstract View getPullRefreshView();

        /** The header's full height. */
        protected abstract int getContentHeight();

        /** The revealed height past which a release refreshes. */
        protected abstract int getTriggerHeight();

        protected int getClipHeight() {
            return clipHeight;
        }

        /** Shows clipHeight pixels of the header. */
        protected void setClipHeight(int clipHeight) {
            this.clipHeight = clipHeight;
        }

        /**
         * percent is the revealed height divided by the trigger height, capped at 1; it is 0 when
         * the trigger is 0 or less.
         */
        protected void onPull(PullRefreshState state, float percent) {
        }

        /**
         * Called when onInterceptTouchEvent decides a drag has begun; onPullend follows on that
         * drag's release or cancel.
         */
        protected void onPullStart() {
        }

        protected void onPullend() {
        }

        /**
         * Called only on a real change, because setState drops updates to the same state.
         */
        protected void onStateChanged(PullRefreshState oldState, PullRefreshState newState) {
        }

        public boolean isOnLongPull() {
            return onLongPull;
        }

        public void setIsOnLongPull(boolean onLongPull) {
            this.onLongPull = onLongPull;
        }

        public boolean isLongPullRelease() {
            return longPullRelease;
        }

        public void setIsLongPullRelease(boolean longPullRelease) {
            this.longPullRelease = longPullRelease;
        }
    }

    /**
     * How far the finger must move down before the layout takes the drag over from the content.
     */
    private final int touchSlop;
    private View content;
    private BasePullRefreshView header;
    private OnPullDownRefreshListener refreshListener;
    private OnPullDownDisListener disListener;
    private PullRefreshState state = PullRefreshState.NONE;
    /**
     * Starts at the ACTION_DOWN position and is reset to the position where the drag begins, so
     * the pull is measured from there and not from the first touch.
     */
    private float downY;
    private boolean dragging;
    /**
     * The current revealed height; animateTo also uses it as its start value.
     */
    private int distance;
    private ValueAnimator animator;

    public ZenvelixRefreshViewLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ZenvelixRefreshViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContentView(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The header is put above the content. */
    public void setPullDownRefreshListener(OnPullDownRefreshListener listener, BasePullRefreshView header) {
        this.refreshListener = listener;
        // The previous header's view is removed first, so the layout only ever holds one header.
        if (this.header != null) {
            removeView(this.header.getContentView());
        }
        this.header = header;
        if (header != null) {
            addView(header.getContentView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // A new header starts fully hidden.
            header.setClipHeight(0);
        }
    }

    public void setOnPullDownDisListener(OnPullDownDisListener listener) {
        this.disListener = listener;
    }

    public void onPullDownRefreshComplete() {
        finishRefresh();
    }

    public void onPullDownRefreshFailed() {
        finishRefresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With no header, or while a refresh is pending, nothing is intercepted and the content
        // keeps its touches.
        if (header == null || state == PullRefreshState.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // canScrollVertically(-1) is false once the content cannot scroll further up; a
                // layout with no content counts as at the top.
                boolean atTop = content == null || !content.canScrollVertically(-1);
                // Only a downward move larger than touchSlop starts a drag; upward moves leave the
                // content scrolling.
                if (atTop && event.getY() - downY > touchSlop) {
                    dragging = true;
                    downY = event.getY();
                    header.onPullStart();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the content, so later events arrive in
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel since the drag started, floored at 0; for example, 120
                // px down reveals 60 px.
                moveTo((int) Math.max(0, (event.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                header.onPullend();
                // The release decision rests on the last state moveTo set, so a release at or past
                // the trigger refreshes.
                if (state == PullRefreshState.RELEASE_TO_REFRESH) {
                    setState(PullRefreshState.REFRESHING);
                    // While refreshing, the header settles at the trigger height, not at the
                    // height it was pulled to.
                    animateTo(header.getTriggerHeight());
                    if (refreshListener != null) {
                        refreshListener.onPullDownRefresh();
                    }
                } else {
                    setState(PullRefreshState.NONE);
                    animateTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(int newDistance) {
        distance = newDistance;
        header.setClipHeight(newDistance);
        if (dragging) {
            // The state is worked out from distance only during a drag; animation frames keep the
            // state set at release. With a trigger of 80: 0 gives NONE, 50 gives PULL_TO_REFRESH,
            // and 80 or more gives RELEASE_TO_REFRESH.
            setState(newDistance == 0 ? PullRefreshState.NONE
                    : newDistance >= header.getTriggerHeight() ? PullRefreshState.RELEASE_TO_REFRESH : PullRefreshState.PULL_TO_REFRESH);
        }
        int trigger = header.getTriggerHeight();
        // For example, with a trigger of 80, a distance of 40 gives 0.5 and a distance of 120 is
        // capped at 1.
        header.onPull(state, trigger > 0 ? Math.min(1f, newDistance / (float) trigger) : 0f);
        if (disListener != null) {
            disListener.onPullDownDis(state, newDistance);
        }
    }

    private void finishRefresh() {
        if (header == null) {
            return;
        }
        setState(PullRefreshState.NONE);
        animateTo(0);
    }

    private void animateTo(int target) {
        // Cancelling the running animation first means a finish call during the settle animation
        // starts from the current distance, not from where that animation began.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(distance, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setState(PullRefreshState newState) {
        if (newState != state) {
            PullRefreshState old = state;
            state = newState;
            header.onStateChanged(old, newState);
        }
    }
}
