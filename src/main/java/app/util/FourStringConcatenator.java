/*
 * Joins four strings in order; a null first throws in the StringBuilder constructor, while later
 * nulls append "null".
 */
package app.util;

/**
 * new StringBuilder(first).append(second).append(third).append(fourth).toString()
 */
public final class FourStringConcatenator {

    public static String concatFour(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }
}
