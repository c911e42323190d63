// Stand-in for com.coorchice.library.image_engine.Engine of the SuperTextView library (not served): an image loader the app plugs in.
package com.coorchice.library.image_engine;

import com.coorchice.library.ImageEngine;

public interface Engine {
    void a(String url, ImageEngine.Callback callback);
}
