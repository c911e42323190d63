// Stand-in for com.coorchice.library.ImageEngine of the SuperTextView library (not served): holds the image Engine the app installs and loads images through it.
package com.coorchice.library;

import android.graphics.drawable.Drawable;

import com.coorchice.library.image_engine.Engine;

public class ImageEngine {
    /** Receives a loaded image. */
    public interface Callback {
        void a(Drawable drawable);
    }

    private static volatile Engine engine;

    /** install */
    public static void b(Engine e) {
        engine = e;
    }

    /** Loads through the installed engine; with none installed nothing is loaded. */
    static void load(String url, Callback callback) {
        Engine e = engine;
        if (e != null && url != null && callback != null) {
            e.a(url, callback);
        }
    }
}
