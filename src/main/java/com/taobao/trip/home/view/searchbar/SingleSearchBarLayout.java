/*
 * An empty FrameLayout subclass for the single search bar, offering only the context constructor.
 */
package com.taobao.trip.home.view.searchbar;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class SingleSearchBarLayout extends FrameLayout {


    public SingleSearchBarLayout(@NonNull Context context) {
        super(context);
    }

}
