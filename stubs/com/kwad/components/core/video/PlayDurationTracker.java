// Stand-in for com.kwad.components.core.video.PlayDurationTracker of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.video;

public class PlayDurationTracker {
    public static class PlayState {
        public long getDuration() { return 0; }
        public int getCount() { return 0; }
    }
    public boolean isRunning() { return false; }
    public long getStartTime() { return 0L; }
    public com.kwad.components.core.video.PlayDurationTracker.PlayState getPlayState() { return null; }
    public void stop() { }
    public void start() { }
}
