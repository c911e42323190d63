package mivevan.android.launchman;

import android.app.Activity;

/**
 * Opens the first user page in place of the default callback once launch is done. Found through
 * ServiceLoader; only implementations annotated with {@link LaunchJumperMark} are used.
 */
public interface LaunchJumper {

    /**
     * @param top the most recently created main activity
     * @return true if this jumper opened the page, so that no other jumper or the default
     *         callback runs
     */
    boolean jump(Activity top);
}
