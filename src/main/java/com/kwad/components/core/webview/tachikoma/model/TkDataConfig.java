/*
 * JSON-mapped model holding a result code, an integer value and a message.
 */
package com.kwad.components.core.webview.tachikoma.model;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseJsonModel;

@KsJson
public class TkDataConfig extends BaseJsonModel {
    public int code;
    public int value;
    public String message;

    public TkDataConfig() {
    }

    /**
     * Sets only code and message; value stays 0 unless assigned afterwards.
     */
    public TkDataConfig(int errorCode, String errorMessage) {
        this.code = errorCode;
        this.message = errorMessage;
    }
}
