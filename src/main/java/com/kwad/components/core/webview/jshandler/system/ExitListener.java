/*
 * Receives exit requests; onCreate and onUnbind default to doing nothing.
 */
package com.kwad.components.core.webview.jshandler.system;

public interface ExitListener {
  void onExit();
    default void onCreate() {}
    default void onUnbind() {}
}
