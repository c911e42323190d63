package mivevan.android.jsbridge;

/**
 * Receives the result string of a JS API call for the page.
 */
public interface JsCallback {
    void onResult(String result);
}
