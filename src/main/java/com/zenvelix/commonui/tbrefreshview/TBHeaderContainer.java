/*
 * The default refresh header: an empty FrameLayout fills it for the second floor, with a 50 dp
 * text row overlaid on its bottom edge. changeToState lets the base class record the state and
 * tell the listener, then picks the text from the resulting state. setProgress fades the text in
 * with the pull, except while refreshing.
 */
package com.zenvelix.commonui.tbrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;

/**
 * The default header: a second-floor area filling it and, at its bottom edge, a line of text that
 * tells the refresh state and fades in with the pull.
 */
public class TBHeaderContainer extends TBHeaderBaseContainer {
    private final FrameLayout secondFloorView;
    private final TextView stateText;

    public TBHeaderContainer(Context context) {
        super(context);
        secondFloorView = new FrameLayout(context);
        addView(secondFloorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextColor(Color.parseColor("#666666"));
        stateText.setText(R.string.pull_down);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, RefreshViewUnitUtils.dip2px(context, 50),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public void changeToState(RefreshState state) {
        // super runs first so the switch reads the stored state; a repeated state is ignored by
        // super but still resets the same text here.
        super.changeToState(state);
        switch (getCurrentState()) {
            case RELEASE_TO_REFRESH:
                stateText.setText(R.string.relrease_to_refresh);
                break;
            case REFRESHING:
                stateText.setText(R.string.refreshing);
                // Forced opaque because setProgress stops changing the alpha while refreshing.
                stateText.setAlpha(1f);
                break;
            case PREPARE_TO_SECOND_FLOOR:
                stateText.setText(R.string.release_to_second_floor);
                break;
            case NONE:
            case PULL_TO_REFRESH:
                stateText.setText(R.string.pull_down);
                break;
            // The other second-floor states keep whatever text was showing.
            default:
                break;
        }
    }

    @Override
    public void setProgress(float progress) {
        if (getCurrentState() != RefreshState.REFRESHING) {
            // Progress is clamped to 0..1; for example, 1.4 gives full opacity and -0.2 gives
            // none.
            stateText.setAlpha(Math.max(0f, Math.min(1f, progress)));
        }
    }

    @Override
    public View getSecondFloorView() {
        return secondFloorView;
    }

    @Override
    public View getZenvelixFloorView() {
        return null;
    }
}
