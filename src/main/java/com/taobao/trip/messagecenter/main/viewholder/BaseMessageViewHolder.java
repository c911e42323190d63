package com.taobao.trip.messagecenter.main.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.messagecenter.main.model.BaseMessageModel;

/**
 * A row of the message center list; binds one message model.
 */
public abstract class BaseMessageViewHolder<T extends BaseMessageModel> extends RecyclerView.ViewHolder {

    /**
     * Clicks on the rows.
     */
    public interface IViewHolderListener {
        void onItemClick(BaseMessageModel model);

        void onItemLongClick(BaseMessageModel model, int position);
    }

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindView(T model, IViewHolderListener listener, int position);
}
