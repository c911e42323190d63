/*
 * Composes two java9 Functions. andThen and compose return a ComposedFunction with mode 0 or 1;
 * its apply calls andThenApply or composeApply here, and these run applyAndThen (second after
 * first) or applyCompose (first after second).
 */
package app.util;

import java.util.Objects;

import java9.util.function.Function;

public final class FunctionCompose {
    public static Object applyAndThen(Function first, Function second, Object value) {
        return second.apply(first.apply(value));
    }

    public static Object applyCompose(Function first, Function second, Object value) {
        return first.apply(second.apply(value));
    }

    public static Function andThen(Function first, Function second) {
        // Only second is checked here, so a null first shows up later as a NullPointerException
        // when the result is applied.
        Objects.requireNonNull(second);
        return new ComposedFunction(first, second, 0);
    }

    public static Function compose(Function first, Function second) {
        Objects.requireNonNull(second);
        return new ComposedFunction(first, second, 1);
    }

    public static Object andThenApply(Function first, Function second, Object value) {
        return applyAndThen(first, second, value);
    }

    public static Object composeApply(Function first, Function second, Object value) {
        return applyCompose(first, second, value);
    }

}
