package mivevan.android.uniapi;

/**
 * One on/off switch of the app.
 */
public interface Switch {

    boolean isEnabled();
}
