package mivevan.android.fusion.mtop.cache;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;

/**
 * The file format of an offline cache entry: the header, the time it was written and its
 * lifetime in ms (8 bytes each), then the content.
 */
public class ZenvelixCacheUtils {

    private static final int TIME_BYTES = 16;

    public static byte[] buildCacheItem(byte[] header, byte[] content, long expireMs) {
        byte[] body = content == null ? new byte[0] : content;
        return ByteBuffer.allocate(header.length + TIME_BYTES + body.length)
                .put(header)
                .putLong(System.currentTimeMillis())
                .putLong(expireMs)
                .put(body)
                .array();
    }

    /**
     * The time the entry was written; -1 when it has expired or is not an entry of this format.
     * A lifetime of 0 or less never expires.
     */
    public static long parseTimestamp(byte[] item) {
        byte[] header = ZenvelixCacheManager.ITEM_HEADER;
        if (item == null || item.length < header.length + TIME_BYTES
                || !Arrays.equals(Arrays.copyOf(item, header.length), header)) {
            return -1;
        }
        ByteBuffer buffer = ByteBuffer.wrap(item, header.length, TIME_BYTES);
        long written = buffer.getLong();
        long expireMs = buffer.getLong();
        if (expireMs > 0 && System.currentTimeMillis() > written + expireMs) {
            return -1;
        }
        return written;
    }

    public static byte[] extractContent(byte[] item) {
        int start = ZenvelixCacheManager.ITEM_HEADER.length + TIME_BYTES;
        return Arrays.copyOfRange(item, start, item.length);
    }

    /** The directory name of a cache key: lower case, with characters unsafe in file names replaced. */
    public static String formatKey(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        return key.toLowerCase(Locale.US).replaceAll("[^a-z0-9._-]", "_");
    }
}
