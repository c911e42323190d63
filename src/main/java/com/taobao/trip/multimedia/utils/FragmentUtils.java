/*
 * Finds the fragment currently shown as a main page in an activity. getTopFragment asks
 * findVisibleFragment to scan the activity's support fragment manager. A fragment counts only when
 * it is not hidden and its tag is exactly one of four page names. The result is null when nothing
 * matches.
 */
package com.taobao.trip.multimedia.utils;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Fragment管理工具类
 *
 */
public class FragmentUtils {
    /**
     * 获取可见的fragment
     *
     * @param activity
     * @return
     */
    public static Fragment getTopFragment(FragmentActivity activity) {
        // activity must be non-null; its fragment manager is read without a check.
        return findVisibleFragment(activity.getSupportFragmentManager());
    }

    /**
     * 递归查找可见fragment
     *
     * @param manager
     * @return
     */
    private static Fragment findVisibleFragment(FragmentManager manager) {
        if (manager == null) {
            return null;
        }

        List<Fragment> fragments = manager.getFragments();
        // An empty fragment list yields null right away.
        if (fragments == null || fragments.size() <= 0) {
            return null;
        }

        // Scanning from the end returns the most recently added matching fragment. For example,
        // with tags [Home, Mine] both shown, Mine is returned.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (isVisibleFragment(fragment)) {
                if ("home_main".equals(fragment.getTag())) {
                    return findVisibleFragment(fragment.getChildFragmentManager());
                } else {
                    return fragment;
                }
            }
        }

        return null;
    }



    private static boolean isVisibleFragment(Fragment fragment) {
        if (fragment == null) {
            return false;
        }

        if (fragment.isHidden()) {
            return false;
        }

        // Untagged fragments never count, because the match is by tag alone.
        if (TextUtils.isEmpty(fragment.getTag())) {
            return false;
        }

        return isVisiblePage(fragment.getTag());
    }

    private static boolean isVisiblePage(String pageName) {
        // Exact, case-sensitive comparison, so "home" or "HOME" does not match.
        if ("Journey".equals(pageName) ||
                "Discovery".equals(pageName) ||
                "Mine".equals(pageName) ||
                "Home".equals(pageName)) {
            return true;
        }
        return false;
    }

}
