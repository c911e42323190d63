package com.zenvelix.android.performancev2.data;

import com.zenvelix.android.performancev2.config.Option;
import com.zenvelix.android.performancev2.data.vo.PerfContext;

/** Makes the context that names one cached result. */
public class PerfContextManger {
    public static PerfContext createContext(String keyId, String biz, String uniqueId, Option option) {
        return new PerfContext(keyId, biz, uniqueId, option);
    }
}
