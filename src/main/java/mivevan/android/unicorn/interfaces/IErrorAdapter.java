package mivevan.android.unicorn.interfaces;

/**
 * Told when a page of the web container fails to load.
 */
public interface IErrorAdapter {
    void onError(String url, String errorCode, String description);
}
