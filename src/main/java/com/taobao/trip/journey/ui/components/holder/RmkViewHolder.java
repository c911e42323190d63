/*
 * Binds a card's name into a TextView that the constructor looks up once and every bind reuses.
 */
package com.taobao.trip.journey.ui.components.holder;

import android.view.View;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.journey.ui.components.base.BaseHolderData;
import com.taobao.trip.journey.ui.components.base.BaseViewHolder;
import com.taobao.trip.journey.ui.components.data.RmkData;

/**
 * Shows a journey card's name.
 */
public class RmkViewHolder extends BaseViewHolder {

    private final TextView nameView;

    public RmkViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.journey_rmk_card_name);
    }

    @Override
    public void onBindViewHolder(int position, BaseHolderData data, int dayNum) {
        // The cast needs data to be an RmkData; any other holder data type throws
        // ClassCastException here.
        nameView.setText(((RmkData) data).cardName);
    }
}
