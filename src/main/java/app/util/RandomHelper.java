/*
 * Returns a value in 0 to bound−1 from a fresh Random; bound ≤ 0 throws IllegalArgumentException.
 */
package app.util;

import java.util.Random;

public final class RandomHelper {
    public static int randomInt(int bound) {
        Random random = new Random();
        return random.nextInt(bound);
    }
}
