/*
 * A dialog pinned to the top of the window, without dimming, that lists the sort choices given to
 * setItems. A tap on an unselected choice makes it the only selected one, redraws the list,
 * reports it to the listener and closes; a tap on the selected choice just closes. Taps on the
 * layout's background view or outside the window also close it, and an empty list closes it
 * instead of showing anything.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonui.OnSingleItemClickListener;
import com.taobao.trip.ultronbusiness.orderlist.bean.OrderFilterListItemBean;
import com.taobao.trip.ultronbusiness.orderlist.widget.OrderListFirstFilterAdapter;
import com.zenvelix.fast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sort choices of the order list, a list pinned to the top of the window like the biz code
 * filter. Picking another choice reports it and closes; tapping outside the list closes.
 */
public class OrderListSortFilterDialog extends Dialog {

    public interface OnItemClick {
        void onItemSelected(OrderFilterListItemBean item, View view);
    }

    private final Context context;
    private final RecyclerView recyclerView;
    private OnItemClick itemClickListener;
    private List<OrderFilterListItemBean> filterItems = new ArrayList<>();

    public OrderListSortFilterDialog(@NonNull Context context) {
        super(context, R.style.OrderDialog);
        this.context = context;
        // Inflated with no parent; the view gets its window layout only once it becomes the
        // content view below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.order_center_sort_filter_list, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.order_sort_filter_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The area around the list closes the dialog when tapped.
        contentView.findViewById(R.id.order_sort_filter_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Must come before setContentView, as Android accepts window features only before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // No dimming, so the page below stays fully visible under the list.
        window.setDimAmount(0);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.TOP);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
    }

    @Override
    public void show() {
        // The window layout is set again once shown: top gravity, full width, wrapped height and
        // no decor padding.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public void setItems(List<OrderFilterListItemBean> items) {
        // The list must not be null; an empty one closes the dialog and keeps the previous items.
        if (items.isEmpty()) {
            dismiss();
            return;
        }
        // The caller's list itself is kept, not a copy, so selection flags set on a tap change the
        // caller's beans too.
        filterItems = items;
        final OrderListFirstFilterAdapter adapter = new OrderListFirstFilterAdapter(filterItems, context);
        adapter.setItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void onSingleClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener a tap does nothing, not even close the dialog.
                if (itemClickListener == null) {
                    return;
                }
                OrderFilterListItemBean item = filterItems.get(position);
                // Example: A selected, B not; a tap on B (position 1) sets A false and B true,
                // redraws, reports B, then closes. A tap on A only closes.
                if (!item.isSelected) {
                    for (int i = 0; i < filterItems.size(); i++) {
                        filterItems.get(i).isSelected = i == position;
                    }
                    adapter.notifyDataSetChanged();
                    itemClickListener.onItemSelected(item, view);
                }
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Read at tap time, so it may be set before or after setItems.
     */
    public void setOnItemClick(OnItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
