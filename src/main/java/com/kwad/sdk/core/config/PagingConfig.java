/*
 * A plain model of four int settings with defaults, marked @KsJson and extending BaseJsonModel.
 */
package com.kwad.sdk.core.config;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseJsonModel;

@KsJson
public class PagingConfig extends BaseJsonModel {
    public int pageIndex = 0;
    public int pageSize = 800;
    public int retryTimes = 3;
    public int maxCacheBytes = 100000;
}
