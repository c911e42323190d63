// Stand-in for H5InterceptorListener from the maker's SDK (com.ali.adapt.impl.supplier): only the members the app calls.
package com.ali.adapt.impl.supplier;

public interface H5InterceptorListener {
    boolean onH5Intercepted(String a0);
}
