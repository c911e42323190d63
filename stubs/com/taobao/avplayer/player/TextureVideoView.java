// Stand-in for the DW video player SDK (com.taobao.avplayer.player): only the members the app calls; no service behind it.
package com.taobao.avplayer.player;

import android.view.View;
import com.taobao.avplayer.common.IDWSurfaceTextureListener;

public class TextureVideoView extends View {
    public TextureVideoView() {
        super((android.content.Context) null);
    }

    public int getVideoState() {
        return 0;
    }
    public Object setSurfaceTextureListener(IDWSurfaceTextureListener p0) {
        return null;
    }
}
