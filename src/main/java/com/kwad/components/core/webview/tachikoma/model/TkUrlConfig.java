/*
 * Carries one URL string as a JSON-mapped model, with no logic.
 */
package com.kwad.components.core.webview.tachikoma.model;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseJsonModel;

@KsJson
public class TkUrlConfig extends BaseJsonModel {
    public String url;
}
