/*
 * The presenter calls these for a first-load guide book or its failure, and for each later page or
 * its failure. GuideBookHomeFragment draws, appends or reports each of them.
 */
package com.taobao.trip.destination.ui.travelguide.view;

import com.taobao.trip.destination.ui.travelguide.data.GuideBookData;
import com.taobao.trip.destination.ui.travelguide.data.GuideBookMoreData;

/**
 * The travel guide page as its presenter drives it.
 */
public interface ITravelGuideView {
    void renderHomePageSuccessData(GuideBookData data);

    void renderHomePageFailData(int errorCode, String errorMsg);

    void renderLoadMoreSuccessData(GuideBookMoreData data);

    void renderLoadMoreFailData(int errorCode, String errorMsg);
}
