/*
 * Appends index to the builder and uses its whole text to replace each regex match in text; "$" or
 * "\" in it act as replacement syntax.
 */
package app.util;

public final class RegexReplacer {
    public static String replaceWithIndex(StringBuilder builder, int index, String text, String regex) {
        builder.append(index);
        return text.replaceAll(regex, builder.toString());
    }
}
