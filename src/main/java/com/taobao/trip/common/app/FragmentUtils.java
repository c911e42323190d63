/*
 * Finds the visible business fragment of the top activity. getCurrentFragment() takes
 * TripBaseActivity's top activity and scans its support fragment manager from the last fragment to
 * the first. The first fragment that passes isTripPage is returned, except that a fragment tagged
 * "home_main" is replaced by a search of its own child manager. A result that is not a
 * TripBaseFragment becomes null, and getLkFromCurrentFragment reads getPrismLk from whatever is
 * found.
 */
package com.taobao.trip.common.app;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Fragment工具类
 */
public class FragmentUtils {

    /**
     * 从后往前查找页面栈中可见的业务页面Fragment，遇到首页则继续在其子Fragment中查找
     */
    private static Fragment findTripFragment(FragmentManager manager) {
        if (manager == null)
            return null;
        List<Fragment> fragments = manager.getFragments();
        if (fragments == null || fragments.size() <= 0)
            return null;
        // The first match from the end wins. For example, with fragments [A tagged "a", B hidden,
        // C untagged], C and B are rejected and A is returned.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (isTripPage(fragment)) {
                if ("home_main".equals(fragment.getTag())) {
                    // The child search's result is returned even when it is null; the scan does
                    // not go on to earlier fragments.
                    return findTripFragment(fragment.getChildFragmentManager());
                }
                return fragment;
            }
        }
        return null;
    }

    public static boolean isTripPage(Fragment fragment) {
        // Fragments that are hidden or untagged are excluded, as are those with automatic
        // "android:switcher" tags such as the ones FragmentPagerAdapter assigns.
        return fragment != null && !fragment.isHidden() && !TextUtils.isEmpty(fragment.getTag()) && !fragment.getTag().startsWith("android:switcher");
    }


    /**
     * 每个activity可能对应着多个Fragment，需要动态获取顶部Activity下当前的Fragment
     */
    public static TripBaseFragment getCurrentFragment() {
        TripBaseActivity topActivity = TripBaseActivity.getTopActivity();
        if (topActivity != null) {
            Fragment fragment = getCurrentFragment(topActivity); //拿到当前的Fragment
            if (fragment instanceof TripBaseFragment) {
                return (TripBaseFragment) fragment;
            }
        }
        return null;
    }

    public static Object getLkFromCurrentFragment() {
        TripBaseFragment fragment = getCurrentFragment();
        // Returns null when no current TripBaseFragment exists.
        return fragment != null ? fragment.getPrismLk() : null;
    }

    /**
     * 获取当前FragmentActivity中的Fragment
     */
    public static Fragment getCurrentFragment(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        return findTripFragment(manager);
    }
}
