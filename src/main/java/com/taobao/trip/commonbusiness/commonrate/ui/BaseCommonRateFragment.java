package com.taobao.trip.commonbusiness.commonrate.ui;

import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonbusiness.commonrate.interfaces.OnActivityEventListener;

/**
 * The base of a business's rate list page. The page loads its rates a page at a time (the
 * presenter turns each answer into the list's rows, by how it was loaded); while the filter
 * window is open, a tap on the page's mask closes it.
 */
public abstract class BaseCommonRateFragment extends TripBaseFragment {

    /** How a page of rates was loaded: the first page, a reload, or the next page. */
    public enum RefreshState {
        INIT, REFRESH, LOAD_MORE
    }

    private OnActivityEventListener mFragmentEventListener;

    public void setOnFragmentEventListener(OnActivityEventListener listener) {
        mFragmentEventListener = listener;
    }

    /** The page's mask under the filter window was tapped. */
    protected void onFilterMaskViewClick() {
        if (mFragmentEventListener != null) {
            mFragmentEventListener.onFilterMaskViewClick();
        }
    }
}
