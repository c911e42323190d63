/*
 * Carries a title, a subtitle and a visibility flag as a JSON-mapped model.
 */
package com.kwad.components.core.webview.tachikoma.model;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseJsonModel;

@KsJson
public class TkPairConfig extends BaseJsonModel {
    public String subtitle;
    public String title;
    public boolean visible;
}
