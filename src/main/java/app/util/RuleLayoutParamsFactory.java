/*
 * Builds params of the given size carrying one rule tied to a sibling view and one parent-relative
 * rule.
 */
package app.util;

import android.widget.RelativeLayout;

/**
 * 创建 RelativeLayout.LayoutParams，添加两条布局规则
 */
public final class RuleLayoutParamsFactory {

    public static RelativeLayout.LayoutParams createRuleParams(int width, int height,
                                                               int rule1, int anchor, int rule2) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        // rule1 takes anchor as its subject view id; rule2 is set with TRUE.
        lp.addRule(rule1, anchor);
        lp.addRule(rule2);
        return lp;
    }
}
