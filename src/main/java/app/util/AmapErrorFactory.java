/*
 * Hands a JSON failure, its category and its detail to fs.i, then returns, rather than throws, an
 * AMapException holding the message.
 */
package app.util;

import com.amap.api.col._3sl.fs;
import com.amap.api.services.core.AMapException;

import org.json.JSONException;

public final class AmapErrorFactory {
    public static AMapException amapError(JSONException exception, String category, String detail, String message) {
        fs.i(exception, category, detail);
        return new AMapException(message);
    }

}
