/*
 * Carries an integer value and a rewarded flag as a JSON-mapped model.
 */
package com.kwad.components.core.webview.tachikoma.model;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseJsonModel;

@KsJson
public class TkRewardConfig extends BaseJsonModel {
    public int value;
    public boolean rewarded;
}
