// Stand-in for the Taobao UI kit (com.taobao.uikit.extend.feature.features): only the members the app calls; no service behind it.
package com.taobao.uikit.extend.feature.features;

public class ImageLoadFeature {
    public void resume() {
        
    }
    public void pause() {
        
    }
}
