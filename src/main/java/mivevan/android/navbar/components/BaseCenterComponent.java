/*
 * Base for center navigation-bar content that fades with the range when the title bar background
 * is transparent and otherwise stays opaque, then hands the range to applyRangeOffset.
 */
package mivevan.android.navbar.components;

import android.view.View;

public abstract class BaseCenterComponent extends BaseNavBarComponent {

    private boolean buttonBackgroundEnabled = false;

    @Override
    public void onRangeChange(float rangeValue) {
        super.onRangeChange(rangeValue);
        if (isTitleBarBgTransparent()) {
            getView().setAlpha(rangeValue);
        } else {
            getView().setAlpha(1.0f);
        }
        this.applyRangeOffset(rangeValue);
    }

    protected abstract void applyRangeOffset(float rangeValue);

    @Override
    public void setEnableButtonBackground(boolean enable) {
        // Only an actual change triggers a refresh, so repeating the same value does no work.
        if (this.buttonBackgroundEnabled != enable) {
            this.buttonBackgroundEnabled = enable;
            this.onRangeChange(this.getCurOffset());
        }
    }

    public void setViewClickListener(View.OnClickListener listener) {
        getView().setOnClickListener(listener);
    }
}
