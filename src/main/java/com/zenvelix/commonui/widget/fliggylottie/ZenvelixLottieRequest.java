package com.zenvelix.commonui.widget.fliggylottie;

/**
 * What to load: the animation URL (http(s) or asset://), whether to play it once set, and
 * whether the memory cache is used (memoryPolicy 1) or skipped (2).
 */
public class ZenvelixLottieRequest {
    public String url;
    public boolean needPlay;
    public int memoryPolicy = 1;
}
