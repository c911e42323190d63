/*
 * Creates params of the given size with a single rule whose subject is the view id anchor; create
 * is an alias.
 */
package app.util;

import android.widget.RelativeLayout;

public final class RuleLayoutParamsFactory2 {

    public static RelativeLayout.LayoutParams createRuleParams(int w, int h, int rule1, int anchor) {
        RelativeLayout.LayoutParams blur = new RelativeLayout.LayoutParams(w, h);
        // A later addRule call with the same verb would replace this anchor.
        blur.addRule(rule1, anchor);
        return blur;
    }

    public static RelativeLayout.LayoutParams create(int w, int h, int rule1, int anchor) {
        return createRuleParams(w, h, rule1, anchor);
    }
}
