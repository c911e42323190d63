/*
 * Shows the load-more state as one centred grey line of text. The constructor adds a single
 * TextView that starts on the push prompt, and changeToState lets the base footer handle each
 * change first, then swaps that view's string resource to match the new state.
 */
package com.zenvelix.commonui.tbrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.zenvelix.fast.R;

/** The default footer: one line of text that tells the load-more state. */
public class TBLoadMoreFooterView extends TBBaseLoadMoreFooter {
    private final TextView stateText;

    public TBLoadMoreFooterView(Context context) {
        super(context);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextColor(Color.parseColor("#666666"));
        stateText.setText(R.string.tb_load_more_push);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, RefreshViewUnitUtils.dip2px(context, 50),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public void changeToState(LoadMoreState state) {
        super.changeToState(state);
        // Only RELEASE_TO_LOAD and LOADING have their own text. Every other state, including any
        // added to the enum later, falls back to the push prompt.
        if (state == LoadMoreState.RELEASE_TO_LOAD) {
            stateText.setText(R.string.tb_load_more_release);
        } else if (state == LoadMoreState.LOADING) {
            stateText.setText(R.string.tb_load_more_loading);
        } else {
            stateText.setText(R.string.tb_load_more_push);
        }
    }
}
