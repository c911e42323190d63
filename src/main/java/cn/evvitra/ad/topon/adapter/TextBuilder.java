/*
 * Wraps StringBuilderFactory2.newBuilder; the adapters build their appended log messages from its
 * result.
 */
package cn.evvitra.ad.topon.adapter;

import app.util.StringBuilderFactory2;

public final class TextBuilder {
    public static StringBuilder newStringBuilder(String blank_tag) {
        return StringBuilderFactory2.newBuilder(blank_tag);
    }
}
