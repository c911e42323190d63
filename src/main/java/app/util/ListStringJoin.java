/*
 * Appends the list's string form, such as "[a, b]", then a char, and returns the text.
 */
package app.util;

import java.util.List;

public final class ListStringJoin {
    public static String appendListAndChar(StringBuilder sb, List list, char ch) {
        sb.append(list);
        sb.append(ch);
        return sb.toString();
    }
}
