package com.taobao.trip.commonui.instrumented.imageview;

/**
 * A view that tracks the loading of its image under a label.
 */
public interface Instrumented {

    void initInstrumentation(String label);
}
