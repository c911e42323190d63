/*
 * Handles the buttons on order-list cards according to each button's event type. An asynchronous
 * event sends an order operation, after an optional confirmation alert. A URL event opens an
 * in-app page, and a phone event shows a number picker whose choice opens the dialer. For an
 * operation, a loading indicator is shown and the request carries the presenter's biz type and
 * order status plus the button's event value. The response's operatorStatus then either redirects
 * to an error URL, toasts a failure message, or updates the card identified by modelId. All
 * collaborators are taken from IOrderListBiz once, at construction.
 */
package com.taobao.trip.ultronbusiness.orderlist.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.model.DXCModel;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.ultronbusiness.orderlist.IOrderListBiz;
import com.taobao.trip.ultronbusiness.orderlist.OrderListPresenter;
import com.taobao.trip.ultronbusiness.orderlist.OrderListView;
import com.taobao.trip.ultronbusiness.orderlist.base.BaseListActivity;
import com.taobao.trip.ultronbusiness.orderlist.bean.BaseButton;
import com.taobao.trip.ultronbusiness.orderlist.dialog.OrderListPhoneDialog;
import com.taobao.trip.ultronbusiness.orderlist.net.OrderListSyncNet;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.FusionProtocolManager;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;

public class BottomButtonController implements OrderListPhoneDialog.OnItemClick {

    private ContainerEngine containerEngine;
    private OrderListPresenter presenter;
    private Context context;
    private OrderListPhoneDialog phoneDialog;
    private OrderListView orderListView;

    /**
     * Each collaborator may come back null, so later code checks the view, presenter, engine and
     * dialog separately. Registering this object on the phone dialog sends the chosen number to
     * onItemSelected.
     */
    public BottomButtonController(IOrderListBiz iBiz) {
        this.context = iBiz.getIContext();
        this.phoneDialog = iBiz.getOrderListPhoneDialog();
        this.containerEngine = iBiz.getIContainerEngine();
        this.presenter = iBiz.getIPresenter();
        this.orderListView = iBiz.getPresenterView();
        if (phoneDialog != null) {
            phoneDialog.setOnItemClick(this);
        }
    }

    /**
     * Shows loading before the async call. Cancel, failure, early returns and exceptions each hide
     * it again. modelId names the card in the container engine that the result will update.
     */
    public void sendOrderRequest(final String eventValue, final String modelId) {

        if (orderListView != null) {
            orderListView.showLoading();
        }
        OrderListSyncNet.Request request = generalRequest(eventValue);
        OrderListSyncNet.queryOrderListAsync(request, new FusionCallBack() {

            @Override
            public void onCancel() {
                super.onCancel();
                hideLoading();
            }

            @Override
            public void onFailed(FusionMessage request) {
                super.onFailed(request);
                hideLoading();
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
                JSONObject result = null;
                try {
                    Object responseData = fusionMessage.getResponseData();
                    // Response data of any other type leaves result null, which ends below as a
                    // silent failure: no toast, because the message stays empty.
                    if (responseData instanceof OrderListSyncNet.Response) {
                        result = ((OrderListSyncNet.Response) responseData).getData();
                    }
                    // Without the engine or presenter the card can't be updated, so the request
                    // ends after hiding the indicator.
                    if (containerEngine == null || presenter == null) {
                        hideLoading();
                        return;
                    }
                    // These defaults make a missing operatorStatus count as failure. A missing
                    // count stays -1, which is never 0, so it takes the removal branch rather than
                    // the empty-state branch.
                    boolean isSuccess = false;
                    String message = "";
                    int count = -1;
                    if (result != null && result.containsKey("operatorStatus")) {
                        JSONObject operatorStatus = result.getJSONObject("operatorStatus");
                        // A non-empty href wins over state: the view navigates to it and no toast
                        // or list update happens.
                        if (operatorStatus != null && operatorStatus.containsKey("href")) {
                            String errorUrl = operatorStatus.getString("href");
                            if (!TextUtils.isEmpty(errorUrl)) {
                                hideLoading();
                                orderListView.jumpErrorUrl(errorUrl);
                                return;
                            }
                        }
                        // Success needs a state key that is present and true. A false state with a
                        // message shows that message as a toast.
                        isSuccess = operatorStatus != null && operatorStatus.containsKey("state") && operatorStatus.getBoolean("state");
                        message = operatorStatus != null && operatorStatus.containsKey("message") ? operatorStatus.getString("message") : message;
                        count = operatorStatus != null && operatorStatus.containsKey("count") ? operatorStatus.getInteger("count") : count;
                    }
                    if (!isSuccess) {
                        hideLoading();
                        if (!TextUtils.isEmpty(message)) {
                            UIHelper.showToast(context, message, Toast.LENGTH_SHORT);
                        }
                        return;
                    }
                    onOrderOperationResult(eventValue, modelId, result, count);

                } catch (Exception e) {
                    hideLoading();
                }
            }
        });

    }

    /**
     * Chooses between removing the card and refreshing it in place. Because && binds tighter than
     * ||, the test reads DELETE or (WAITPAY tab and CANCEL). So an eventValue containing DELETE
     * always removes, while one containing CANCEL removes only on the WAITPAY status tab and
     * refreshes in place on any other tab.
     */
    private void onOrderOperationResult(String eventValue, String modelId, JSONObject result, int count) {
        if (!TextUtils.isEmpty(eventValue) && (eventValue.contains("DELETE") || TextUtils.equals(presenter.getOrderStatus(), "WAITPAY") && eventValue.contains("CANCEL"))) {
            // Only an explicit count of 0 keeps the card and switches it to the empty state. Any
            // other count, including the -1 default, removes it.
            if (count == 0) {
                hideLoading();
                // no orders left: turn this card into the empty state
                DXCModel tobRemove = containerEngine.getDXCModelByID(modelId);
                JSONObject data = tobRemove.getDMComponent().getData();
                data.getJSONObject("fields").put("type", "nodata");
                // The changed model is marked dirty before the targeted refresh, the same order
                // used for the in-place update below.
                tobRemove.makeDirty();
                containerEngine.refresh(tobRemove);
            } else {
                // The card is dropped, the whole container is refreshed, and the presenter then
                // reloads with LOADONE.
                containerEngine.remove(modelId);
                containerEngine.refresh();
                presenter.loadData(OrderListPresenter.RequestType.LOADONE);
            }

        } else {
            hideLoading();
            // The first element of a non-empty orders array replaces the card's whole fields
            // object. An absent or empty array leaves the card as it was.
            if (result != null && result.containsKey("orders")) {
                JSONArray items = result.getJSONArray("orders");
                DXCModel tobRefresh = containerEngine.getDXCModelByID(modelId);
                JSONObject data = tobRefresh.getDMComponent().getData();
                if (items != null && items.size() > 0) {
                    data.put("fields", items.get(0));
                    tobRefresh.makeDirty();
                    containerEngine.refresh(tobRefresh);
                }
            }
        }
    }

    private void hideLoading() {
        if (orderListView != null) {
            orderListView.hideLoading();
        }
    }

    /**
     * A null button or an unrecognised event type does nothing. A click is tracked only when the
     * action goes ahead: after confirming for a popup tip, and for URL or phone events only with a
     * non-empty eventValue.
     */
    public void handleButtonClick(final View view, final BaseButton button, final JSONObject pageObject, final String modelId) {
        if (button == null) {
            return;
        }

        if ("ASYNC_EVENT".equals(button.eventType)) {
            final BaseButton.PopupTip popupTip = button.popupTip;
            if (popupTip != null) {
                // The confirmation alert needs a BaseListActivity. With any other context, an
                // ASYNC_EVENT that carries a popup tip is dropped without sending.
                if (!(context instanceof BaseListActivity)) {
                    return;
                }
                ((BaseListActivity) context).alert(popupTip.title, popupTip.subTitle, popupTip.confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        trackClick(view, button.trackName);
                        sendOrderRequest(button.eventValue, modelId);
                    }
                }, popupTip.cancelText, null);
            } else {
                trackClick(view, button.trackName);
                sendOrderRequest(button.eventValue, modelId);
            }
        } else if ("NORMAL_URL".equals(button.eventType)) {
            if (!TextUtils.isEmpty(button.eventValue)) {
                trackClick(view, button.trackName);

                // eventValue is parsed as a URL into an actor and params. If parsing returns null,
                // no page opens, although the click was already tracked.
                FusionMessage message = FusionProtocolManager.parseUrl(button.eventValue);
                if (message != null) {
                    NavHelper.openPage(context, message.getActor(), Utils.convertArguments(message.getParams()));
                }
            }
        } else if ("PHONE_EVENT".equals(button.eventType)) {
            if (!TextUtils.isEmpty(button.eventValue)) {
                trackClick(view, button.trackName);
                // eventValue holds a JSON array of numbers, e.g. ["a","b"] becomes a two-entry
                // list shown in the dialog.
                JSONArray phones = JSON.parseArray(button.eventValue);
                if (phones != null) {
                    ArrayList<String> phoneNums = new ArrayList<String>();
                    for (int i = 0; i < phones.size(); i++) {
                        phoneNums.add(phones.getString(i));
                    }
                    if (phoneDialog != null) {
                        phoneDialog.setData(phoneNums);
                        phoneDialog.show();
                    }
                }
            }
        }
    }

    private void trackClick(View view, String arg) {
        SpmOrderListHelper.trackClick(view, arg);
    }

    @Override
    public void onItemSelected(String value, View view) {
        if (!TextUtils.isEmpty(value)) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + value));
                context.startActivity(intent);
            } catch (Throwable e) {
                UniApi.getLogger().e("UsercenterOpenPageHelper", e);
            }
        }
    }

    @Override
    public void onCancel2(View view) {
    }

    /**
     * bizType is always sent as a JSON array string. For example, "[\"A\",\"B\"]" is parsed and
     * kept, "A" becomes ["A"], and null or empty becomes ["ALL"]. A bracketed string that fails to
     * parse falls to the catch and is sent wrapped as a single element.
     */
    private OrderListSyncNet.Request generalRequest(String eventValue) {
        OrderListSyncNet.Request request = new OrderListSyncNet.Request();
        if (presenter != null) {
            String bizTypeStr = presenter.getBizType();
            JSONArray resultArray = new JSONArray();
            try {
                if (!TextUtils.isEmpty(bizTypeStr) && bizTypeStr.startsWith("[") && bizTypeStr.endsWith("]")) {
                    JSONArray bizTypeList = JSON.parseArray(bizTypeStr);
                    resultArray = bizTypeList;
                } else {
                    resultArray.add(TextUtils.isEmpty(bizTypeStr) ? "ALL" : bizTypeStr);
                }
            } catch (Exception e) {
                resultArray.add(TextUtils.isEmpty(bizTypeStr) ? "ALL" : bizTypeStr);
            }
            request.bizType = resultArray.toJSONString();
            request.orderStatus = presenter.getOrderStatus();
        }
        // params is {"value": eventValue}. Without a presenter, bizType and orderStatus are left
        // unset on the request.
        request.H5 = false;
        JSONObject params = new JSONObject();
        params.put("value", eventValue);
        request.params = params.toJSONString();
        return request;
    }
}
