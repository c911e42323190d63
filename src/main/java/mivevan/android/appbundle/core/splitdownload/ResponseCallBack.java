package mivevan.android.appbundle.core.splitdownload;

/**
 * Hears the answer of a split info request.
 */
public interface ResponseCallBack {

    void onCompleted(String response);

    void onError(int code, String message);
}
