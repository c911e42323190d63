/*
 * Drives three filters on one trigger view: a biz-code filter and a sort filter that each open a
 * selection dialog, and a book toggle. The bind methods turn server JSON options (label, value,
 * selected) into item beans, set the trigger's text and state from the selected option, and attach
 * click handlers. The show and hide methods only toggle visibility. User choices go to a single
 * OrderFilerOnItemClickListener, which is read at click time, so it can be set before or after
 * binding. Clicks made while no listener is set are only tracked.
 */
package com.taobao.trip.ultronbusiness.orderlist.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.ultronbusiness.orderlist.bean.OrderFilterListItemBean;
import com.taobao.trip.ultronbusiness.orderlist.dialog.OrderListBizCodeFilterDialog;
import com.taobao.trip.ultronbusiness.orderlist.dialog.OrderListSortFilterDialog;
import com.taobao.trip.ultronbusiness.orderlist.widget.OrderListFilterTriggerView;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderFilterController {
    /**
     * Holds the three filter sub-views, whose visibility this controller sets directly.
     */
    private OrderListFilterTriggerView triggerView;
    /**
     * Value from the last bindBookFilter call. A click reports its negation but does not change
     * it.
     */
    private boolean bookSelected;
    private OrderListSortFilterDialog sortDialog;
    private OrderListBizCodeFilterDialog bizCodeDialog;
    private OrderFilerOnItemClickListener itemClickListener;

    /**
     * Both dialogs are created once and reused. Each bind call replaces their items and listeners.
     */
    public OrderFilterController(Context context, OrderListFilterTriggerView triggerView) {
        bizCodeDialog = new OrderListBizCodeFilterDialog(context);
        sortDialog = new OrderListSortFilterDialog(context);
        this.triggerView = triggerView;
    }

    /**
     * Hides the container and all three sub-views. Each show method re-shows the container plus
     * only its own sub-view, so the others stay hidden.
     */
    public void hideFilters() {
        triggerView.setVisibility(View.GONE);
        triggerView.mFilterViewBizCode.setVisibility(View.GONE);
        triggerView.mFilterViewSort.setVisibility(View.GONE);
        triggerView.mFilterViewBook.setVisibility(View.GONE);
    }

    public void setItemClickListener(OrderFilerOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Each option's label becomes the title, its value the type, and its position the index. If
     * several options are selected, the last one's label ends up on the trigger. If none is
     * selected, the trigger's text and state are left unchanged.
     */
    public void bindBizCodeFilter(JSONArray items) {

        ArrayList<OrderFilterListItemBean> filters = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            OrderFilterListItemBean filterListItemBean = new OrderFilterListItemBean(item.getString("label"), item.getString("value"), item.getBoolean("selected"));
            filterListItemBean.index = i;
            filters.add(filterListItemBean);
            if (item.getBoolean("selected")) {
                triggerView.setBizCodeText(item.getString("label"));
                triggerView.setBizCodeViewState(OrderListFilterTriggerView.State.SELECTED);
            }
        }
        // Tracks the chosen type as selectType, then forwards the bean.
        bizCodeDialog.setItemClickListener(new OrderListBizCodeFilterDialog.OnItemClick() {
            @Override
            public void onItemClick(OrderFilterListItemBean bean, View view) {
                HashMap<String, String> paramsMap = new HashMap<String, String>(1);
                paramsMap.put("selectType", bean.type);
                SpmOrderListHelper.trackClickWithParams(view, "BizCodeFilterSure", paramsMap);
                if (itemClickListener != null) {
                    itemClickListener.onOrderBizCodeFilerItemClick(bean);
                }
            }
        });
        bizCodeDialog.setItems(filters);
        // The trigger returns to SELECTED on every dismiss, whether or not an option was chosen.
        bizCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                triggerView.setBizCodeViewState(OrderListFilterTriggerView.State.SELECTED);
            }
        });
        triggerView.setBizCodeViewOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                SpmOrderListHelper.trackClick(v, "OrderFilter");
                // SHOW marks the trigger while the dialog is open. The dismiss listener above sets
                // it back.
                triggerView.setBizCodeViewState(OrderListFilterTriggerView.State.SHOW);
                bizCodeDialog.show();
            }

        });

    }

    public void showBizCodeFilter() {
        triggerView.setVisibility(View.VISIBLE);
        triggerView.mFilterViewBizCode.setVisibility(View.VISIBLE);
    }

    /**
     * Same mapping as the biz-code filter, but a selected option only sets the trigger text, not
     * its state.
     */
    public void bindSortFilter(JSONArray items) {
        ArrayList<OrderFilterListItemBean> filters = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            OrderFilterListItemBean filterListItemBean = new OrderFilterListItemBean(item.getString("label"), item.getString("value"), item.getBoolean("selected"));
            filterListItemBean.index = i;
            filters.add(filterListItemBean);
            if (item.getBoolean("selected")) {
                triggerView.setSortText(item.getString("label"));
            }
        }
        sortDialog.setOnItemClick(new OrderListSortFilterDialog.OnItemClick() {
            @Override
            public void onItemSelected(OrderFilterListItemBean bean, View view) {
                HashMap<String, String> paramsMap = new HashMap<String, String>(1);
                paramsMap.put("selectType", bean.type);
                SpmOrderListHelper.trackClickWithParams(view, "SortFilterSure", paramsMap);
                if (itemClickListener != null) {
                    itemClickListener.onOrderSortFilerItemClick(bean);
                }
            }
        });
        sortDialog.setItems(filters);
        sortDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                triggerView.setSortViewState(OrderListFilterTriggerView.State.SELECTED);
            }
        });

        triggerView.setSortViewOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                SpmOrderListHelper.trackClick(v, "SortOrderFilter");
                triggerView.setSortViewState(OrderListFilterTriggerView.State.SHOW);
                sortDialog.show();
            }
        });
    }

    /**
     * value sets both bookSelected and the trigger state. Without a title, the view and its icon
     * are both hidden. showBookFilter later re-shows the view but not the icon.
     */
    public void bindBookFilter(JSONObject ext) {
        bookSelected = ext.getBoolean("value");
        if (bookSelected) {
            triggerView.setBookViewState(OrderListFilterTriggerView.State.SELECTED);
        } else {
            triggerView.setBookViewState(OrderListFilterTriggerView.State.NORMAL);
        }
        if (ext.containsKey("title")) {
            triggerView.setBookText(ext.getString("title"), ext.getInteger("count"));
            triggerView.mFilterViewBook.setVisibility(View.VISIBLE);
        } else {
            triggerView.mFilterViewBook.setVisibility(View.GONE);
            triggerView.mFilterIconBook.setVisibility(View.GONE);
        }
        // Reports the inverse of the bound value, e.g. bound true reports false. Nothing here
        // updates bookSelected or the trigger state, so the shown state changes only on the next
        // bind.
        triggerView.setBookViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpmOrderListHelper.trackClickWithParams(view, "BookFilterSure", new HashMap<String, String>(1));
                if (itemClickListener != null) {
                    itemClickListener.onOrderBookFilerItemClick(!bookSelected);
                }
            }
        });

    }

    public void showSortFilter() {
        triggerView.setVisibility(View.VISIBLE);
        triggerView.mFilterViewSort.setVisibility(View.VISIBLE);
    }

    public void showBookFilter() {
        triggerView.setVisibility(View.VISIBLE);
        triggerView.mFilterViewBook.setVisibility(View.VISIBLE);
    }

    /**
     * One callback per filter. The biz-code and sort filters pass the chosen bean; the book filter
     * passes the requested new selected state.
     */
    public interface OrderFilerOnItemClickListener {
        void onOrderBizCodeFilerItemClick(OrderFilterListItemBean bean);

        void onOrderSortFilerItemClick(OrderFilterListItemBean bean);

        void onOrderBookFilerItemClick(boolean isSelected);
    }
}
