/*
 * Turns raw MotionEvents aimed at a UINode into clicks, long clicks and touchstart, touchmove and
 * touchend events for the node, or forwards them to the node's mounted content. onTouchEvent picks
 * the route for each event. VIEW-type nodes hand it to their mounted View, mounted MUSTouchable
 * content gets the gesture when it accepts the DOWN, and other nodes go through onNodeTouched's
 * own press tracking. Pressed, touched, clickable and long-clickable states share one viewFlags
 * bit field. The long click is timed by a runnable posted to a main-looper Handler on DOWN and
 * removed on UP, CANCEL or a move out of bounds.
 */
package com.taobao.android.weex_uikit.ui;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex_framework.MUSEnvironment;
import com.taobao.android.weex_framework.util.MUSLog;
import com.taobao.android.weex_framework.util.MUSSizeUtil;

import java.util.HashSet;
import java.util.Set;

public class NodeTouchHelper<T extends UINode> implements UITouchable {

    /**
     * Static Handler on the main looper shared by every helper; each helper posts and removes only
     * its own longClickRunnable, so removeCallbacks here leaves other nodes' pending long clicks
     * alone.
     */
    private static final Handler H = new Handler(Looper.getMainLooper());
    @NonNull
    protected T target;
    @NonNull
    private final Rect tempRect;
    /**
     * Bit field for the flags below; clickable and long-clickable are set by the owner, while
     * touched and pressed change during a gesture.
     */
    private int viewFlags = 0;
    private int FLAG_CLICKABLE = 1 << 1;
    private int FLAG_LONG_CLICKABLE = 1 << 2;
    private int FLAG_TOUCHABLE = 1 << 3;
    private int FLAG_TOUCHED = 1 << 4;
    private int FLAG_PRESSED = 1 << 5;

    private View.OnClickListener clickListener;
    private Set<View.OnClickListener> clickListeners = new HashSet<>();
    private View.OnLongClickListener longClickListener;

    /** the target node has event that has the given name registered, that is ,touch related events. */
    private boolean hasTouchStart = false, hasTouchMove = false, hasTouchEnd = false;
    /**
     * Set by longClickRunnable once it has fired so the following UP does not also fire a click;
     * cleared on DOWN and by resetTouchState.
     */
    private boolean hasPerformLongClick = false;
    /**
     * Whether the mounted MUSTouchable accepted the current gesture on its DOWN; decides in
     * onTouchEvent whether later events go to the touchable or to onNodeTouched.
     */
    private boolean touchableReceived = false;

    public NodeTouchHelper(@NonNull T target) {
        this.target = target;
        this.tempRect = new Rect();
    }

    /** @return true if any touch related events is listened in this node */
    private boolean isTouchEventListened() {
        return hasTouchStart || hasTouchMove || hasTouchEnd;
    }

    private boolean isTouched() {
        return (viewFlags & FLAG_TOUCHED) != 0;
    }

    /**
     * Builds a payload of the form {"touches":[{...}]} with a single entry; raw screen coordinates
     * converted to dip fill both the client and page fields, while the event's own getX/getY, also
     * in dip, fill relativeX and relativeY.
     */
    private JSONObject makeTouchEvent(MotionEvent ev) {
        JSONObject rst = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        rst.put("touches", jsonArray);
        JSONObject ret = new JSONObject();
        float w = MUSSizeUtil.pxf2dipf(MUSEnvironment.getApplication(),ev.getRawX());
        float h = MUSSizeUtil.pxf2dipf(MUSEnvironment.getApplication(),ev.getRawY());

        float _x = MUSSizeUtil.pxf2dipf(MUSEnvironment.getApplication(),ev.getX());
        float _y = MUSSizeUtil.pxf2dipf(MUSEnvironment.getApplication(),ev.getY());

        ret.put("clientX", w);
        ret.put("clientY", h);
        ret.put("relativeX", _x);
        ret.put("relativeY", _y);
        ret.put("pageX", w);
        ret.put("pageY", h);


        jsonArray.add(ret);
        return rst;
    }

    /**
     * Calls the single listener first, then every listener added through addOnClickListener, each
     * with a null View argument, so listeners must not rely on it.
     */
    private void onClick(){
        if (clickListener != null){
            clickListener.onClick(null);
        }
        for (View.OnClickListener listener : clickListeners) {
            listener.onClick(null);
        }
    }

    private void onLongClick(){
        if (longClickListener != null){
            longClickListener.onLongClick(null);
        }
    }

    /**
     * Tracks one gesture itself. DOWN marks the node touched and pressed and arms the long click,
     * UP fires a click unless the long click already fired, MOVE out of the node's bounds drops
     * the touched state, and CANCEL resets without clicking. True is returned for DOWN, UP and
     * CANCEL.
     */
    private boolean onNodeTouched(MotionEvent event) {
        // Flat UIView 的 Touch 要点过来模拟点击事件
        // 只有down事件是可以的

        if (MUSEnvironment.sTouchFix && event.getAction() != MotionEvent.ACTION_DOWN
            && !isTouched()) {
            // With the sTouchFix switch on, events that arrive when no DOWN has marked this node
            // touched, or after an out-of-bounds MOVE reset it, are refused.
            return false;
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                hasPerformLongClick = false;
                setTouched(true);
                setPressed(true);
                if (isLongClickable()){
                    // post longClick delay runnable
                    H.removeCallbacks(longClickRunnable);
                    // Removing before posting keeps at most one pending long click; it fires after
                    // the system long-press timeout unless UP, CANCEL or an out-of-bounds MOVE
                    // removes it first.
                    H.postDelayed(longClickRunnable, ViewConfiguration.getLongPressTimeout());
                }
                // dispatch touch start event
                if (hasTouchStart && target.hasEvent("touchstart")) {
                    JSONObject ev = makeTouchEvent(event);
                    target.fireEvent("touchstart", ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // hasPerformLongClick must be read before resetTouchState clears it, so this check
                // has to stay ahead of the reset.
                if (isClickable() && !hasPerformLongClick){
                    onClick();
                }
                resetTouchState();
                if (isLongClickable()){
                    H.removeCallbacks(longClickRunnable);
                }
                // dispatch touch end event
                if (hasTouchEnd && target.hasEvent("touchend")) {
                    JSONObject ev = makeTouchEvent(event);
                    target.fireEvent("touchend", ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Bounds run from the origin to the node's width and height, so event coordinates
                // are treated as local to the node; for a 100x50 node, (99,49) stays inside but
                // (100,10) does not, since Rect.contains excludes right and bottom.
                tempRect.set(0, 0, target.getNodeInfo().getWidth(), target.getNodeInfo().getHeight());
                boolean rst = tempRect.contains((int) event.getX(), (int) event.getY());
                if (!rst) {
                    resetTouchState();
                    if (isLongClickable()) {
                        H.removeCallbacks(longClickRunnable);
                    }
                }
                // dispatch event
                if (hasTouchMove && target.hasEvent("touchmove")) {
                    JSONObject ev = makeTouchEvent(event);
                    target.fireEvent("touchmove", ev);
                }
                // A MOVE outside the bounds is still consumed when the node listens to any touch
                // event, so touchmove keeps flowing after the finger leaves.
                return isTouchEventListened() || rst;

            case MotionEvent.ACTION_CANCEL:
                resetTouchState();
                if (isLongClickable()) {
                    H.removeCallbacks(longClickRunnable);
                }
                // CANCEL is reported to script as a touchend, never as a click.
                if (hasTouchEnd && target.hasEvent("touchend")) {
                    JSONObject ev = makeTouchEvent(event);
                    target.fireEvent("touchend", ev);
                }
                return true;
        }

        return false;
    }

    /**
     * Casts the mount content to MUSTouchable; onTouchEvent calls this only after checking that
     * type.
     */
    private boolean onTouchableTouched(MotionEvent event, View rootView) {
        return ((MUSTouchable)((UINodeLifecycle)target).getMountContent()).onTouchEvent(event, rootView);
    }

    /**
     * Hands the event to the mounted View; any exception from its dispatch is logged and counted
     * as not handled.
     */
    private boolean onViewTouched(MotionEvent event) {
        if (((UINodeLifecycle)target).getMountContent() == null) {
            return false;
        }
        try {
            return ((View)((UINodeLifecycle)target).getMountContent()).dispatchTouchEvent(event);
        } catch (Exception e) {
            MUSLog.e(e);
            return false;
        }
    }

    private void setPressed(boolean pressed) {
        if (isPressed() == pressed) {
            return;
        }
        if (pressed) {
            viewFlags |= FLAG_PRESSED;
        }else {
            viewFlags &= ~FLAG_PRESSED;
        }
    }

    void addOnClickListener(View.OnClickListener listener) {
        clickListeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev, View rootView) {
        return onTouchEvent(ev, rootView);
    }

    boolean isClickable() {
        // Clickable when the flag is set or at least one listener was added via
        // addOnClickListener; the listener from setOnClickListener alone does not count.
        return (viewFlags & FLAG_CLICKABLE) != 0 || !clickListeners.isEmpty();
    }

    boolean isLongClickable(){
        return (viewFlags & FLAG_LONG_CLICKABLE) != 0 ;
    }

    /**
     * Indicates whether this view is currently pressed.
     * <p>
     * check {@link View#isPressed()}
     *
     * @return true if this view is currently pressed, false otherwise
     */
    boolean isPressed() {
        return (viewFlags & FLAG_PRESSED) != 0;
    }

    /**
     * @return whether the mounted content of this node is a touchable or a view.
     */
    boolean isTouchable() {
        return ((UINodeLifecycle)target).getMountContent() instanceof MUSTouchable ||
            ((UINodeLifecycle)target).getMountContent() instanceof View;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View rootView) {
        if (!isClickable() && !isLongClickable() && !isTouchable() && !isTouchEventListened()){
            // not clickable, not longClickable, not touchable,  indicates that no need to dispatch.
            return false;
        }
        // VIEW nodes always dispatch to their View, skipping the click and long-click logic here.
        if (((UINodeLifecycle)target).getNodeType() == UINodeType.VIEW) {
            return onViewTouched(event);
        }

        if (((UINodeLifecycle)target).getMountContent() instanceof MUSTouchable) {
            // The touchable's answer on DOWN picks the route for the rest of the gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchableReceived = ((MUSTouchable) ((UINodeLifecycle)target).getMountContent()).shouldHandleTouchEvent(event);
            }
            if (touchableReceived) {
                // UP or CANCEL end the gesture, so the flag is cleared, but the final event is
                // still forwarded below.
                if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    touchableReceived = false;
                }
                // The touchable is asked again on each event; if it declines mid-gesture, this
                // event returns false and later events of the gesture take the fallback branch
                // below.
                if (((MUSTouchable) ((UINodeLifecycle)target).getMountContent()).shouldHandleTouchEvent(event)) {
                    return onTouchableTouched(event, rootView);
                }else {
                    touchableReceived = false;
                }
                return false;
            }else {
                // A touchable that declined falls back to node click handling only when click or
                // long click is enabled.
                if (!isClickable() && !isLongClickable()) {
                    return false;
                }
                return onNodeTouched(event);
            }
        }else {
            // Non-LAYOUT nodes without mounted content drop any press state and consume nothing;
            // LAYOUT nodes reach onNodeTouched even with null content.
            if (((UINodeLifecycle)target).getMountContent() == null &&
                ((UINodeLifecycle)target).getNodeType() != UINodeType.LAYOUT) {
                resetTouchState();
                return false;
            }

            return onNodeTouched(event);
        }
    }

    void removeOnClickListener(View.OnClickListener listener) {
        clickListeners.remove(listener);
    }

    protected void resetTouchState() {
        setTouched(false);
        hasPerformLongClick = false;
        setPressed(false);
    }

    void setClickable(boolean clickable){
        if (clickable){
            viewFlags |= FLAG_CLICKABLE;
        }else {
            viewFlags &= ~FLAG_CLICKABLE;
        }
    }

    public void setHasTouchEnd(boolean hasTouchEnd) {
        this.hasTouchEnd = hasTouchEnd;
    }

    public void setHasTouchMove(boolean hasTouchMove) {
        this.hasTouchMove = hasTouchMove;
    }

    public void setHasTouchStart(boolean hasTouchStart) {
        this.hasTouchStart = hasTouchStart;
    }

    void setLongClickable(boolean longClickable){
        if (longClickable){
            viewFlags |= FLAG_LONG_CLICKABLE;
        }else {
            viewFlags &= ~FLAG_LONG_CLICKABLE;
        }
    }

    void setOnClickListener(View.OnClickListener listener){
        this.clickListener = listener;
    }

    void setOnLongClickListener(View.OnLongClickListener listener){
        this.longClickListener = listener;
    }

    protected void setTouched(boolean touched) {
        if (touched) {
            viewFlags |= FLAG_TOUCHED;
        }else {
            viewFlags &= ~FLAG_TOUCHED;
        }
    }

    /**
     * Runs on the main looper after the long-press timeout; marks the long click as done after
     * calling the listener so the next UP skips onClick.
     */
    private Runnable longClickRunnable = new Runnable() {
        @Override
        public void run() {
            onLongClick();
            hasPerformLongClick = true;
        }
    };
}
