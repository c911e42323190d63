package com.zenvelix.android.performancev2.pstate;

/** Told when the device enters another state. */
public interface IState {
    void onEnterState(MobileState.State state);
}
