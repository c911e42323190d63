/*
 * View holder for a first-level tab. It shows the tab name and switches between a selected style
 * (dark bold 21dp text with an underline image) and an unselected style (grey regular 15dp text
 * with the underline gone).
 */
package com.taobao.trip.destination.ui.dynamicx.poiMultiTab;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvelix.fast.R;

public class FirstTabViewHolder extends BaseViewHolder {


    private TextView tabNameView;
    private ImageView selectLineView;

    /**
     * Starts false, so a first bind as unselected applies no style, and the layout's defaults stay
     * until the holder is first selected.
     */
    private boolean selected = false;

    public FirstTabViewHolder(@NonNull View itemView) {
        super(itemView);
        tabNameView = itemView.findViewById(R.id.tab_name);
        selectLineView = itemView.findViewById(R.id.down_select_line);
    }

    @Override
    public void bindTab(String tabName, boolean select) {
        // Styles are reapplied only when the selection state changes, because the holder remembers
        // the state it last applied.
        if (selected != select) {
            selected = select;
            updateViewStyle();
        }
        tabNameView.setText(tabName);
    }


    private void updateViewStyle() {
        if (selected) {
            tabNameView.setTextColor(Color.parseColor("#292c33"));
            tabNameView.setTypeface(Typeface.DEFAULT_BOLD);
            tabNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,21);
            selectLineView.setVisibility(View.VISIBLE);
        } else {
            tabNameView.setTextColor(Color.parseColor("#5c5f66"));
            tabNameView.setTypeface(Typeface.DEFAULT);
            tabNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            selectLineView.setVisibility(View.GONE);
        }
    }
}
