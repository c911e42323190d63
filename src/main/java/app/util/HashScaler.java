/*
 * Adds offset to the text's hash and multiplies by factor; int overflow wraps around.
 */
package app.util;

public final class HashScaler {
    public static int hashScale(String text, int offset, int factor) {
        return (text.hashCode() + offset) * factor;
    }
}
