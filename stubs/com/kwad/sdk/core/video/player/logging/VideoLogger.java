// Stand-in for com.kwad.sdk.core.video.player.logging.VideoLogger of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.video.player.logging;

public class VideoLogger {
    public static void log(java.lang.String p0) { }
}
