/*
 * Appends the object's Class, whose text reads like "class java.lang.String", and returns the
 * builder text.
 */
package app.util;

public final class ClassNameAppender {
    public static String appendClassName(java.lang.Object object, java.lang.StringBuilder builder) {
        builder.append(object.getClass());
        return builder.toString();
    }
}
