package com.zenvelix.android.performance.data.parse;

import android.os.Bundle;

import java.util.HashMap;

/** Turns a business's preload response into the data to cache, by key; null when it keeps none. */
public interface IDataConvert {
    HashMap<String, Object> covert(Object response, Bundle bundle);
}
