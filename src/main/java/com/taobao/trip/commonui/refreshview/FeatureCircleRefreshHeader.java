package com.taobao.trip.commonui.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvelix.commonui.refreshview.ZenvelixRefreshViewLayout;
import com.zenvelix.fast.R;

/**
 * The plain pull-down header of the list pages: a circular progress and a line of text that
 * tells to pull, to release or that it is refreshing. The pulled distance reveals it from the
 * top; a release past its full height refreshes.
 */
public class FeatureCircleRefreshHeader extends ZenvelixRefreshViewLayout.BasePullRefreshView {

    private final int contentHeight;
    private ProgressBar progressBar;
    private TextView textView;

    public FeatureCircleRefreshHeader(Context context) {
        super(context);
        contentHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected View getPullRefreshView() {
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.INVISIBLE);
        int size = contentHeight / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // The margins make the header contentHeight tall.
        params.topMargin = (contentHeight - size) / 2;
        params.bottomMargin = contentHeight - size - params.topMargin;
        layout.addView(progressBar, params);
        textView = new TextView(context);
        textView.setText(R.string.pull_down);
        layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    protected int getContentHeight() {
        return contentHeight;
    }

    @Override
    protected int getTriggerHeight() {
        return contentHeight;
    }

    /** A negative top padding hides the part of the header that is not pulled into view yet. */
    @Override
    protected void setClipHeight(int clipHeight) {
        super.setClipHeight(clipHeight);
        getContentView().setPadding(0, Math.min(0, clipHeight - contentHeight), 0, 0);
    }

    @Override
    protected void onStateChanged(ZenvelixRefreshViewLayout.PullRefreshState oldState,
                                  ZenvelixRefreshViewLayout.PullRefreshState newState) {
        getContentView();
        boolean refreshing = newState == ZenvelixRefreshViewLayout.PullRefreshState.REFRESHING;
        progressBar.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
        if (refreshing) {
            textView.setText(R.string.refreshing);
        } else if (newState == ZenvelixRefreshViewLayout.PullRefreshState.RELEASE_TO_REFRESH) {
            textView.setText(R.string.relrease_to_refresh);
        } else {
            textView.setText(R.string.pull_down);
        }
    }
}
