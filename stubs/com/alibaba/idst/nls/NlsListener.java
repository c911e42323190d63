// Stand-in for NlsListener from the maker's SDK (com.alibaba.idst.nls): only the members the app calls.
package com.alibaba.idst.nls;

/** Receives the speech recognizer's results; they are ignored unless a subclass overrides it. */
public class NlsListener {
    public void onRecognizingResult(int status, RecognizedResult result) {
    }

    /** One recognition result: the recognized text, the raw results and the status code. */
    public static class RecognizedResult {
        public String asr_out;
        public String results;
        public int status_code;
    }
}
