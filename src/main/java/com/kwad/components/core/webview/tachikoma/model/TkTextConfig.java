/*
 * Carries a label, a text and integer start and end positions as a JSON-mapped model.
 */
package com.kwad.components.core.webview.tachikoma.model;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseJsonModel;

@KsJson
public class TkTextConfig extends BaseJsonModel {
    public String label;
    public String text;
    public int start;
    public int end;
}
