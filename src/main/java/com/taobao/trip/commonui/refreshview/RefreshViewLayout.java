package com.taobao.trip.commonui.refreshview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.zenvelix.commonui.refreshview.ZenvelixRefreshViewLayout;

/**
 * The pull-to-refresh layout with a load-more footer: besides the pull-down header it asks its
 * OnScrollRefreshListener for the next page once the content is scrolled to its end, and shows
 * the footer's state (loading, done, failed, no more) until the caller reports the result.
 */
public class RefreshViewLayout extends ZenvelixRefreshViewLayout {

    public enum ScrollRefreshState {
        NONE,
        REFRESHING,
        DONE,
        FAIL,
        NOMORE
    }

    public interface OnScrollRefreshListener {
        void onScrollRefresh();
    }

    /** The footer shown below the content while the next page loads. */
    public abstract static class BaseScrollRefreshView {
        private final Context context;
        private View contentView;

        public BaseScrollRefreshView(Context context) {
            this.context = context;
        }

        public Activity getActivity() {
            Context current = context;
            while (current instanceof ContextWrapper && !(current instanceof Activity)) {
                current = ((ContextWrapper) current).getBaseContext();
            }
            return (Activity) current;
        }

        /** The footer's view, made once by getScrollRefreshView. */
        public View getContentView() {
            if (contentView == null) {
                contentView = getScrollRefreshView();
            }
            return contentView;
        }

        protected abstract View getScrollRefreshView();

        /** The footer's own height, measured if it has not been laid out yet. */
        protected int getContentHeight() {
            View view = getContentView();
            if (view.getMeasuredHeight() == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
            return view.getMeasuredHeight();
        }

        protected void onStateChanged(ScrollRefreshState oldState, ScrollRefreshState newState) {
        }
    }

    private OnPullDownRefreshListener pullDownListener;
    private OnScrollRefreshListener scrollListener;
    private BaseScrollRefreshView footer;
    private ScrollRefreshState scrollState = ScrollRefreshState.NONE;
    private View content;

    private final ViewTreeObserver.OnScrollChangedListener scrollChanged = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkScrolledToEnd();
        }
    };

    public RefreshViewLayout(Context context) {
        super(context);
    }

    public RefreshViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPullDownRefreshListener(OnPullDownRefreshListener listener, BasePullRefreshView header) {
        this.pullDownListener = listener;
        super.setPullDownRefreshListener(listener, header);
    }

    public void setScrollRefreshListener(OnScrollRefreshListener listener) {
        setScrollRefreshListener(listener, null);
    }

    /** The footer joins a ListView content as its footer view. */
    public void setScrollRefreshListener(OnScrollRefreshListener listener, BaseScrollRefreshView footer) {
        this.scrollListener = listener;
        this.footer = footer;
        attachFooter();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        content = view;
        attachFooter();
    }

    private void attachFooter() {
        if (footer != null && content instanceof ListView && footer.getContentView().getParent() == null) {
            ((ListView) content).addFooterView(footer.getContentView(), null, false);
            setScrollState(ScrollRefreshState.DONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChanged);
        super.onDetachedFromWindow();
    }

    /** Asks for the next page once the content can scroll no further down. */
    void checkScrolledToEnd() {
        if (scrollListener == null || content == null || scrollState == ScrollRefreshState.REFRESHING
                || scrollState == ScrollRefreshState.NOMORE || content.canScrollVertically(1)
                || !content.canScrollVertically(-1)) {
            return;
        }
        setScrollState(ScrollRefreshState.REFRESHING);
        scrollListener.onScrollRefresh();
    }

    private void setScrollState(ScrollRefreshState state) {
        ScrollRefreshState old = scrollState;
        scrollState = state;
        if (footer != null && old != state) {
            footer.onStateChanged(old, state);
        }
    }

    public ScrollRefreshState getScrollRefreshState() {
        return scrollState;
    }

    public void onScrollRefreshComplete() {
        setScrollState(ScrollRefreshState.DONE);
    }

    public void onScrollRefreshFail() {
        setScrollState(ScrollRefreshState.FAIL);
    }

    public void onScrollRefreshNoMore() {
        setScrollState(ScrollRefreshState.NOMORE);
    }

    /** Ends the pull-down refresh; the first page was the last one. */
    public void onPullDownRefreshNoMore() {
        onPullDownRefreshComplete();
        setScrollState(ScrollRefreshState.NOMORE);
    }

    /** A refresh started by the code rather than by a pull: the listener reloads. */
    public void forcePullDownRefresh() {
        if (pullDownListener != null) {
            pullDownListener.onPullDownRefresh();
        }
    }
}
