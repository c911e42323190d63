package mivevan.android.appbundle.core.splitload.listener;

/**
 * Told when a split load task ends: all splits loaded, or the code of the first failure.
 */
public interface OnSplitLoadListener {

    void onCompleted();

    void onFailed(int errorCode);
}
