/*
 * Provides a list row that only shows the message_dynamic_tip layout. The Builder inflates it
 * without attaching it to the parent, and bindView leaves it unchanged for every model and
 * position, so the row carries no data.
 */
package com.taobao.trip.messagecenter.main.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvelix.fast.R;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;

/**
 * 占位条
 */
public class DynamicTipHolder extends BaseMessageViewHolder {

    public DynamicTipHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(BaseMessageModel viewModel, IViewHolderListener listener,int position) {

    }

    public static class Builder {
        public DynamicTipHolder create(ViewGroup parent){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_dynamic_tip, parent, false);
            return new DynamicTipHolder(view);
        }
    }
}
