/*
 * Composes two consumers so each value goes to first, then to second; a null second fails when
 * composing, not when a value is accepted.
 */
package app.util;

import java.util.Objects;

import java9.util.function.Consumer;

public final class ConsumerChain {
    public static Consumer andThen(Consumer first, Consumer second) {
        Objects.requireNonNull(second);
        return obj -> {
            first.accept(obj);
            second.accept(obj);
        };
    }
}
