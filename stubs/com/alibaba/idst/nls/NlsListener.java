// Stand-in for NlsListener from the maker's SDK (com.alibaba.idst.nls): only the members the app calls.
package com.alibaba.idst.nls;

/** Receives the speech recognizer's results. */
public interface NlsListener {
    void onRecognizingResult(int status, RecognizedResult result);

    /** One recognition result: the recognized text, the raw results and the status code. */
    class RecognizedResult {
        public String asr_out;
        public String results;
        public int status_code;
    }
}
