/*
 * Holder data for a card shown by name: it ties the card to RmkViewHolder and the
 * journey_rmk_card_item layout, and carries the name that holder shows.
 */
package com.taobao.trip.journey.ui.components.data;

import com.zenvelix.fast.R;
import com.taobao.trip.journey.ui.components.base.BaseHolderData;
import com.taobao.trip.journey.ui.components.base.BaseViewHolder;
import com.taobao.trip.journey.ui.components.holder.RmkViewHolder;

/**
 * A card of a journey day shown by its name.
 */
public class RmkData extends BaseHolderData {
    public String cardName;

    @Override
    public Class<? extends BaseViewHolder> holderClass() {
        return RmkViewHolder.class;
    }

    @Override
    public int layoutRes() {
        return R.layout.journey_rmk_card_item;
    }
}
