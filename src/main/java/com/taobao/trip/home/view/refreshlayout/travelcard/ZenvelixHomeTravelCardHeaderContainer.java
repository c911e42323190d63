/*
 * Hosts a single travel-card content view inside a FrameLayout and keeps a reference to it.
 * setTravelContentView stores the view and adds it as a child. removeFromParent detaches the view
 * only while it is still this container's child, and always clears the reference. enableToShow
 * switches the whole container between VISIBLE and GONE.
 */
package com.taobao.trip.home.view.refreshlayout.travelcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class ZenvelixHomeTravelCardHeaderContainer extends FrameLayout implements ZenvelixHomeTravelCardContainer {

    private View travelContentView;

    public ZenvelixHomeTravelCardHeaderContainer(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getTravelContentViewIndex() {
        return 0;
    }

    @Override
    public void removeFromParent() {
        // The parent check skips the removal when something else has already moved the view out,
        // but the reference is cleared in either case.
        if (travelContentView != null && travelContentView.getParent() == this) {
            removeView(travelContentView);
        }
        travelContentView = null;
    }

    @Override
    public void setTravelContentView(View travelCardView, int index, ViewGroup.LayoutParams layoutParams) {
        // The field is overwritten without removing any view added earlier, so a second call
        // leaves two children.
        this.travelContentView = travelCardView;
        addView(travelCardView, index, layoutParams);
    }

    @Override
    public View getTravelContentView() {
        return travelContentView;
    }

    @Override
    public void enableToShow(boolean canShow) {
        if(canShow) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
