/*
 * Callback interface with a start notification and a text message notification.
 */
package com.kwad.sdk.core.shake;

public interface ShakeCallback {

  void onStart();

  void onInfo(String msg);
}
