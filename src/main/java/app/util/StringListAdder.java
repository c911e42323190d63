/*
 * Adds a, b, c and d to the end of list in that order, keeping duplicates and nulls.
 */
package app.util;

import java.util.ArrayList;

public final class StringListAdder {
    public static void addFour(ArrayList list, String a, String b, String c, String d) {
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
    }
}
