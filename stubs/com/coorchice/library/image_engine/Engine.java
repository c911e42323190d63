// Stand-in for com.coorchice.library.image_engine.Engine of the SuperTextView library (not served); members are the ones the code calls.
package com.coorchice.library.image_engine;

public interface Engine {
    default void a(java.lang.String p0, com.coorchice.library.ImageEngine.Callback p1) {}
}
