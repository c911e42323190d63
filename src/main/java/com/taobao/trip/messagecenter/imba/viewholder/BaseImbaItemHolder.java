/*
 * Base row of the merchant message page. ImbaMsgAdapter calls bindView with the head or feed item
 * and its adapter position.
 */
package com.taobao.trip.messagecenter.imba.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.messagecenter.imba.model.BaseImbaItem;

/**
 * A row of the merchant message page.
 */
public abstract class BaseImbaItemHolder extends RecyclerView.ViewHolder {

    public BaseImbaItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindView(BaseImbaItem item, int position);
}
