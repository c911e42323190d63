/*
 * Adds two verb-only rules to the given params in place, then returns whatever xb.U yields for
 * context and f.
 */
package app.util;

import android.content.Context;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.core.a.xb;

/**
 * 将两条布局规则添加到 RelativeLayout.LayoutParams 上，
 * 并返回 xb.U(context, f) 的结果
 */
public final class RuleLayoutDensity {

    public static int applyRulesAndDp(RelativeLayout.LayoutParams layoutParams,
                                      int rule1,
                                      int rule2,
                                      Context context,
                                      float f) {
        // addRule(verb) sets the rule with anchor TRUE, so it suits parent-relative rules such as
        // ALIGN_PARENT_RIGHT that take no sibling id.
        layoutParams.addRule(rule1);
        layoutParams.addRule(rule2);

        return xb.U(context, f);
    }
}
