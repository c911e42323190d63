/*
 * Adapts window-embedding rule data into a Predicate, rebuilding the translated predicate on every
 * test call. Kind 0 tests an Activity against a set, kind 1 tests an Intent against a set, and the
 * SplitRule constructor sets kind 2 to test WindowMetrics.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowMetrics;

import androidx.window.embedding.EmbeddingAdapter;
import androidx.window.embedding.SplitRule;

import java.util.Set;
import java.util.function.Predicate;

public final class PredicateRouter implements Predicate {
    public final int kind;
    public final Object target;

    public PredicateRouter(Set set, int kind) {
        this.kind = kind;
        this.target = set;
    }

    @Override
    public final boolean test(Object obj) {
        // A router built from a set with kind 2 or more reaches the default branch and throws
        // ClassCastException when casting the set to SplitRule.
        switch (kind) {
            case 0:
                return new EmbeddingAdapter().translateActivityPredicates((Set) this.target).test((Activity) obj);
            case 1:
                return new EmbeddingAdapter().translateIntentPredicates((Set) this.target).test((Intent) obj);
            default:
                return new EmbeddingAdapter().translateParentMetricsPredicate((SplitRule) this.target).test((WindowMetrics) obj);
        }
    }

    public PredicateRouter(SplitRule splitRule) {
        this.kind = 2;
        this.target = splitRule;
    }
}
