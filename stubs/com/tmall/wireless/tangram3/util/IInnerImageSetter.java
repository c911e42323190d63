// Stand-in for IInnerImageSetter from the maker's SDK (com.tmall.wireless.tangram3.util): only the members the app calls.
package com.tmall.wireless.tangram3.util;

public interface IInnerImageSetter {
    void doLoadImageUrl(Object imageView, String s);
}
