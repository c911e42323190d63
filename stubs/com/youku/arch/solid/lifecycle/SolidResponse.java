// Stand-in for SolidResponse from the maker's SDK (com.youku.arch.solid.lifecycle): only the members the app calls.
package com.youku.arch.solid.lifecycle;

public class SolidResponse {
    public Object b;
    public Object status;
}
