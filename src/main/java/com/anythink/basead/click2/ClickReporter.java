/*
 * Holds everything one click report needs: the offer, its request info, the clicked URL and the
 * click config. It also keeps a list of SDK-state samples that ReportRetryTask fills across
 * delayed runs before it sends the report.
 */
package com.anythink.basead.click2;

import com.anythink.basead.entity.ClickConfig;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

public final class ClickReporter {

    BaseAdInfo      offer;
    AdCacheInfo     requestInfo;
    String          url;
    ClickConfig     config;
    /**
     * 记录每一次 sdk 状态检查结果
     * 5次存满后进行数据上报
     */
    List<Boolean> checks = new ArrayList<>();

    /**
     * Stores the references exactly as given. ReportRetryTask handles an empty url and a null
     * config itself.
     */
    public ClickReporter(BaseAdInfo offer, AdCacheInfo requestInfo, String url, ClickConfig config) {
        this.offer = offer;
        this.requestInfo = requestInfo;
        this.url = url;
        this.config = config;
    }
}
