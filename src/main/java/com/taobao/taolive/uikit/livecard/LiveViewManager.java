/*
 * Finds views by string tag. It checks a tag-to-view cache first; the cache is filled by addView
 * and by earlier successful searches. On a miss, it runs a depth-first search under the host view
 * given to setHostView. Two identity-based containment checks over a view tree are also provided.
 * clearViews empties the cache but keeps the host view.
 */
package com.taobao.taolive.uikit.livecard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class LiveViewManager {
    private Map<String, View> mViewMap = new HashMap<String, View>();
    private ViewGroup mHostView;

    /**
     * A repeated tag replaces the earlier view. A null view or an empty tag is ignored.
     */
    public void addView(String tag, View view) {
        if (view == null || TextUtils.isEmpty(tag)) {
            return;
        }
        if (mViewMap != null) {
            mViewMap.put(tag, view);
        }
    }

    /**
     * Only non-ViewGroup descendants are compared, by identity. ViewGroups are descended into
     * rather than compared, so passing a ViewGroup as view always returns false.
     */
    public boolean hasSubView(View view, ViewGroup viewGroup) {
        if (view == null || viewGroup == null) {
            return false;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (hasSubView(view, (ViewGroup) child)) {
                    return true;
                }
            } else {
                if (view == child) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when hostViewGroup is viewGroup itself or any ViewGroup nested beneath it. The second
     * argument is the root that gets searched. Plain views are never examined.
     */
    public boolean hasSubViewGroup(ViewGroup hostViewGroup, ViewGroup viewGroup) {
        if (hostViewGroup == null || viewGroup == null) {
            return false;
        }
        if (hostViewGroup == viewGroup) {
            return true;
        } else {
            //未找到，从子view中迭代查找
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof ViewGroup) {
                    if (child == hostViewGroup) {
                        return true;
                    }
                    if (hasSubViewGroup(hostViewGroup, (ViewGroup) child)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A cached hit is returned without checking that it still sits under the host view. A miss
     * falls back to the tree search, which yields null if no host view has been set.
     */
    public View getView(String tag) {
        if (TextUtils.isEmpty(tag) || mViewMap == null) {
            return null;
        }
        View view = mViewMap.get(tag);
        if (view != null) {
            return view;
        }
        return findViewById(tag, mHostView);
    }

    /**
     * Pre-order search: each child is tested before its own children, so the first match in that
     * order wins and is cached for later getView calls. A match needs the child's tag to equal the
     * string, as decided by String.equals.
     */
    private View findViewById(String tag, ViewGroup viewGroup) {
        if (TextUtils.isEmpty(tag) || viewGroup == null) {
            return null;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (tag.equals(child.getTag())) {
                if (mViewMap != null) {
                    mViewMap.put(tag, child);
                }
                return child;
            }
            if (child instanceof ViewGroup) {
                View v = findViewById(tag, (ViewGroup)child);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    public void clearViews() {
        if (mViewMap != null) {
            mViewMap.clear();
        }
    }
    
    public void setHostView(ViewGroup hostView) {
        mHostView = hostView;
    }

}
