package com.taobao.trip.home.dinamicx.jim.guesslike.secondtab;

import com.taobao.android.dxcontainer.DXContainerModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The waterfall model of each guess-you-like second tab already loaded, by guess item id.
 */
public class GYLSecondTabManager {
    private final Map<String, DXContainerModel> cache = new HashMap<>();

    public void cacheModel(String guessItemId, DXContainerModel model) {
        cache.put(guessItemId, model);
    }

    public DXContainerModel getCacheModel(String guessItemId) {
        return cache.get(guessItemId);
    }

    public void clear() {
        cache.clear();
    }
}
