/*
 * Wraps one content view and an optional header from the adapter. It watches touches before its
 * children see them, and once a downward drag starts at the page's top it moves the content with
 * offsetTopAndBottom. The header is laid out so its bottom edge always meets the content's top.
 * Releases and fitContent animate the content through a Scroller that computeScroll drives frame
 * by frame. While loading is set, every touch passes straight to the children. Set the content
 * view and the adapter before any touch can start a pull.
 */
package mivevan.android.unicorn.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Pull to refresh around a page: once the page has over-scrolled at its top, dragging down moves
 * it (at half the finger's speed) and shows the adapter's header above it. Let go past the
 * header's height and the adapter refreshes; the page stays below the header until fitContent.
 */
public class H5PullContainer extends FrameLayout implements OverScrollListener {
    /**
     * Length of each settle animation, in milliseconds, as given to Scroller.startScroll.
     */
    private static final int DURATION = 300;

    private View contentView;
    private View headerView;
    private H5PullAdapter pullAdapter;
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * This flag lets a drag begin. It is set on ACTION_DOWN when the page is already at scrollY 0
     * or less, or by onOverScrolled, and cleared on up or cancel.
     */
    private boolean overScrolledTop;
    private boolean dragging;
    /**
     * Set when a release starts a refresh, and cleared only by fitContent.
     */
    private boolean loading;
    private float lastY;
    private float downY;

    public H5PullContainer(Context context) {
        this(context, null);
    }

    public H5PullContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5PullContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // addView throws if the view still has a parent, so the view is detached from any old
        // parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only an H5PullableView reports over-scrolls. Other views can start a pull only through
        // the check made on ACTION_DOWN.
        if (view instanceof H5PullableView) {
            ((H5PullableView) view).setOverScrollListener(this);
        }
    }

    public void setPullAdapter(H5PullAdapter adapter) {
        if (headerView != null) {
            removeView(headerView);
        }
        pullAdapter = adapter;
        headerView = adapter != null ? adapter.getHeaderView() : null;
        if (headerView != null) {
            // Index 0 places the header first among the children, so the content view is drawn
            // over it.
            addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Ends a refresh: the page slides back to the top. */
    public void fitContent() {
        loading = false;
        animateTo(0);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, int clampedX, int clampedY) {
        // Counts only when the content is scrolled to its top and the reported scrollY is at or
        // above the top edge.
        if (contentView != null && contentView.getScrollY() <= 0 && scrollY <= 0) {
            overScrolledTop = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        // super.onLayout puts the content back at its layout top of 0, so the pull offset is read
        // first. For example, a page pulled to 120 is laid out at 0 and then shifted back by 120.
        int offset = contentView.getTop();
        super.onLayout(changed, left, top, right, bottom);
        // Keep the pull offset across layout passes.
        contentView.offsetTopAndBottom(offset);
        layoutHeader();
    }

    private void layoutHeader() {
        if (headerView != null && contentView != null) {
            int height = headerView.getMeasuredHeight();
            headerView.layout(0, contentView.getTop() - height, getWidth(), contentView.getTop());
        }
    }

    private int headerHeight() {
        return headerView != null ? headerView.getMeasuredHeight() : 0;
    }

    private void moveTo(int top) {
        if (contentView == null) {
            return;
        }
        // offsetTopAndBottom takes a delta, so the current top is subtracted. Math.max keeps the
        // page from rising above its rest position: with top 80, asking for -10 gives a delta of
        // -80 and a top of 0.
        contentView.offsetTopAndBottom(Math.max(0, top) - contentView.getTop());
        layoutHeader();
        invalidate();
    }

    private void animateTo(int top) {
        if (contentView == null) {
            return;
        }
        int from = contentView.getTop();
        // Stops any running animation so the new one starts from the current top and not from a
        // stale position.
        scroller.forceFinished(true);
        scroller.startScroll(0, from, 0, top - from, DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // computeScroll runs while drawing. Each step moves the content and asks for another frame
        // until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // A pull is never started without content, without an adapter, when the adapter refuses,
        // or while a refresh runs.
        if (contentView == null || pullAdapter == null || !pullAdapter.canPull() || loading) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = e.getY();
                dragging = false;
                overScrolledTop = contentView.getScrollY() <= 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = e.getY();
                float dy = y - lastY;
                lastY = y;
                // A drag starts only once the finger is more than touchSlop below the press point.
                // The children then get a copy of the event as ACTION_CANCEL, so the page drops
                // the gesture it had begun.
                if (!dragging && overScrolledTop && y - downY > touchSlop) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // The page follows at half the finger's speed: a 40 px move shifts the content
                    // 20 px. The cast truncates the result to whole pixels.
                    int top = (int) (contentView.getTop() + dy / 2);
                    moveTo(top);
                    // onOver or onOpen is called on every move during a drag, not only when the
                    // state changes.
                    if (contentView.getTop() > headerHeight()) {
                        pullAdapter.onOver();
                    } else {
                        pullAdapter.onOpen();
                    }
                    // Drag moves are consumed, so the page does not also scroll.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                overScrolledTop = false;
                if (dragging) {
                    dragging = false;
                    // For example, with a 150 px header, a release at top 180 that canRefresh
                    // allows settles at 150 and calls onLoading. A release at top 120 slides back
                    // to 0.
                    if (contentView.getTop() > headerHeight() && pullAdapter.canRefresh()) {
                        loading = true;
                        animateTo(headerHeight());
                        pullAdapter.onLoading();
                    } else {
                        animateTo(0);
                    }
                    // The release that ends a drag is consumed too and never reaches the children.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
