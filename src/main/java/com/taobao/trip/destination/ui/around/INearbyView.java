/*
 * The four callbacks the presenter reports into: first-page and load-more results, each as a
 * success with a DXContainerModel or a failure with a code and message.
 */
package com.taobao.trip.destination.ui.around;

import com.taobao.android.dxcontainer.DXContainerModel;

/**
 * The nearby page as its presenter drives it.
 */
public interface INearbyView {
    void renderNearbyPageSuccessData(DXContainerModel data);

    void renderNearbyPageFailData(int errorCode, String errorMsg);

    void renderLoadMoreSuccessData(DXContainerModel data);

    void renderLoadMoreFailData(int errorCode, String errorMsg);
}
