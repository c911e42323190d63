// Stand-in for AURAExtensionManager from the maker's SDK (com.alibaba.android.aura): only the members the app calls.
package com.alibaba.android.aura;

import java.util.ArrayList;
import java.util.List;

/** The AURA engine is not here: no extension is ever registered, so every lookup is empty. */
public class AURAExtensionManager {
    public <T> List<T> f(Class<T> type) {
        return new ArrayList<>();
    }
}
