/*
 * Callback pair reporting a finished ad load, or a failure carrying an AdError.
 */
package com.anythink.core.common.callback;

import com.anythink.core.api.AdError;

public interface AdLoadCallback {
  void onAdLoaded();
  void onLoadFailed(AdError error);
}
