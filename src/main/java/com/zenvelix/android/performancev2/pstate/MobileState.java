package com.zenvelix.android.performancev2.pstate;

/** How well the device can take preload requests now. */
public class MobileState {
    public enum State {
        /** On an unmetered network such as Wi-Fi. */
        GOOD,
        /** On a mobile network. */
        MEDIUM,
        /** Without a network. */
        BAD
    }
}
