// Stand-in for the ANet network library (anet.channel): string helpers.
package anet.channel.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static String concatString(String... parts) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            out.append(part);
        }
        return out.toString();
    }
}
