/*
 * Builds a new PerfContext from scene, type, opener and option on each call, with no reuse of
 * earlier ones.
 */
package com.zenvelix.android.performance.data;

import com.zenvelix.android.performance.data.vo.PerfContext;
import com.zenvelix.android.performance.v2.config.Option;

/** Makes the contexts of pages' preloads. */
public class PerfContextManger {
    public PerfContext createContext(String scene, String type, String opener, Option option) {
        return new PerfContext(scene, type, opener, option);
    }
}
