package com.taobao.trip.commonbusiness.commonpublisher.plugins;

import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;

/**
 * One block of the publisher page (text, score, topic, location, ...). It shows the block's
 * config from the page data, and tells the page whether its input is complete before posting.
 */
public abstract class BasePlugin {

    /** Shows the block's config from the page data; each block extends this with its own views. */
    public void bindData(PublisherDataBean.ComponentsBean data) {
    }

    /** True when the block's input lets the post go out. */
    public abstract boolean checkDataReady();

    /** Why the post cannot go out yet, shown to the user; null when the block is ready. */
    public String dataNoReadyReason() {
        return null;
    }
}
