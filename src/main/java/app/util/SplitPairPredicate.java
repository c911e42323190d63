package app.util;

import android.util.Pair;

import androidx.window.embedding.EmbeddingAdapter;

import java.util.Set;
import java.util.function.Predicate;

public final class SplitPairPredicate implements Predicate {
    public final int kind;
    public final EmbeddingAdapter adapter;
    public final Set splitRules;

    public SplitPairPredicate(EmbeddingAdapter adapter, Set splitRules, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.splitRules = splitRules;
    }

    @Override
    public final boolean test(Object object) {
        // Kind 0 tests an activity pair and any other kind an activity-intent pair. The tested object must be an
        // android.util.Pair, or the cast throws.
        switch (kind) {
            case 0:
                return this.adapter.translateActivityPairPredicates(this.splitRules).test((Pair) object);
            default:
                return this.adapter.translateActivityIntentPredicates(this.splitRules).test((Pair) object);
        }
    }
}
