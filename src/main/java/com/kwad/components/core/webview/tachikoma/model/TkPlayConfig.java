/*
 * Carries playback settings (auto play, mute, quality, position) as a JSON-mapped model.
 */
package com.kwad.components.core.webview.tachikoma.model;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseJsonModel;

@KsJson
public class TkPlayConfig extends BaseJsonModel {
    public boolean autoPlay;
    public boolean muted;
    public int quality;
    public long position;
}
