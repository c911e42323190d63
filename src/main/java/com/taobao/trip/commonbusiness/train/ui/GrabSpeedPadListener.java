package com.taobao.trip.commonbusiness.train.ui;

/**
 * Told what happens in the grab-ticket speed pad: a speed was chosen, or the pad closed.
 */
public interface GrabSpeedPadListener {

    void onSelectChange(int position);

    void onDismiss();
}
