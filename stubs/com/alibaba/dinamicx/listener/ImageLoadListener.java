// Stand-in for ImageLoadListener from the maker's SDK (com.alibaba.dinamicx.listener): only the members the app calls.
package com.alibaba.dinamicx.listener;

public interface ImageLoadListener {
}
