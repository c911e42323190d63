// Stand-in for the DW video player SDK (com.taobao.avplayer): the player's page context; holds the activity the player shows in.
package com.taobao.avplayer;

import android.app.Activity;

public class DWContext {
    private final Activity activity;

    public DWContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
    /** Whether the page plays its videos muted; nothing here mutes them. */
    public boolean isMute() {
        return false;
    }
}
