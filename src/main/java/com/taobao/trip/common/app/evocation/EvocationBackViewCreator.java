package com.taobao.trip.common.app.evocation;

import android.content.Context;
import android.view.View;

/**
 * The callbacks its implementers receive.
 */
public interface EvocationBackViewCreator {

    View createBackView(Context context, EvocationConfig evocation);
}
