/*
 * Unboxes value, adds addend and boxes the result; a null value throws NullPointerException.
 */
package app.util;

public final class IntegerAdder {
    public static Integer addInt(Integer value, int addend) {
        return value + addend;
    }
}
