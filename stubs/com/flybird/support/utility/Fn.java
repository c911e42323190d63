// Stand-in for Fn from the maker's SDK (com.flybird.support.utility): only the members the app calls.
package com.flybird.support.utility;

public interface Fn {
    Object apply(Object input);
}
