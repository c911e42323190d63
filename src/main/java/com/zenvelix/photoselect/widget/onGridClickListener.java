package com.zenvelix.photoselect.widget;

import android.view.View;

/**
 * Taps on a cell of the media grid: the picture itself opens the preview, its check tag selects it.
 */
public interface onGridClickListener {

    void onPreviewClicked(int position);

    /** After the cell's selection was toggled (or refused). */
    void onSelectClicked(View view, int position);
}
