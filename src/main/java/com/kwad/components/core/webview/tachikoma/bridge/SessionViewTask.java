/*
 * Package-private ViewTask with a no-argument constructor and no fields of its own.
 */
package com.kwad.components.core.webview.tachikoma.bridge;

import com.kwad.sdk.utils.ViewTask;

final class SessionViewTask extends ViewTask {

  public SessionViewTask() {
  }

  // Always throws a NullPointerException.
  @Override
  public final void doTask() {
    throw null;
  }
}
