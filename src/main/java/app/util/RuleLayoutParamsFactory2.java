package app.util;

import android.widget.RelativeLayout;

public final class RuleLayoutParamsFactory2 {

    public static RelativeLayout.LayoutParams createRuleParams(int w, int h, int rule1, int anchor) {
        RelativeLayout.LayoutParams blur = new RelativeLayout.LayoutParams(w, h);
        blur.addRule(rule1, anchor);
        return blur;
    }
}
