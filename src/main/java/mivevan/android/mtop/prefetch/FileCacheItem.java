package mivevan.android.mtop.prefetch;

import java.io.Serializable;

/**
 * A prefetched response as written to the file cache: the response and when it was fetched.
 */
public class FileCacheItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object response;
    private long timestamp;

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
