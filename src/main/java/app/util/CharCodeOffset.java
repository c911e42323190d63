/*
 * Returns the UTF-16 code of the char at index plus base and offset, e.g. 'A' (65), 1 and 2 give
 * 68.
 */
package app.util;

public final class CharCodeOffset {
    
    public static int charCodeOffset(String text, int index, int base, int offset) {
        return text.charAt(index) + base + offset;
    }
}
