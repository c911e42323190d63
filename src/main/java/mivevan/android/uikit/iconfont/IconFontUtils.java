package mivevan.android.uikit.iconfont;

import android.text.TextUtils;

/**
 * Turns icon codes into the text an IconFontTextView draws.
 */
public class IconFontUtils {

    /**
     * Decodes "&#xE61C;" (one or more entities, the ';' optional at the end) into the glyph
     * characters; text that is not an entity is kept.
     */
    public static String decodeIconCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return code;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < code.length()) {
            if (code.startsWith("&#x", i)) {
                int end = code.indexOf(';', i);
                String hex = code.substring(i + 3, end < 0 ? code.length() : end);
                try {
                    sb.appendCodePoint(Integer.parseInt(hex, 16));
                    i = end < 0 ? code.length() : end + 1;
                    continue;
                } catch (NumberFormatException e) {
                    // not an entity: kept as text
                }
            }
            sb.append(code.charAt(i));
            i++;
        }
        return sb.toString();
    }

    /** An icon given as an entity, or as its hex code alone, made into its glyph. */
    public static String getIconFontText(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return icon;
        }
        if (icon.startsWith("&#x")) {
            return decodeIconCode(icon);
        }
        if (icon.matches("(?i)[0-9a-f]{4,5}")) {
            return new String(Character.toChars(Integer.parseInt(icon, 16)));
        }
        return icon;
    }
}
