package com.taobao.trip.commonbusiness.joinjourney;

import android.os.Bundle;

/**
 * A home tab that handles a tap on its tab bubble itself, with the bubble link's parameters.
 */
public interface OnBubberClickListener {

    void onBubberClick(Bundle bundle);
}
