// Stand-in for the media-play SDK (com.taobao.mediaplay): only the members the app calls; no service behind it.
package com.taobao.mediaplay;

public class MediaType {
    public static final String VIDEO = "VIDEO";
}
