package com.zenvelix.android.performance.data.vo;

import android.text.TextUtils;

import com.zenvelix.android.performance.v2.config.Option;

/**
 * A page's preload: the business that opens it (opener), the key of its data (scene) and the data
 * type. Its identifier is the kit's cache key: "type:scene", or scene alone without a type.
 */
public class PerfContext {
    public final String scene;
    public final String type;
    public final String opener;
    public final Option option;

    public PerfContext(String scene, String type, String opener, Option option) {
        this.scene = scene;
        this.type = type;
        this.opener = opener;
        this.option = option;
    }

    public String getIdentifier(String type) {
        return TextUtils.isEmpty(type) ? scene : type + ":" + scene;
    }
}
