// Stand-in for com.anythink.basead.exoplayer.VideoFormat of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.exoplayer;

public class VideoFormat {
}
