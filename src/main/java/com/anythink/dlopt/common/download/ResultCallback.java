package com.anythink.dlopt.common.download;

/**
 * Result callback interface.
 */
public interface ResultCallback {

    /**
     * Result callback.
     *
     * @param offer Offer object
     */
    void onResult(Offer offer);
}
