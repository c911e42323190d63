package com.taobao.trip.share.ui.shareclipboard.theme;

import android.view.ViewStub;

import com.zenvelix.fast.R;

/**
 * The light card: dark text on a light grey background.
 */
public class HoloLight extends ThemeClass {

    public HoloLight(ViewStub stub) {
        super(stub, R.layout.share_clipboard_notification_holo_light);
    }
}
