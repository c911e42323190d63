/*
 * Returns a new mutable ArrayList holding s, even when s is null.
 */
package app.util;

import java.util.ArrayList;

public final class SingletonStringList {
    public static ArrayList singleList(String s) {
        ArrayList list = new ArrayList();
        list.add(s);
        return list;
    }
}
