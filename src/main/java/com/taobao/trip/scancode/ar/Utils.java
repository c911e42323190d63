/*
 * Shows the views whose list indices appear in a comma-separated string and hides all others,
 * unless a patch registered on $surgeonFlag takes the call.
 */
package com.taobao.trip.scancode.ar;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Arrays;
import java.util.List;

public class Utils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * visibleIndices lists view indices to show, comma-separated, for example "0,2" shows views 0 and
     * 2 and hides the rest.
     */
    public static void setItemsVisibility(List<View> views, String visibleIndices) {
        ISurgeon fieldChecker = $surgeonFlag;
        if (InstrumentAPI.support(fieldChecker, "1")) {
            fieldChecker.surgeon$dispatch("1", new Object[]{views, visibleIndices});
            return;
        }
        // Indices are matched as exact strings, so " 1" or "01" does not show view 1; an empty
        // string splits to one empty part, matches nothing, and hides every view.
        String[] split = visibleIndices.split(",");
        boolean hideAll = false;
        // Only a string made of commas alone, such as ",,", splits to zero parts, because trailing
        // empty parts are dropped.
        if (split.length == 0) {
            hideAll = true;
        }
        List<String> asList = Arrays.asList(split);
        for (int i = 0; i < views.size(); i++) {
            if (hideAll) {
                views.get(i).setVisibility(View.GONE);
            } else if (asList.contains(String.valueOf(i))) {
                views.get(i).setVisibility(View.VISIBLE);
            } else {
                views.get(i).setVisibility(View.GONE);
            }
        }
    }
}
