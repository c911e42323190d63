/*
 * Thin delegate returning StringBuilderFactory2.newBuilder for a prefix, used to start log
 * messages.
 */
package cn.evvitra.ad.inland.core;

import app.util.StringBuilderFactory2;

public final class StringBuilderFactory {

  public static StringBuilder createBuilder(String prefix) {
    return StringBuilderFactory2.newBuilder(prefix);
  }
}
