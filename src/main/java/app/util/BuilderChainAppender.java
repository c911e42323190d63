/*
 * Appends value to builder, copies builder's whole text and then text onto chain, and returns a
 * new builder holding newText; both passed builders keep what was added.
 */
package app.util;

public final class BuilderChainAppender {
    
    public static StringBuilder chainAppend(StringBuilder builder, int value, StringBuilder chain, String text, String newText) {
        builder.append(value);
        chain.append(builder.toString());
        chain.append(text);
        return new StringBuilder().append(newText);
    }
}
