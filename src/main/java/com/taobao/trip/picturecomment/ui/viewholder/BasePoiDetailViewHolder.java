/*
 * Base row holder for a RecyclerView list of POI comment cells. It keeps the
 * ICellViewMessageCallback that subclasses use to report cell events. It also offers a bind hook
 * that every subclass shown calls through super.bind before filling its own views.
 */
package com.taobao.trip.picturecomment.ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

public class BasePoiDetailViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set through setMessageCallback and may stay null, so callers check it before sending, as
     * CommentTagViewHolder does.
     */
    protected ICellViewMessageCallback messageCallback;
    private static transient /* synthetic */ ISurgeon $surgeonFlag;

    public BasePoiDetailViewHolder(View itemView) {
        super(itemView);
    }

    public void setMessageCallback(ICellViewMessageCallback messageCallback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, messageCallback});
        } else {
            this.messageCallback = messageCallback;
        }
    }

    /**
     * Does no local work. When InstrumentAPI.support accepts key "1" for $surgeonFlag, the call is
     * handed to surgeon$dispatch with this, the boxed position and the model.
     */
    public void bind(int position, NewPoiDetailBaseModel baseModel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(position), baseModel});
        }
    }
}
