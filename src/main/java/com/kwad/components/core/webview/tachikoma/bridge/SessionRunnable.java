/*
 * Package-private Runnable with a no-argument constructor and no state.
 */
package com.kwad.components.core.webview.tachikoma.bridge;

final class SessionRunnable implements Runnable {

  SessionRunnable() {
  }

  // Always throws a NullPointerException.
  @Override
  public final void run() {
    throw null;
  }
}
