// Stand-in for SolidResponse from the maker's SDK (com.youku.arch.solid.lifecycle): only the members the app calls.
package com.youku.arch.solid.lifecycle;

public class SolidResponse {
    public com.youku.arch.solid.Status b;
    public com.youku.arch.solid.Status status;
}
