/*
 * Runs two BiConsumers on the same pair of arguments, first and then second; if first throws,
 * second is not run.
 */
package app.util;

import java9.util.function.BiConsumer;

public final class BiConsumerChain {
    public static void acceptInOrder(BiConsumer first, BiConsumer second, Object t, Object u) {
        first.accept(t, u);
        second.accept(t, u);
    }

    public static void acceptBoth(BiConsumer first, BiConsumer second, Object t, Object u) {
        acceptInOrder(first, second, t, u);
    }
}
