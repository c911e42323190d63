package com.taobao.trip.commonbusiness.cityselect.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonbusiness.cityselect.ui.adapter.CSBaseAdapter;

/**
 * One block of the city select page (location, history, hot cities, a suggestion row, ...).
 * CSComponentFactory creates it by business and name; it inflates its layout, finds its views in
 * onViewCreated and shows its data in onBindData.
 */
public abstract class CSBaseComponent<T> {

    protected Context mContext;
    protected BaseCSProxy mCSProxy;
    protected View mRootView;
    /** The row view of the block; the same view as mRootView. */
    protected View itemView;
    /** The list the block is a row of, when it is one. */
    protected CSBaseAdapter mParentAdapter;

    /** Binds the component to the page; called once, before createView. */
    public void init(Context context, BaseCSProxy proxy) {
        mContext = context;
        mCSProxy = proxy;
    }

    /** Inflates the component's layout into the parent's layout params and sets it up. */
    public View createView(ViewGroup parent) {
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutResId(), parent, false);
        itemView = mRootView;
        onViewCreated(mRootView);
        return mRootView;
    }

    public View getRootView() {
        return mRootView;
    }

    public void setParentAdapter(CSBaseAdapter adapter) {
        mParentAdapter = adapter;
    }

    /** The list the block is a row of; null outside a list. */
    public RecyclerView getParentRecycler() {
        return mParentAdapter != null ? mParentAdapter.getRecyclerView() : null;
    }

    /** Whether the page picks two cities, and so shows the lists narrower, side by side. */
    public boolean isMultiList() {
        return mCSProxy != null && !mCSProxy.isSingleSeclectCity();
    }

    /** The tracking spm C part of the list the block is in. */
    public String getSpmC() {
        return mParentAdapter != null ? mParentAdapter.getSpmC() : null;
    }

    protected <V extends View> V findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /** Shows the text, or hides the view when there is none. */
    protected void bindTextData(TextView view, Object text) {
        if (view == null) {
            return;
        }
        CharSequence value = text instanceof CharSequence ? (CharSequence) text : text == null ? null : String.valueOf(text);
        if (value == null || value.length() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(value);
            view.setVisibility(View.VISIBLE);
        }
    }

    public abstract int getLayoutResId();

    public abstract void onViewCreated(View rootView);

    public abstract void onBindData(T data, int position);
}
