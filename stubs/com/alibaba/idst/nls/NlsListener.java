// Stand-in for NlsListener from the maker's SDK (com.alibaba.idst.nls): only the members the app calls.
package com.alibaba.idst.nls;

public interface NlsListener {
    void onRecognizingResult(int status, Object result);

    public static class RecognizedResult {
    }
}
