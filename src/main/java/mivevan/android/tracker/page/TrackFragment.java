package mivevan.android.tracker.page;

import androidx.fragment.app.Fragment;

/**
 * A page that shows fragments and tells which one is in front, so that one is tracked.
 */
public interface TrackFragment {
    Fragment getCurrentFragment();
}
