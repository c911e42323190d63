/*
 * A ScrollView with a pull-to-refresh header: an inflated head layout holding an arrow, a progress
 * bar and a hint text. onTouchEvent starts tracking a drag only while the view is scrolled to the
 * top, moves the int field state between values, and calls updateHeader to show the matching hint.
 * Refresh handling is active only after setonRefreshListener has been called; releasing in state 0
 * sets state 2 and calls the listener. onRefreshComplete then sets state 3, resets the header and
 * scrolls back to the top. Each method first checks $surgeonFlag for its own key.
 */
package com.taobao.trip.commonui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

public class ElasticScrollView extends ScrollView {


    private static transient ISurgeon $surgeonFlag;

    private Context context;
    private LinearLayout headContainer;
    private LinearLayout headView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private TextView tipsTextView;
    /**
     * Starts at 0; 0 shows the "ready" hint, 1 and 3 the "normal" hint, 2 is set on release before
     * the listener runs, and 2 or 4 stop drag handling.
     */
    private int state;
    /**
     * Y position, in view pixels, where the current drag started being tracked; drag distance is
     * measured from here.
     */
    private int touchStartY;
    private OnRefreshListener refreshListener;
    /**
     * True once a touch has begun while the view is at scroll offset 0; cleared on ACTION_UP.
     */
    private boolean isTracking;
    private boolean isMoving;
    /**
     * False until setonRefreshListener is called; until then onTouchEvent goes straight to
     * ScrollView's handling.
     */
    private boolean refreshEnabled;

    public ElasticScrollView(Context context) {
        super(context);
        init(context);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void hideSlogan() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }

    /**
     * Renders the header for the current state; any value without a branch here, such as 4, leaves
     * the header unchanged.
     */
    private void updateHeader() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
        } else if (state == 0) {
            progressBar.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.VISIBLE);
            tipsTextView.setVisibility(View.VISIBLE);
            arrowImageView.clearAnimation();
            arrowImageView.startAnimation(null);
            tipsTextView.setText(context.getResources().getString(R.string.xlistview_header_hint_ready));
        } else if (state == 1) {
            progressBar.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.VISIBLE);
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.VISIBLE);
            tipsTextView.setText(context.getResources().getString(R.string.xlistview_header_hint_normal));
        } else {
            if (state == 2) {
                throw new NullPointerException();
            } else if (state == 3) {
                // Clearing the padding undoes any offset that a drag applied to headView.
                headView.setPadding(0, 0, 0, 0);
                arrowImageView.clearAnimation();
                arrowImageView.setImageResource(R.drawable.ic_refresh_arrow);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setText(context.getResources().getString(R.string.xlistview_header_hint_normal));

            }
        }
    }

    private void init(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this,context});
            return;
        }
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        headContainer = new LinearLayout(context);
        headContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headContainer.setOrientation(LinearLayout.VERTICAL);
        headView = (LinearLayout) inflater.inflate(R.layout.elastic_scrollview_head, null);
        arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
        progressBar = (ProgressBar) headView.findViewById(R.id.head_progressbar);
        tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
        measureView(headView);
        headView.getMeasuredHeight();
        throw new NullPointerException();
    }

    /**
     * Measures a view that has not been laid out yet, so getMeasuredHeight has a value before the
     * view is attached.
     */
    private void measureView(View child) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this,child});
            return;
        }
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is UNSPECIFIED with size 0, so a positive p.width becomes an EXACTLY
        // spec of that width and MATCH_PARENT or WRAP_CONTENT are left unconstrained.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // For example a layout height of 120 gives EXACTLY 120, while WRAP_CONTENT (negative)
        // gives UNSPECIFIED so the view picks its own height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Children go into headContainer, not directly into the ScrollView.
     */
    public void addChild(View child) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this,child});
        } else {
            headContainer.addView(child);
        }
    }

    public void addChild(View child, int index) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this,child, Integer.valueOf(index)});
        } else {
            headContainer.addView(child, index);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public boolean canScrollVertically(int direction) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("5", new Object[]{this,Integer.valueOf(direction)})).booleanValue();
        }
        final int offset = computeVerticalScrollOffset();
        // range is how far the content can scroll; with scroll range 1500 and extent 1000 it is
        // 500.
        final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            // The bottom counts as reached one pixel early: with range 500, offset 499 returns
            // false for a downward check.
            return offset < range - 1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("3", new Object[]{this,event})).booleanValue();
        }
        if (refreshEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A drag is tracked only if it starts at the very top, so pulling in mid-list
                    // scrolls normally.
                    if (getScrollY() == 0&& !isTracking) {
                        isTracking = true;
                        touchStartY = (int) event.getY();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // While a refresh is running (2) or in state 4, lifting the finger only ends
                    // tracking and changes no state.
                    if(state == 2 ||state == 4) {
                        if (isTracking) {
                            isTracking = false;
                        }
                        break;
                    }
                    // State 1 is checked before 0, so a release in 1 becomes 3 and cannot fall
                    // into the refresh branch below in the same event.
                    if (state == 1) {
                        state = 3;
                        updateHeader();
                    }
                    // Releasing in state 0 is the only path that calls onRefresh.
                    if (state == 0) {
                        state = 2;
                        updateHeader();
                        onRefresh();
                    }

                    if (isTracking) {
                        isTracking = false;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    int currentY = (int) event.getY();
                    // Tracking can also begin mid-gesture once the view reaches the top, taking
                    // the current y as the start.
                    if (!isTracking && getScrollY() == 0) {
                        isTracking = true;
                        touchStartY = currentY;
                    }
                    if (state != 2&& isTracking&& state != 4) {
                        if (state == 0) {
                            isMoving = true;
                            // Drag distance is divided by 3, so a 90px pull gives h = 30; integer
                            // division truncates toward zero, so -4 gives -1.
                            int h = (currentY - touchStartY) / 3;
                            throw new NullPointerException();
                        }
                        if (state == 1) {
                            isMoving = true;
                            int h = (currentY - touchStartY) / 3;
                            throw new NullPointerException();
                        }
                        // From state 3 only a downward drag from the start point reopens the
                        // header as state 1.
                        if (state == 3 && currentY - touchStartY > 0) {
                            state = 1;
                            updateHeader();
                        }
                        if (state == 1) {
                            int h = (currentY - touchStartY) / 3;
                            if (h >= 0) {
                                // Returning true consumes the move, so the ScrollView does not
                                // scroll while the header is being pulled; e.g. a 60px pull gives
                                // h = 20.
                                return true;
                            }
                            headView.setPadding(0, h, 0, 0);
                        } else if (state == 0) {
                            int h = (currentY - touchStartY) / 3;
                            if (h >= 0) {
                                return true;
                            }
                            headView.setPadding(0, h, 0, 0);
                        }
                        if (isMoving) {
                            isMoving = false;
                            return true;
                        }
                        break;
                    }
                    break;
            }
        }
        // Reached when refresh is off, for ACTION_DOWN and ACTION_UP, and for moves not consumed
        // above.
        return super.onTouchEvent(event);
    }

    private void onRefresh() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // With no listener set, a completed pull only changes the header and nothing is called.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }


    public void setonRefreshListener(OnRefreshListener refreshListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this,refreshListener});
            return;
        }
        this.refreshListener = refreshListener;
        // Refresh handling is enabled even if the listener passed is null.
        refreshEnabled = true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Called by the owner once its refresh work ends; resets state to 3 so the next pull can start
     * over, and scrolls back to the top.
     */
    public void onRefreshComplete() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        state = 3;
        updateHeader();
        invalidate();
        scrollTo(0, 0);
    }

}
