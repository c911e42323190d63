/*
 * Builds RelativeLayout params of the given size with two verb rules enabled, such as
 * ALIGN_PARENT_TOP and CENTER_HORIZONTAL.
 */
package app.util;

import android.widget.RelativeLayout;

public final class RelativeRuleLayout {
    public static RelativeLayout.LayoutParams createRuleLayout(int width, int height, int verb1, int verb2) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(verb1);
        lp.addRule(verb2);
        return lp;
    }
}
