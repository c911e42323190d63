/*
 * Appends the exception's message, or "null" when it has none, and returns the builder text.
 */
package app.util;

import java.io.IOException;

public final class IoExceptionMessage {
    public static String appendMessage(IOException e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }
}
