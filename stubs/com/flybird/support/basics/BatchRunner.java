// Stand-in for BatchRunner from the maker's SDK (com.flybird.support.basics): only the members the app calls.
package com.flybird.support.basics;

public class BatchRunner {
    public Object e;
    public void a() {
    }
}
