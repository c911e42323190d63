/*
 * Callback told the value a switch resolved to, once it has been read.
 */
package mivevan.android.launchman.switcher;

public interface SwitchUpdater {
    void consume(boolean isOpen);
}
