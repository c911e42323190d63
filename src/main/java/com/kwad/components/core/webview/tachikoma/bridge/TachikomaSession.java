/*
 * Bridge component that holds page parameters, an optional page callback and any download helpers
 * for one session, and marks itself ready once it is constructed.
 */
package com.kwad.components.core.webview.tachikoma.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.core.download.helper.ApkDownloadHelper;
import com.kwad.sdk.components.BridgeComponent;
import com.kwad.sdk.core.webview.AdWebViewParams;
import com.kwad.sdk.core.webview.page.listener.PageCallback;

import java.util.ArrayList;
import java.util.List;

public final class TachikomaSession implements BridgeComponent {

  /**
   * Holds zero or one helper after construction; a null helper leaves the list empty.
   */
  private List<ApkDownloadHelper> adTemplates;

  protected final AdWebViewParams jsBridge;

  @Nullable
  private PageCallback pageCallback;

  private boolean ready;

  public TachikomaSession(@NonNull AdWebViewParams jsBridge, @Nullable ApkDownloadHelper adTemplate,
                          @Nullable PageCallback pageCallback, boolean isAdJs) {
    this.adTemplates = new ArrayList<>();
    this.jsBridge = jsBridge;
    if (adTemplate != null) {
      // Mode 1 is set before the helper is stored, so each stored helper has it.
      adTemplate.setMode(1);
      adTemplates.add(adTemplate);
    }
    this.pageCallback = pageCallback;
    this.ready = true;
  }
}
