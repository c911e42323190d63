// Stand-in for InternalErrorListener from the maker's SDK (com.alibaba.dinamicx.listener): only the members the app calls.
package com.alibaba.dinamicx.listener;

public interface InternalErrorListener {
    void onError(int a0, String a1, java.util.Map<String,Object> a2);
}
