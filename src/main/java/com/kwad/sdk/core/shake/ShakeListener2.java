package com.kwad.sdk.core.shake;

/**
 * onShake receives the filtered acceleration magnitude that reached the detector's threshold.
 */
public interface ShakeListener2 {

  /** Called when shaking is detected. */
  void onShake(double acceleration);

  /** Called when failed to listen */
  void onFailed();
}
