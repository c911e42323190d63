// Stand-in for the Taobao SDK package com.taobao.android.diva.player.extractor (com.taobao.android.diva.player.extractor): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.extractor;

import android.graphics.Bitmap;

public class CodecOutputSurface {
    public CodecOutputSurface() {
    }
    public CodecOutputSurface(int p0, int p1) {
    }

    public void awaitNewImage() {
        
    }
    public void drawImage(boolean p0) {
        
    }
    public Bitmap appendFrame(int p0) {
        return null;
    }
    public void finish(boolean p0) {
        
    }
    public void setOutputDir(String p0) {
        
    }
    /** The GL surface frames decode into; none is made here, so the decoder writes to its buffers. */
    public android.view.Surface getSurface() {
        return null;
    }
    public void release() {
        
    }
}
