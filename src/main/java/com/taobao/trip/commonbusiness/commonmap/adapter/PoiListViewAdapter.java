/*
 * Feeds a RecyclerView with a list of POI items in which every row uses one style, taken from the
 * listViewHolderType of the last accepted PoiListViewBean. setData replaces the backing list and
 * the style together and redraws everything. onCreateViewHolder and onBindViewHolder both switch
 * on that stored style, so holder creation and binding pick the same class. Only the simple style
 * wires row taps to the listener given through setOnItemClickListener. Each hooked method first
 * checks an InstrumentAPI key and, if it is supported, delegates to $surgeonFlag instead.
 */
package com.taobao.trip.commonbusiness.commonmap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.biz.PoiListActionListener;
import com.taobao.trip.commonbusiness.commonmap.model.PoiListViewBean;
import com.taobao.trip.commonbusiness.commonmap.viewholder.BasePoiListViewHolder;
import com.taobao.trip.commonbusiness.commonmap.viewholder.NormalPoiListViewHolder;
import com.taobao.trip.commonbusiness.commonmap.viewholder.SimplePoiListViewHolder;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;

public class PoiListViewAdapter extends RecyclerView.Adapter<BasePoiListViewHolder> {
    private static transient ISurgeon $surgeonFlag;
    private Context mContext;
    /**
     * The list is created eagerly and only changed in place, so the reference stays the same for
     * the adapter's life.
     */
    private ArrayList<PoiListViewBean.PoiListItemBean> mListData=new ArrayList<PoiListViewBean.PoiListItemBean>();
    PoiListActionListener mOnPoiListViewItemClickListener;
    /**
     * 0 selects the normal row, 1 the simple row, and any other value falls back to normal.
     */
    private int mViewHolderType;

    public PoiListViewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        // The count mirrors the backing list, so it is 0 before any accepted setData.
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so RecyclerView never mixes holder kinds within
        // one data set.
        return mViewHolderType;
    }

    @Override
    public BasePoiListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (BasePoiListViewHolder) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, parent, viewType});
        }
        BasePoiListViewHolder baseHolder = null;
        View rootView = null;
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            baseHolder = (BasePoiListViewHolder) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        } else {
            // The switch uses the field, not the viewType argument; the two are equal because
            // getItemViewType returns the field.
            switch (mViewHolderType) {
                case 0:
                    rootView = View.inflate(mContext, R.layout.commonbusiness_poi_list_normal_item, null);
                    baseHolder = new NormalPoiListViewHolder(rootView);
                    break;
                case 1:
                    rootView = View.inflate(mContext, R.layout.commonbusiness_poi_list_simple_item, null);
                    baseHolder = new SimplePoiListViewHolder(rootView);
                    // Only simple rows get a tap handler here, and OnSingleClickListener routes
                    // taps to onSingleClick.
                    rootView.setOnClickListener(new OnSingleClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSingleClick(View view) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                            } else {
                                // The clicked row must carry a PoiListItemBean as its tag; if the
                                // tag is absent or of another type, or no listener is set, the tap
                                // does nothing.
                                if (view.getTag() != null && view.getTag() instanceof PoiListViewBean.PoiListItemBean) {
                                    if (mOnPoiListViewItemClickListener != null) {
                                        PoiListViewBean.PoiListItemBean poiListItemBean = (PoiListViewBean.PoiListItemBean) view.getTag();
                                        mOnPoiListViewItemClickListener.onListViewItemClick(poiListItemBean);
                                    }
                                }
                            }
                        }
                    });
                    break;
                default:
                    rootView = View.inflate(mContext, R.layout.commonbusiness_poi_list_normal_item, null);
                    baseHolder = new  NormalPoiListViewHolder(rootView);
            }
        }
        return baseHolder;
    }

    public void refreshExposureLogging() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        } else {
            // Asks the default UTAnalytics tracker to refresh exposure data for the "poilist" key.
            UTAnalytics.getInstance().getDefaultTracker().refreshExposureData("poilist");
        }
    }

    public void setData(PoiListViewBean listBean) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, listBean});
            return;
        }
        // A null bean or an empty list leaves the old rows and row style untouched and skips the
        // redraw; otherwise the contents are replaced, not appended. For example, after showing 5
        // items, setData with 0 items still shows the 5.
        if (listBean != null && !CollectionUtils.isEmpty(listBean.listData)) {
            mListData.clear();
            mListData.addAll(listBean.listData);
            // The style is stored before notifyDataSetChanged so that the rebuilt holders use the
            // new type.
            mViewHolderType = listBean.listViewHolderType;
            notifyDataSetChanged();
        }
    }

    /**
     * 对外设置监听器，监听点击事件
     */
    public void setOnItemClickListener(PoiListActionListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, listener});
        } else {
            // The listener is only stored here; simple-row handlers read the field at click time,
            // so a listener set after rows exist still receives their taps.
            this.mOnPoiListViewItemClickListener = listener;
        }
    }

    @Override
    public void onBindViewHolder(BasePoiListViewHolder holder, int position) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, holder, position});
        } else {
            // Each cast relies on onCreateViewHolder having made the matching class for the same
            // style, including the normal fallback, so both switches must stay in step or the cast
            // fails.
            switch (mViewHolderType) {
                case 0:
                    NormalPoiListViewHolder normalHolder = (NormalPoiListViewHolder) holder;
                    normalHolder.bindData(mListData.get(position), position);
                    break;
                case 1:
                    SimplePoiListViewHolder simpleHolder = (SimplePoiListViewHolder) holder;
                    simpleHolder.bindData(mListData.get(position), position);
                    break;
                default:
                    NormalPoiListViewHolder defaultHolder = (NormalPoiListViewHolder) holder;
                    defaultHolder.bindData(mListData.get(position), position);
            }
        }
    }
}
