/*
 * Handles a tap in the event dialog by looking up the chosen string in the same array the adapter
 * displays, so the position `which` maps to the row the user saw. Each of the six matched names
 * only calls panel.getClass(), and any other string matches no case and does nothing.
 */
package com.alibaba.aliweex.weexv2;

import android.content.DialogInterface;

class EventNameClickListener implements DialogInterface.OnClickListener {
    final MUSDebugPanel panel;
    final String[] events;

    EventNameClickListener(MUSDebugPanel ths, String[] eventNames) {
        panel = ths;
        events = eventNames;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (events[which]) {
            case "visibilitychange: hidden, true":
                panel.getClass();
                break;
            case "appear":
                panel.getClass();
                break;
            case "visibilitychange: hidden, false":
                panel.getClass();
                break;
            case "disappear":
                panel.getClass();
                break;
            case "videoState: play":
                panel.getClass();
                break;
            case "videoState: stop":
                panel.getClass();
                break;
        }
    }
}
