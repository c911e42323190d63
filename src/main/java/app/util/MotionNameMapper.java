/*
 * Converts between four motion names and the indexes 0 to 3 in both directions; each of the four
 * names maps to an index that maps back to the same name.
 */
package app.util;

public final class MotionNameMapper {
    public static int toMotionIndex(String name) {
        // Null and any unmatched name, including case variants such as "Nod", give -1.
        if (name == null) return -1;
        switch (name) {
            case "eyebrow":
                return 1;
            case "nod":
                return 3;
            case "blink":
                return 2;
            case "openmouth":
                return 0;
            default:
                return -1;
        }
    }

    /**
     * Indexes outside 0 to 3, e.g. 4 or -1, give an empty string.
     */
    public static String toMotionName(int index) {
        switch (index) {
            case 0:
                return "openmouth";
            case 1:
                return "eyebrow";
            case 2:
                return "blink";
            case 3:
                return "nod";
            default:
                return "";
        }
    }
}
