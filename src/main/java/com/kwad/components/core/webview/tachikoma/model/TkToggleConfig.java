/*
 * Carries an enabled flag and an integer value as a JSON-mapped model.
 */
package com.kwad.components.core.webview.tachikoma.model;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseJsonModel;

@KsJson
public class TkToggleConfig extends BaseJsonModel {
    public boolean enabled;
    public int value;
}
