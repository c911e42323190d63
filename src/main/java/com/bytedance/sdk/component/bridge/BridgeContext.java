/*
 * Holds the Android Context that bridge calls read through getContext.
 */
package com.bytedance.sdk.component.bridge;

import android.content.Context;

public class BridgeContext {

  Context context;

  String name;

  public Context getContext() {
    return context;
  }
}
