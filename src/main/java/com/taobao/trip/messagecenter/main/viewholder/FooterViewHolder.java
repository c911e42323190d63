/*
 * Provides the row placed at the end of the list. The Builder inflates message_center_list_footer
 * with the parent's context without attaching it, and bindView ignores the model, listener and
 * position, so the row shows only what its layout defines.
 */
package com.taobao.trip.messagecenter.main.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvelix.fast.R;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;

/**
 * 消息列表末尾
 */
public class FooterViewHolder extends BaseMessageViewHolder<BaseMessageModel> {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(BaseMessageModel viewModel, IViewHolderListener listener,int position) {

    }

    public static class Builder {
        public FooterViewHolder create(ViewGroup parent){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_center_list_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }
}
