package mivevan.android.zenvelixWaterMark;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Helpers of the screen watermark.
 */
public final class WaterMarkUtils {

    private WaterMarkUtils() {
    }

    /** The fragment the user sees: the last added one that is visible; null when none is. */
    public static Fragment getCurrentFragment(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
