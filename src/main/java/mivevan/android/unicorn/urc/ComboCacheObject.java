package mivevan.android.unicorn.urc;

import java.util.Map;

/**
 * A combo response put together from cached parts: the joined text, headers, and whether every
 * part came from the cache.
 */
public class ComboCacheObject {
    public String data;
    public Map<String, String> headers;
    public boolean fromCache;
}
