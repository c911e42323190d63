package app.util;

import android.view.View;
import android.widget.TextView;

/**
 * Click on an ad's info icon: shows the ad title whole, and a second click folds it back to the
 * lines it had.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final TextView titleView;
    private int foldedLines = -1;

    public TitleClickListener(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (foldedLines < 0) {
            foldedLines = titleView.getMaxLines();
            titleView.setMaxLines(Integer.MAX_VALUE);
        } else {
            titleView.setMaxLines(foldedLines);
            foldedLines = -1;
        }
    }
}
