// Stand-in for com.kwad.sdk.utils.StopWatch of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class StopWatch {
    public void resumeOrStart() { }
    public void pause() { }
    public float getElapsedTime() { return 0f; }
}
