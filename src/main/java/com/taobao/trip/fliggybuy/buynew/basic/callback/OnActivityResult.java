/*
 * Callback that takes a Context, two ints i and i2, and an Intent.
 */
package com.taobao.trip.fliggybuy.buynew.basic.callback;

import android.content.Context;
import android.content.Intent;

public interface OnActivityResult {
    void onActivityResult(Context context, int i, int i2, Intent intent);
}
