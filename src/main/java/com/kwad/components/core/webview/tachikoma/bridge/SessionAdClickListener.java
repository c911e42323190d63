/*
 * Click listener that holds a SessionViewTask in a package-visible field with no initializer.
 */
package com.kwad.components.core.webview.tachikoma.bridge;

import com.kwad.components.core.download.helper.AdClickLauncher;

import java.util.Objects;

final class SessionAdClickListener implements AdClickLauncher.ClickListener {
  SessionViewTask viewTask;

  SessionAdClickListener() {
  }

  // Always throws a NullPointerException.
  @Override
  public final void onAdClicked() {
    // When viewTask was never assigned, this throws the NullPointerException.
    Objects.requireNonNull(viewTask);
    throw null;
  }
}
