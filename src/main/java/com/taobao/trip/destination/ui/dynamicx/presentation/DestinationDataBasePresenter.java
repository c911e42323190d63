package com.taobao.trip.destination.ui.dynamicx.presentation;

import com.taobao.trip.destination.ui.dynamicx.DestinationData;

/**
 * Loads the destination page's data and hands it to the page's view.
 */
public abstract class DestinationDataBasePresenter {

    /** The page that shows the loaded data. */
    public interface DataView {
        void renderDestinationView(DestinationData destinationData);

        void renderLoadMoreDataView(DestinationData destinationData, int pageNo, boolean isEnd);

        /** errorCode -2: the request failed and nothing was cached; -1: neither the answer nor the cache could be read. */
        void renderLoadDataFailView(int errorCode, String errorMsg);
    }

    protected DataView dataView;

    public void setDataView(DataView dataView) {
        this.dataView = dataView;
    }

    public abstract void loadFirstPage(DestinationMoreDataRequest destinationMoreRequest, boolean isResumed);

    public abstract void loadMoreData(DestinationMoreDataRequest destinationMoreRequest);

    public abstract boolean isGylTitleShown();
}
