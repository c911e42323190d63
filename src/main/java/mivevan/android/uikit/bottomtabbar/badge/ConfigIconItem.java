/*
 * Drives an ImageView's selected state from tab selection so that a state-list icon can switch. It
 * does nothing when no view, or a view that is not an ImageView, is attached.
 */
package mivevan.android.uikit.bottomtabbar.badge;

import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

@SuppressWarnings("ALL")
public class ConfigIconItem extends BaseComponent {



    /**
     * Returns null when the view is not an ImageView, and every caller checks for that.
     */
    private ImageView getImageView() {
        View view = super.getView();
        if (view instanceof ImageView) {
            return ((ImageView) view);
        } else {
            return null;
        }
    }

    @Override
    public void onSelected() {
        super.onSelected();
        if (super.isViewAttached() && getImageView() != null) {
            getImageView().setSelected(true);
        }
    }

    @Override
    public void onUnselected() {
        super.onUnselected();
        if (super.isViewAttached() && getImageView() != null) {
            getImageView().setSelected(false);
        }
    }

    /**
     * StateListDrawable matches its entries in order, so the empty state set, which matches any
     * state, must be added last; otherwise it would hide the selected and unselected entries.
     */
    public void applyStateIcon() {
        if (super.isViewAttached()) {
            ImageView imageView = getImageView();
            if (imageView != null) {
                imageView.setSelected(true);
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, null);
                stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, null);
                stateListDrawable.addState(new int[]{}, null);
                imageView.setImageDrawable(stateListDrawable);
            }
        }
    }

    public boolean isStateful() {
        return false;
    }
}
