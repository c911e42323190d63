package com.taobao.trip.picturecomment.ui.viewholder;

import android.os.Message;

/**
 * Messages a cell of the POI detail list sends to its page.
 */
public interface ICellViewMessageCallback {
    void onCellMessage(BasePoiDetailViewHolder viewHolder, Message message);
}
