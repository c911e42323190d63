package com.zenvelix.android.jscontext.tracker;

import com.zenvelix.android.jscontext.TripJSIException;

/** Receives the failures of a TripJSIContext call, to report them for the calling business. */
public interface JSContextMonitorTracker {
    void jsContextFailCommit(TripJSIException exception);
}
