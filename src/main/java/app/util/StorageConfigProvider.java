/*
 * Returns b_2.c applied to the value from t.O().q0().
 */
package app.util;

import com.anythink.core.common.res.b_2;

public final class StorageConfigProvider {
    public static b_2 defaultConfig() {
        return b_2.c(com.anythink.core.common.c.t.O().q0());
    }
}
