/*
 * Horizontal LinearLayout that shows an adapter's items as child views, one holder per item index.
 * Holders are kept in mCachedViews and reused by position. refreshUI trims surplus children and
 * cached holders when the list shrinks, and reuses or inflates a holder for each index. It then
 * binds that holder and attaches any holder view that has no parent. setAdapter only stores the
 * adapter, so nothing changes on screen until refreshUI runs. Each public method is first offered
 * to the static ISurgeon hook, which, when it supports the method's id, receives the call instead
 * of the body.
 */
package com.taobao.trip.destination.poi.view.nestedlinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;

import app.util.StringBuilderFactory2;

public class NestedLinearLayout extends LinearLayout {
    private static transient ISurgeon $surgeonFlag;

    public static final String TAG = "NestedLinearLayout";

    private NestedLinearAdapter adapter;
    /**
     * Index i holds the holder for item i. The list is created in initViews, which every
     * constructor calls, so it is never null after construction.
     */
    ArrayList<NestedLinearViewHolder> mCachedViews;

    public NestedLinearLayout(Context context) {
        super(context, null);
        initViews();
    }

    private void initViews() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        this.mCachedViews = new ArrayList<>();
        // Runs after the super constructor has read the attributes, so a layout XML orientation is
        // always replaced by horizontal.
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Also empties the holder cache, so the next refreshUI inflates a fresh holder for every item
     * instead of reusing old ones.
     */
    public void clearAllViews() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        this.mCachedViews.clear();
        removeAllViews();
    }

    /**
     * Returns the field itself rather than a copy, so changes made by the caller alter what
     * refreshUI reuses.
     */
    public ArrayList<NestedLinearViewHolder> getCachedHolder() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "5") ? (ArrayList) iSurgeon.surgeon$dispatch("5", new Object[]{this}) : this.mCachedViews;
    }

    /**
     * With keepAttached false, all children are detached first, but cached holders survive and are
     * re-added in index order because their views now have no parent. For example, with 3 cached
     * holders and 3 items, each is rebound and appended again. With keepAttached true, attached
     * views stay in place and are just rebound.
     */
    public void refreshUI(boolean keepAttached) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, Boolean.valueOf(keepAttached)});
        } else if (this.adapter == null || CollectionUtils.isEmpty(this.adapter.getItems())) {
            removeAllViews();
        } else {
            if (!keepAttached) {
                removeAllViews();
            }
            // Only reachable with children still attached. For example, with 5 children and 3
            // items, removeViews(3, 2) drops indices 3 and 4, and the cache is popped from the end
            // down to 3 holders. When keepAttached is false the child count is already 0, so extra
            // cached holders are kept but left unattached.
            if (this.adapter.getItems().size() < getChildCount()) {
                removeViews(this.adapter.getItems().size(), getChildCount() - this.adapter.getItems().size());
                if (!CollectionUtils.isEmpty(this.mCachedViews)) {
                    while (this.mCachedViews.size() > this.adapter.getItems().size()) {
                        this.mCachedViews.remove(this.mCachedViews.size() - 1);
                    }
                }
            }
            for (int i = 0; i < this.adapter.getItems().size(); i++) {
                NestedLinearViewHolder nestedLinearViewHolder;
                // The cache grows by exactly one per new index, so cache position i always matches
                // item i. Inflation passes this layout as parent without attaching, so the view
                // gets this layout's params but is added only below.
                if (this.mCachedViews.size() - 1 >= i) {
                    nestedLinearViewHolder = this.mCachedViews.get(i);
                } else {
                    nestedLinearViewHolder = this.adapter.createViewHolder(LayoutInflater.from(getContext()).inflate(this.adapter.getItemLayoutId(), this, false));
                    this.mCachedViews.add(nestedLinearViewHolder);
                }
                this.adapter.bindViewHolder(i, nestedLinearViewHolder);
                // A holder that is already attached keeps its position and is only rebound.
                // Unparented views are appended at the current end.
                if (nestedLinearViewHolder.getItemView().getParent() == null) {
                    addView(nestedLinearViewHolder.getItemView(), getChildCount());
                    UniApi.getLogger().d(TAG, StringBuilderFactory2.newBuilder("add view : ").append(getChildCount()).toString());
                }
            }
            // A re-layout is requested only after the full detach and rebuild path.
            if (!keepAttached) {
                requestLayout();
            }
        }
    }

    public void setAdapter(NestedLinearAdapter nestedAdapter) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, nestedAdapter});
            return;
        }
        this.adapter = nestedAdapter;
    }

    public NestedLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
    }

    public NestedLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
