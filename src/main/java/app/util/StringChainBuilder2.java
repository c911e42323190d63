/*
 * Starts a new builder holding four strings in order, returned open for further appends; a null
 * string appears as "null".
 */
package app.util;

public final class StringChainBuilder2 {
    public static java.lang.StringBuilder buildChain(java.lang.String first, java.lang.String second, java.lang.String third, java.lang.String fourth) {
        return new java.lang.StringBuilder().append(first).append(second).append(third).append(fourth);
    }
}
