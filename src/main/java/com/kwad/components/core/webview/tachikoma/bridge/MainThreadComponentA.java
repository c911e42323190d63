/*
 * Abstract BridgeComponent base whose constructor creates a Handler bound to the main looper.
 */
package com.kwad.components.core.webview.tachikoma.bridge;

import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.components.BridgeComponent;

public abstract class MainThreadComponentA implements BridgeComponent {
  public MainThreadComponentA() {
    new Handler(Looper.getMainLooper());
  }
}
