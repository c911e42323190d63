package com.taobao.trip.commonbusiness.customizationpublisher.plugins;

import com.taobao.trip.commonbusiness.customizationpublisher.bean.CustomizationPublisherDataBean;

/**
 * One block of the customised publisher page (title, text, place, goods). It shows the block's
 * config from the page data, and tells the page whether its input lets the post go out.
 */
public abstract class BasePlugin {

    /** Shows the block's config from the page data; each block extends this with its own views. */
    public void bindData(CustomizationPublisherDataBean.DataBean.ComponentsBean bean) {
    }

    /** True when the block's input lets the post go out. */
    public abstract boolean checkDataReady();

    /** Why the post cannot go out yet, shown to the user; null when the block is ready. */
    public String dataNoReadyReason() {
        return null;
    }
}
