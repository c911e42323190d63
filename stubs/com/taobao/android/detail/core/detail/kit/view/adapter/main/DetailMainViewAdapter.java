// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.view.adapter.main): the list of a detail section's view models; keeps what it is given.
package com.taobao.android.detail.core.detail.kit.view.adapter.main;

import android.app.Activity;
import com.taobao.android.detail.core.detail.popup.DefaultPopupWindowViewHolder;
import com.taobao.android.dinamicx.notification.DXNotificationResult;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import java.util.ArrayList;
import java.util.List;

public class DetailMainViewAdapter implements IDXNotificationListener {
    private final List<Object> dataSource = new ArrayList<>();
    private DefaultPopupWindowViewHolder popupWindowViewHolder;

    public DetailMainViewAdapter(Activity activity) {
    }

    public void setDefaultPopupWindowViewHolder(DefaultPopupWindowViewHolder holder) {
        popupWindowViewHolder = holder;
    }
    public void setDataSource(List<?> data) {
        dataSource.clear();
        if (data != null) {
            dataSource.addAll(data);
        }
    }
    public int getCount() {
        return dataSource.size();
    }
    public Object getItem(int position) {
        return dataSource.get(position);
    }
    /** No views are built from the view models here, so there is nothing to redraw. */
    public void notifyDataSetChanged() {
    }
    /** Templates that finished downloading; this adapter renders none. */
    @Override
    public void onNotificationListener(DXNotificationResult result) {
    }
}
