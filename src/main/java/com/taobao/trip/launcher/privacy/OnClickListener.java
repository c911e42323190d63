package com.taobao.trip.launcher.privacy;

import android.view.View;

/**
 * The click listener of the privacy stages' buttons.
 */
public interface OnClickListener extends View.OnClickListener {
}
