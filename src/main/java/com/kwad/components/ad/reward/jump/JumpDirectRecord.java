/*
 * Persisted JSON form of JumpDirectState: the last save time in epoch milliseconds and that day's
 * count.
 */
package com.kwad.components.ad.reward.jump;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseJsonModel;

@KsJson
public class JumpDirectRecord extends BaseJsonModel {
    public long timestamp = -1;
    public int count = 0;
}
