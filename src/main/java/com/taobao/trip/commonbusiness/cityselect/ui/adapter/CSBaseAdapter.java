package com.taobao.trip.commonbusiness.cityselect.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonbusiness.cityselect.CSComponentFactory;
import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;
import com.taobao.trip.commonbusiness.cityselect.base.CSBaseComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the city select page whose rows are blocks (CSBaseComponent) named by getType and
 * created through CSComponentFactory for the page's business. getRealAdapter is the adapter the
 * RecyclerView shows.
 */
public abstract class CSBaseAdapter<T> {

    /** A row: the block created for its type. */
    public class CSViewHolder extends RecyclerView.ViewHolder {

        private final CSBaseComponent<T> mComponent;

        CSViewHolder(View itemView, CSBaseComponent<T> component) {
            super(itemView);
            mComponent = component;
        }

        public CSBaseComponent<T> getComponent() {
            return mComponent;
        }

        public void onBindData(T data, int position) {
            if (mComponent != null) {
                mComponent.onBindData(data, position);
            }
        }
    }

    private final List<String> mTypes = new ArrayList<>();
    private BaseCSProxy mCSProxy;
    private RecyclerView mRecyclerView;
    private String mSpmC;

    private final RecyclerView.Adapter<CSViewHolder> mRealAdapter = new RecyclerView.Adapter<CSViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            String type = getType(position);
            int index = mTypes.indexOf(type);
            if (index < 0) {
                mTypes.add(type);
                index = mTypes.size() - 1;
            }
            return index;
        }

        @Override
        public CSViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            @SuppressWarnings("unchecked")
            CSBaseComponent<T> component = CSComponentFactory.createCSComponent(parent.getContext(), mCSProxy, mTypes.get(viewType));
            if (component == null) {
                return new CSViewHolder(new View(parent.getContext()), null);
            }
            component.setParentAdapter(CSBaseAdapter.this);
            return new CSViewHolder(component.createView(parent), component);
        }

        @Override
        public void onBindViewHolder(CSViewHolder holder, int position) {
            List<T> data = getDataList();
            CSBaseAdapter.this.onBindViewHolder(holder, position, data != null && position < data.size() ? data.get(position) : null);
        }

        @Override
        public int getItemCount() {
            return CSBaseAdapter.this.getItemCount();
        }
    };

    public abstract List<T> getDataList();

    /** The block name of the row, as registered with CSComponentFactory. */
    public abstract String getType(int position);

    public abstract void onBindViewHolder(CSViewHolder holder, int position, T data);

    public int getItemCount() {
        List<T> data = getDataList();
        return data == null ? 0 : data.size();
    }

    public RecyclerView.Adapter<CSViewHolder> getRealAdapter() {
        return mRealAdapter;
    }

    public void notifyDataSetChanged() {
        mRealAdapter.notifyDataSetChanged();
    }

    public void setCSProxy(BaseCSProxy proxy) {
        mCSProxy = proxy;
    }

    public BaseCSProxy getCSProxy() {
        return mCSProxy;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setSpmC(String spmC) {
        mSpmC = spmC;
    }

    public String getSpmC() {
        return mSpmC;
    }
}
