package com.taobao.trip.home.view.nativepoplayer;

import android.content.Context;
import android.view.View;

/**
 * A native pop layer drawn by the home page from its resource data.
 */
public interface INativePoplayer<T> {
    View createView(Context context, T model);
}
