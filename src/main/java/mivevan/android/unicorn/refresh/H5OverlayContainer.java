/*
 * Hosts one content view pushed down from the top, lets the user drag it vertically, and on
 * release either reports onPop after a long downward drag or animates it back to the top with
 * Flinger. setContentView adds the view at index 0, registers this class as its over-scroll
 * listener when it is an H5PullableView, and lowers it by percentHeight of the real screen height.
 * dispatchTouchEvent takes over vertical drags while the content is lowered, or after the content
 * reports a top over-scroll. It moves the content by half the finger delta and sends the content
 * one ACTION_CANCEL per gesture. onLayout keeps the current top so the offsets survive relayout.
 */
package mivevan.android.unicorn.refresh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.unicorn.util.H5Utils;
import mivevan.android.unicorn.util.LogHelper;

import app.util.ViewLayouter;

/**
 * 页面覆盖层容器：内容 view 可以下拉移动，下拉足够距离时回调 onPop，否则回弹.
 * sendOverlayBroadcast 通过本地广播发送覆盖层事件.
 */
public class H5OverlayContainer extends FrameLayout implements OverScrollListener {
    private static transient ISurgeon $surgeonFlag;
    public static final String TAG = "H5OverlayContainer";

    /**
     * Duration in milliseconds given to Scroller.startScroll for the animation back to the top.
     */
    public static final int DEFALUT_DURATION = 400;

    /**
     * onMove fires after each moveOffset, and its offset argument is the content top read before
     * that move. onRecover fires when a Flinger animation ends, and onPop fires on a qualifying
     * release.
     */
    public interface H5OverlayListener {
        void onPop();

        void onMove(float offetRatio, int offset);

        void onRecover();
    }

    private H5OverlayListener overlayListener;
    private View contentView;
    private boolean disableScroll = false;

    /**
     * bundle must not be null, because keySet is called on it directly. The JSON copy is used only
     * for the log line.
     */
    public static void sendOverlayBroadcast(String type, String action, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{type, action, bundle});
            return;
        }
        JSONObject jsonObject = new JSONObject();
        for (String key : bundle.keySet()) {
            // pageParams is left out of the log only. intent.putExtras(bundle) below still carries
            // it.
            if ("pageParams".equals(key)) continue;
            jsonObject.put(key, bundle.get(key));
        }
        LogHelper.d("sendOverlayBroadcast", "type: %s, action: %s %s", type, action, jsonObject.toJSONString());
        Intent intent = new Intent(action);
        intent.putExtra("type", type);
        // putExtras runs after putExtra("type"), so a "type" key inside bundle replaces the type
        // argument.
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(StaticContext.c()).sendBroadcast(intent);
    }

    /**
     * The down point is the gesture origin for the slop and direction tests. lastY is the base for
     * each move's delta.
     */
    private int downX;
    private int downY;
    private int lastY;
    /**
     * Set by onOverScrolled and cleared on every ACTION_UP or ACTION_CANCEL.
     */
    private boolean overScrolledTop;
    /**
     * Read once at construction, from StaticContext.c() rather than this view's own context.
     */
    int scaledTouchSlop = ViewConfiguration.get(StaticContext.c()).getScaledTouchSlop();
    /**
     * Reset on ACTION_DOWN, so the content gets at most one synthetic cancel per gesture.
     */
    private boolean cancelSent;

    /**
     * Moves the content up by a given distance over DEFALUT_DURATION, one step per posted run.
     */
    public class Flinger implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        private Scroller scroller;
        private boolean finished;
        private int lastScrollY;

        public Flinger() {
            scroller = new Scroller(getContext());
            finished = true;
        }

        public boolean isFinished() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return finished;
        }

        /**
         * removeCallbacks first, so a restart does not leave two runs posted. Scrolling from 0 to
         * distanceY means the total movement equals distanceY: with top 300, the content is moved
         * up 300 pixels back to 0.
         */
        public void recover(int distanceY) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, distanceY});
                return;
            }
            H5OverlayContainer.this.removeCallbacks(this);
            lastScrollY = 0;
            finished = false;
            scroller.startScroll(0, 0, 0, distanceY, DEFALUT_DURATION);
            H5OverlayContainer.this.post(this);
        }

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            if (scroller.computeScrollOffset()) {
                // Each step moves by the negative increment of currY. If currY reads 120 and then
                // 300, the offsets are -120 and then -180.
                moveOffset(lastScrollY - scroller.getCurrY());
                lastScrollY = scroller.getCurrY();
                H5OverlayContainer.this.post(this);
            } else {
                finished = true;
                H5OverlayContainer.this.removeCallbacks(this);
                if (overlayListener != null) {
                    overlayListener.onRecover();
                }
            }
        }
    }

    /**
     * Built during field initialization, which runs after super(context), so getContext() inside
     * the Flinger constructor is already set.
     */
    private Flinger flinger = new Flinger();

    public H5OverlayContainer(Context context) {
        super(context);
    }

    public H5OverlayContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public H5OverlayContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOverlayListener(H5OverlayListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, listener});
            return;
        }
        overlayListener = listener;
    }

    public View getContentView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return contentView;
    }

    /**
     * percentHeight is a fraction of the real screen height. With a 2000px screen and 0.3, top is
     * 600, and when scrolling is disabled the height is 1400, so the view ends at the screen
     * bottom.
     */
    public void setContentView(View view, boolean disableScroll, float percentHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, view, disableScroll, percentHeight});
            return;
        }
        this.contentView = view;
        this.disableScroll = disableScroll;
        if (this.contentView instanceof H5PullableView) {
            ((H5PullableView) this.contentView).setOverScrollListener(this);
        }
        int screenHeight = H5Utils.getRealScreenHeight(getContext());
        int top = (int) (screenHeight * percentHeight);
        if (disableScroll) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.height = screenHeight - top;
            this.addView(this.contentView, 0, lp);
        } else {
            this.addView(this.contentView, 0);
        }
        // Lowers the content to top. On the first moveOffset call this also makes baseOffset equal
        // to top, which becomes the base for every later onMove ratio.
        moveOffset(top);
    }

    public boolean getOverlayDisableScroll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return disableScroll;
    }

    /**
     * Captured on ACTION_DOWN, and it only picks which ratio formula moveOffset uses.
     */
    private int startTop; //按下时候top的值
    /**
     * Set only when it is still null, so it keeps the value of the first move for the container's
     * lifetime.
     */
    private Integer baseOffset;//第一次移动时的偏移量

    /**
     * Returns false only when there is no content. The clamp stops the top from going past 0: with
     * top 50 and offset -80, the offset becomes -50. With baseOffset 600, a top of 750 and
     * startTop above 0, the ratio is (750-600)/600 = 0.25.
     */
    public boolean moveOffset(int offset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, offset});
        }
        if (contentView == null) return false;
        if (baseOffset == null) {
            baseOffset = offset;
        }
        int contentTop = contentView.getTop();
        if (contentTop + offset <= 0) {//当距离不够的时候
            offset = -contentTop;
        }
        contentView.offsetTopAndBottom(offset);
        if (overlayListener != null) {
            float offsetRatio = startTop > 0 ? (float) (contentTop - baseOffset) / baseOffset : (float) contentTop / baseOffset;
            overlayListener.onMove(offsetRatio, contentTop);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, changed, left, top, right, bottom});
            return;
        }
        if (contentView != null) {
            int contentTop = contentView.getTop();
            ViewLayouter.layoutWithHeight(contentView, contentTop, 0, contentTop, right);
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, int clampedX, int clampedY) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, scrollX, scrollY, clampedX, clampedY});
            return;
        }
        if (contentView == null) return;
        if (contentView.getScrollY() <= 0 && scrollY < 0 && clampedY <= 0) {
            overScrolledTop = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, e});
        }
        boolean wannaHandle = false;
        ISurgeon handleSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(handleSurgeon, "4")) {
            wannaHandle = (Boolean) handleSurgeon.surgeon$dispatch("4", new Object[]{this, e});
        } else {
            int action = e.getAction();
            int top = contentView.getTop();
            boolean released = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
            // Cleared before the disableScroll check, so a fixed overlay also drops the flag.
            if (released) {
                overScrolledTop = false;
            }

            // With scrolling disabled, every event goes to the children unchanged.
            if (disableScroll) {
                return super.dispatchTouchEvent(e);
            }

            // A release while the content is lowered is consumed only for a mainly vertical drag
            // beyond the slop. A tap falls through to the children and does not trigger recovery.
            if (top > 0 && released) {
                //the event is action up or cancel
                int x = (int) e.getX();
                int y = (int) e.getY();
                if (Math.abs(y - downY) > scaledTouchSlop && Math.abs(x - downX) < Math.abs(y - downY)) {
                    wannaHandle = true;
                    // For example, from downY 200 to 500 the drag is 300. If that exceeds
                    // UiUtils.a(100.0F) and a listener is set, onPop fires. Otherwise flinger
                    // animates the content up by top.
                    if (overlayListener != null && y - downY > UiUtils.a(100.0F)) {
                        overlayListener.onPop();
                    } else {
                        flinger.recover(top);
                    }
                }
            } else {
                // Every event except a release while lowered comes here, so ACTION_DOWN always
                // records the origin and the starting top.
                if (action == MotionEvent.ACTION_DOWN) {
                    downX = (int) e.getX();
                    downY = (int) e.getY();
                    lastY = (int) e.getY();
                    startTop = contentView.getTop();
                    cancelSent = false;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    int x = (int) e.getX();
                    int y = (int) e.getY();
                    int dy = y - lastY;
                    int scrollY = contentView.getScrollY();
                    // Halves the finger movement: a dy of 40 moves the content 20.
                    float timeMixin = 0.5F;
                    int offset = (int) (dy * timeMixin);
                    //the top > 0 situation is used to judge swipe gesture and pop-up offset
                    //the overScrolledTop situation is used to judge the scrolling position of webview
                    if ((top > 0 && Math.abs(y - downY) > scaledTouchSlop && Math.abs(x - downX) < Math.abs(y - downY))
                            || (overScrolledTop && scrollY <= 0)) {
                        // The move is consumed, so the children stop getting move events for the
                        // rest of this drag.
                        wannaHandle = true;
                        moveOffset(offset);
                        if (!cancelSent) {
                            cancelSent = true;
                            // A copy of the current event is changed to ACTION_CANCEL, so the
                            // content ends its own gesture handling once the container takes over.
                            MotionEvent cancel = MotionEvent.obtain(e);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            contentView.dispatchTouchEvent(cancel);
                        }
                    }
                    // Updated on every move, handled or not, so the next delta is measured from
                    // the last event.
                    lastY = (int) e.getY();
                }
            }
        }

        if (wannaHandle) {
            return true;
        } else {
            return super.dispatchTouchEvent(e);
        }
    }
}
