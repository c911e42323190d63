/*
 * JSON-mapped playback-end report whose helpers interpret the text state and the text duration.
 */
package com.kwad.components.core.webview.tachikoma.model;

import android.text.TextUtils;

import com.kwad.sdk.core.log.AdLog;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.ksad.json.annotation.KsJson;

@KsJson
public class TkPlayEndInfo extends BaseJsonModel {
    public String duration;
    public int code;
    public int index;
    public String state;

    /**
     * TextUtils.equals is null-safe, so a null state gives false rather than throwing.
     */
    public final boolean isEnd() {
        return TextUtils.equals("end", state);
    }

    /**
     * Parses the duration text as a long and narrows it to int. "3000" gives 3000; a null or
     * non-numeric value such as "1.5" throws NumberFormatException, which is reported and gives 0.
     */
    public final int getDurationMs() {
        try {
            return (int) Long.parseLong(duration);
        } catch (NumberFormatException e) {
            AdLog.dispatchThrowable(e);
            return 0;
        }
    }
}
