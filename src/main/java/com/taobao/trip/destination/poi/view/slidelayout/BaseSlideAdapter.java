/*
 * Base adapter for horizontally sliding lists with two row types. Subclasses supply a layout id
 * and a holder factory for each type, and must override getItemViewType to return 1 or 2, since
 * the base version throws. onCreateViewHolder inflates the matching layout into the parent without
 * attaching it, then passes the view to the matching factory.
 */
package com.taobao.trip.destination.poi.view.slidelayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 *  横向滑动列表Adapter基类
 */
public abstract class BaseSlideAdapter extends RecyclerView.Adapter {

    public interface SlideDataModel {
        //用于元素滑动组件的数据bean
    }

    public abstract RecyclerView.ViewHolder createFirstViewHolder(View itemView);

    public abstract int getFirstLayoutId();

    public abstract RecyclerView.ViewHolder createSecondViewHolder(View itemView);
    public abstract int getSecondLayoutId();

    @Override
    public int getItemViewType(int position) {
        //Type表示子控件ViewHolder对应的id，须由子类重写
        throw new NullPointerException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1 && getFirstLayoutId()!=0) {
            return createFirstViewHolder(LayoutInflater.from(parent.getContext()).inflate(getFirstLayoutId(), parent, false));
        } else if (viewType == 2 && getFirstLayoutId()!=0) {
            return createSecondViewHolder(LayoutInflater.from(parent.getContext()).inflate(getSecondLayoutId(), parent, false));
        }
        // Any other view type, or a first layout id of 0, yields null, even for type 2.
        return null;
    }

    @Override
    public int getItemCount() {
        // Returning 0 shows no rows until a subclass overrides this.
        return 0;
    }
}
