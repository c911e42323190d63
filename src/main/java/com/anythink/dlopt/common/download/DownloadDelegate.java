package com.anythink.dlopt.common.download;

import com.anythink.core.common.model.BaseAdInfo;

/**
 * Download strategy handler interface.
 * <p>
 * Defines the download ability: capability judgment, task creation, callback binding, and property configuration.
 */
public interface DownloadDelegate {

    /**
     * Process ability judgment.
     *
     * @param uri The URI to determine.
     * @return true if the current handler can handle this URI.
     */
    boolean canHandle(String uri);

    /**
     * Create task.
     *
     * @param offer Task carrier.
     * @return The state of the created task.
     */
    ApkConstants.State createTask(BaseAdInfo offer);

    /**
     * Register callback.
     *
     * @param offer Task carrier.
     */
    void setListener(Offer offer);

    /**
     * Set properties.
     *
     * @param url Configured URL.
     * @param holder Property bearer.
     */
    void configure(String url, ApkManager.OfferCallback holder);
}
