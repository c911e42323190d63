// Stand-in for ISoProcessor from the maker's SDK (com.youku.arch.solid.processor): only the members the app calls.
package com.youku.arch.solid.processor;

public interface ISoProcessor {
    byte[] process(byte[] a0);
}
