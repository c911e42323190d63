package mivevan.android.appbundle.installer;

/**
 * Told when the silent install queue has finished its running installs.
 */
public interface StateCompletedListener {

    void onCompleted();
}
