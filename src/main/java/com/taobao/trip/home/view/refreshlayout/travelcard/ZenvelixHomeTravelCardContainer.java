package com.taobao.trip.home.view.refreshlayout.travelcard;

import android.view.View;
import android.view.ViewGroup;

/**
 * A place that can hold the travel card view; the card moves between such containers.
 */
public interface ZenvelixHomeTravelCardContainer {
    View getTravelContentView();

    int getTravelContentViewIndex();

    void setTravelContentView(View travelCardView, int index, ViewGroup.LayoutParams layoutParams);

    void removeFromParent();

    void enableToShow(boolean canShow);
}
