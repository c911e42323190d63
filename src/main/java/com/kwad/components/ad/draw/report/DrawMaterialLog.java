/*
 * Message sent about loading a draw ad's material, serialized through @KsJson, carrying the event
 * type, material type, ad log id and load duration.
 */
package com.kwad.components.ad.draw.report;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.commercial.model.CommercialMsg;

@KsJson
public class DrawMaterialLog extends CommercialMsg {
    public int eventType;
    public int materialType;
    public String adLogId;
    public long durationMs;
    public com.kwad.sdk.commercial.model.CommercialMsg setAdTemplate(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
}
