/*
 * Shows an undimmed grid of filter options anchored to the top of the screen and reports the
 * option the user picks. setItems fills the grid and installs the click handler. A click marks the
 * chosen bean as the only selected one. If the selection changed, the bean goes to the listener
 * set by setItemClickListener, and then the dialog closes. Taps on the top area or the background
 * also close it.
 */
package com.taobao.trip.ultronbusiness.orderlist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleItemClickListener;
import com.taobao.trip.ultronbusiness.orderlist.bean.OrderFilterListItemBean;
import com.taobao.trip.ultronbusiness.orderlist.widget.OrderListFilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderListBizCodeFilterDialog extends Dialog {

    public interface OnItemClick{
        void onItemClick(OrderFilterListItemBean item,View view);
    }

    private Context context;
    private GridView gridView;
    private OrderListFilterAdapter adapter;
    private OnItemClick itemClickListener;
    private List<OrderFilterListItemBean> filterItems = new ArrayList<>();

    public OrderListBizCodeFilterDialog(@NonNull Context context) {
        super(context,R.style.OrderDialog);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.order_center_filter_list,null);
        gridView = (GridView) contentView.findViewById(R.id.usercenter_order_filter_gv);
        contentView.findViewById(R.id.usercenter_order_filter_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.usercenter_order_filter_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // requestWindowFeature has to come before setContentView, which is why the content is set
        // last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setDimAmount(0);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.TOP);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(contentView);
    }

    @Override
    public void show() {
        super.show();
        // The attributes are applied again after super.show, so the visible window spans the full
        // width at the top of the screen and wraps its content height.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(layoutParams);
    }

    public void setItems(List<OrderFilterListItemBean> filterItems){
        // An empty list closes the dialog and keeps the earlier items and adapter; the list must
        // not be null.
        if (filterItems.size() == 0) {
            dismiss();
        } else {
            // The caller's list is kept, not copied, so the selection changes below also change
            // the caller's beans.
            this.filterItems = filterItems;
            adapter = new OrderListFilterAdapter(this.filterItems, context);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new OnSingleItemClickListener() {
                @Override
                public void onSingleClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no listener set, a click does nothing: the selection stays the same and
                    // the dialog stays open.
                    if (itemClickListener != null) {
                        // Tapping the option that is already selected only closes the dialog, with
                        // no callback.
                        if (!updateSelection(position)) {
                            itemClickListener.onItemClick(OrderListBizCodeFilterDialog.this.filterItems.get(position), view);
                        }
                        dismiss();
                    }
                }
            });
        }
    }

    // Selects the item at position; returns true if it was already selected
    private boolean updateSelection(int position) {
        // Example: with A selected and B not, clicking B sets A false and B true, refreshes the
        // grid and returns false; clicking A again returns true and leaves A selected.
        boolean ret = false;
        // An empty list counts as already selected, so the click produces no callback.
        if (filterItems == null || filterItems.size() == 0) {
            return true;
        }

        for (int i = 0; i < filterItems.size(); i++) {
            if (i == position && filterItems.get(i).isSelected) {
                ret = true;
                continue;
            }

            filterItems.get(i).isSelected = (i == position);
        }

        // The grid is redrawn only when the selection moved.
        if (!ret) {
            adapter.notifyDataSetChanged();
        }

        return ret;
    }
    public void setItemClickListener(OnItemClick itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
