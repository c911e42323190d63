package com.zenvelix.android.performancev2.protocol;

/** A Java function handed to or from the JS side of a task: one argument in, one result out. */
public interface IJSFunction {
    Object call(Object object);
}
