/*
 * Shows a second-level tab name, bold on the selected background when selected, regular on the
 * unselected background otherwise.
 */
package com.taobao.trip.destination.ui.dynamicx.poiMultiTab;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.fast.R;

public class SecondViewHolder extends BaseViewHolder {

    private TextView tabNameView;
    /**
     * Starts false, so until a bind with true the row keeps the styling from its layout.
     */
    private boolean selected = false;

    public SecondViewHolder(View itemView) {
        super(itemView);
        tabNameView = itemView.findViewById(R.id.tab_name);
    }

    @Override
    public void bindTab(String tabName, boolean selected) {
        // Restyles only when the state changes; a recycled holder keeps its last style, and
        // comparing against the cached flag keeps the two in step.
        if (this.selected != selected) {
            this.selected = selected;
            updateSelected();
        }
        tabNameView.setText(tabName);
    }

    private void updateSelected() {
        if (selected) {
            tabNameView.setTypeface(Typeface.DEFAULT_BOLD);
            tabNameView.setBackgroundResource(R.drawable.poi_tag_select);
        } else {
            tabNameView.setTypeface(Typeface.DEFAULT);
            tabNameView.setBackgroundResource(R.drawable.poi_tag_unselect);
        }

    }

}
