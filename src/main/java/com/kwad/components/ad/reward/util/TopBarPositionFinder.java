/*
 * Finds the on-screen Y of the first TextView whose content description is "topBarCallLabel",
 * searching depth-first from the activity's content view. Returns -1 when there is no usable
 * activity, no content view or no such label.
 */
package com.kwad.components.ad.reward.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TopBarPositionFinder {
    public static int getCallLabelY(Activity activity) {
        View findViewById;
        if (activity != null && !activity.isFinishing() && (findViewById = activity.getWindow().getDecorView().findViewById(android.R.id.content)) != null) {
            if (!(findViewById instanceof ViewGroup)) {
                return -1;
            }
            TextView findCallLabel = findCallLabel((ViewGroup) findViewById);
            if (findCallLabel != null) {
                int[] iArr = new int[2];
                findCallLabel.getLocationOnScreen(iArr);
                // getLocationOnScreen fills x then y, so index 1 is the label's top edge in screen
                // pixels.
                return iArr[1];
            }
        }
        return -1;
    }

    private static TextView findCallLabel(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            // Child groups are searched before later siblings, so the first match in depth-first
            // order wins.
            if (childAt instanceof ViewGroup) {
                TextView findCallLabel = findCallLabel((ViewGroup) childAt);
                if (findCallLabel != null) {
                    return findCallLabel;
                }
            } else if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                if (textView != null && "topBarCallLabel".equals(textView.getContentDescription())) {
                    return textView;
                }
            }
        }
        return null;
    }
}
