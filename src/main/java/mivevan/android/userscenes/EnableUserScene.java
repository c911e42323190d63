package mivevan.android.userscenes;

/**
 * Tells whether user scene tracking is on.
 */
public interface EnableUserScene {
    boolean enable();
}
