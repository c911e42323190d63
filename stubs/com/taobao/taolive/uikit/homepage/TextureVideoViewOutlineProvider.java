// Stand-in for the live-room SDK (com.taobao.taolive.uikit.homepage): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.homepage;

public class TextureVideoViewOutlineProvider {
    public TextureVideoViewOutlineProvider() {
    }
    public TextureVideoViewOutlineProvider(int p0) {
    }
}
