package com.taobao.trip.commonbusiness.fliggycontainer;

/**
 * The callbacks its implementers receive.
 */
public interface WindowChangedReseter {

    void onReset();
}
