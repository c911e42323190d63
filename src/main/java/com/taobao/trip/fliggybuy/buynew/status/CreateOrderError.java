/*
 * Turns a failed create-order response into feedback for the user. handleError picks a message
 * from the response: a fixed text for network or API-lock failures, otherwise the server's return
 * message. It lets the injected action handler see the raw response when it is one of the two
 * extended handler types, and then tries to read the message as JSON. A tip with tipType "toast"
 * becomes a short toast, and "dialog" becomes a dialog whose buttons come from the tip's actions
 * array and whose clicks are routed by action string. Text that fails to parse is toasted as it
 * is.
 */
package com.taobao.trip.fliggybuy.buynew.status;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPayActionHandler;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPayActionHandler2;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPayActionHandler3;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyDialogView;
import com.taobao.trip.fliggybuy.buynew.basic.model.FliggybuyDialogBean;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyErrorUtils;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyUserExperienceTracker;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class CreateOrderError implements IRequestError {

    /**
     * Handler for the current business type, injected once and shared with the dialog callbacks
     * below, which forward buttons to it and take its component.
     */
    BuyNewPayActionHandler actionHandler;

    public CreateOrderError(BuyNewPayActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    /**
     * Renders one parsed tip; a tip without tipType, or with a type other than toast or dialog,
     * shows nothing. A toast needs a non-empty displayMessage and an Activity context, and is also
     * reported to the experience tracker with the return code and trace id.
     */
    @SuppressWarnings("all")
    private void handleTip(final Context context, final JSONObject tip, final String code, final String eagle) {
        if (tip.containsKey("tipType")) {
            if ("toast".equalsIgnoreCase(tip.getString("tipType")) && !TextUtils.isEmpty(tip.getString("displayMessage"))) {
                if (context instanceof Activity) {
                    UIHelper uiHelper = new UIHelper((Activity) context);
                    uiHelper.showToast(tip.getString("displayMessage"), Toast.LENGTH_SHORT);
                    ZenvelixBuyUserExperienceTracker.trackToast(context, tip.getString("displayMessage"), code, eagle, null);
                }
            } else if ("dialog".equalsIgnoreCase(tip.getString("tipType"))) {
                FliggybuyDialogBean bean = new FliggybuyDialogBean();
                String title = tip.getString("title");
                String content = tip.getString("displayMessage");
                bean.setTitle(title);
                bean.setServerType("createOrderError");
                bean.setContent(content);
                String newPrice = tip.getString("newPrice");
                ArrayList<FliggybuyDialogBean.ButtonBean> buttonBeen = new ArrayList<FliggybuyDialogBean.ButtonBean>();
                if (tip.containsKey("actions")) {
                    JSONArray actions = tip.getJSONArray("actions");
                    if (actions != null && actions.size() > 0) {
                        for (int i = 0; i < actions.size(); i++) {
                            try {
                                JSONObject object = actions.getJSONObject(i);
                                FliggybuyDialogBean.ButtonBean bean1 = new FliggybuyDialogBean.ButtonBean();
                                bean1.setAction(object.getString("action"));
                                bean1.setText(object.getString("tip"));
                                bean1.setData(object.getString("data"));
                                bean1.setKey(object.getString("key"));
                                bean1.setHref(object.getString("url"));
                                bean1.setBizAction(object.getString("bizAction"));
                                bean1.setValue(object.getString("value"));
                                // Every button carries the tip-level validations and newPrice, so
                                // two actions from one tip give two buttons with the same price.
                                bean1.validations=tip.getString("validations");
                                bean1.setNewPrice(newPrice);
                                buttonBeen.add(bean1);
                            } catch (Exception e) {
                                // a malformed action is skipped
                            }
                        }
                    }
                }
                // The dialog path takes its presenter from the hosting ZenvelixBuyNewActivity.
                ZenvelixBuyNewActivity buyNewActivity = (ZenvelixBuyNewActivity) context;
                bean.setButtonList(buttonBeen);
                ZenvelixBuyPresenter presenter = buyNewActivity.getPresenter();
                // The callback extends the library's default implementation, built from the
                // presenter and the handler's component. Actions this subclass does not name fall
                // through to the superclass after processButton rewrites them.
                ZenvelixBuyDialogView dialogView = new ZenvelixBuyDialogView(context, bean, new ZenvelixBuyDialogView.ZenvelixDialogCallbackImpl(presenter, actionHandler.getComponent()) {

                    final CreateOrderError orderError=CreateOrderError.this;
                    final ZenvelixBuyPresenter presenter3=presenter;

                    // Maps server action names onto ones the base callback acts on:
                    // current_refresh becomes refresh, previous_norefresh becomes back, and
                    // previous_refresh rebuilds the purchase page first and then becomes back.
                    // current_norefresh and any unlisted value pass through unchanged; the same
                    // button object is changed and returned.
                    private FliggybuyDialogBean.ButtonBean processButton(FliggybuyDialogBean.ButtonBean button) {
                        if ("current_norefresh".equalsIgnoreCase(button.getAction())) {
                            // the action is kept as it is
                        } else if ("current_refresh".equalsIgnoreCase(button.getAction())) {
                            button.setAction("refresh");
                        } else if ("previous_norefresh".equalsIgnoreCase(button.getAction())) {
                            button.setAction("back");
                        } else if ("previous_refresh".equalsIgnoreCase(button.getAction())) {
                            presenter3.buildPurchasePage();
                            button.setAction("back");
                        }
                        return button;
                    }

                    @Override
                    public void onPositiveClick(FliggybuyDialogBean.ButtonBean button) {
                        // A button with either a biz action or an action is reported to the action
                        // handler before the local handling below, so the handler sees it even
                        // when a branch here also acts on it.
                        if (!TextUtils.isEmpty(button.getBizAction()) || !TextUtils.isEmpty(button.getAction())) {
                            orderError.actionHandler.onButtonClick(button);
                        }
                        // jump_after_back_refresh opens the button's href in the web view page for
                        // a result; two_previous_refresh pops back to the train list page with
                        // refresh set to true.
                        if ("jump_after_back_refresh".equalsIgnoreCase(button.getAction())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", button.getHref());
                            NavHelper.openPageForResult(presenter3.getContext(), "act_webview", bundle, NavHelper.Anim.city_guide, 10012);
                        } else if ("two_previous_refresh".equalsIgnoreCase(button.getAction())) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("refresh", true);
                            NavHelper.popToBack(presenter3.getContext(), "train_list", bundle);
                        } else if ("passenger_stay".equalsIgnoreCase(button.getAction())) {
                            // Finds the first component tagged zenvelixHotelOccupant and sends it
                            // through the presenter's trade event handler with the validateFailure
                            // marker. If no component has that tag nothing happens, and any throw
                            // is logged instead of passed on.
                            try {
                                List<IDMComponent> components = presenter3.getDataContext().getComponents();
                                if (components != null && components.size() > 0) {
                                    for (int i = 0; i < components.size(); i++) {
                                        IDMComponent component = components.get(i);
                                        if (TextUtils.equals("zenvelixHotelOccupant", component.getTag())) {
                                            TradeEvent event = presenter3.getTradeEventHandler().c();
                                            event.l("validateFailure");
                                            event.i(component);
                                            presenter3.getTradeEventHandler().f(event);
                                            break;
                                        }

                                    }
                                }
                            } catch (Throwable throwable) {
                                UniApi.getLogger().e("showDialogView stay is error", throwable);
                            }
                        } else {
                            // Only actions not matched above reach processButton and the base
                            // callback.
                            super.onPositiveClick(processButton(button));
                        }

                    }

                    @Override
                    public void onNegativeClick(FliggybuyDialogBean.ButtonBean button) {
                        // The negative button follows the positive one step for step, plus one
                        // more action, passenger_continue.
                        if (!TextUtils.isEmpty(button.getBizAction()) || !TextUtils.isEmpty(button.getAction())) {
                            orderError.actionHandler.onButtonClick(button);
                        }
                        if ("jump_after_back_refresh".equalsIgnoreCase(button.getAction())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", button.getHref());
                            NavHelper.openPageForResult(presenter3.getContext(), "act_webview", bundle, NavHelper.Anim.city_guide, 10012);
                        } else if ("two_previous_refresh".equalsIgnoreCase(button.getAction())) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("refresh", true);
                            NavHelper.popToBack(presenter3.getContext(), "train_list", bundle);
                        } else if ("passenger_stay".equalsIgnoreCase(button.getAction())) {
                            try {
                                List<IDMComponent> components = presenter3.getDataContext().getComponents();
                                if (components != null && components.size() > 0) {
                                    for (int i = 0; i < components.size(); i++) {
                                        IDMComponent component = components.get(i);
                                        if (TextUtils.equals("zenvelixHotelOccupant", component.getTag())) {
                                            TradeEvent event = presenter3.getTradeEventHandler().c();
                                            event.l("validateFailure");
                                            event.i(component);
                                            presenter3.getTradeEventHandler().f(event);
                                            break;
                                        }

                                    }
                                }
                            } catch (Throwable throwable) {
                                UniApi.getLogger().e("showDialogView stay is error", throwable);
                            }
                        } else if ("passenger_continue".equalsIgnoreCase(button.getAction())) {
                            // passenger_continue sets hasSubmitOrder to true on the occupant
                            // component, pushes it through linkage and calls createOrder, so this
                            // error dialog can start a new create-order request at once. With no
                            // data manager the flag is still set, nothing is submitted and the
                            // loop goes on.
                            try {
                                List<IDMComponent> components = presenter3.getDataContext().getComponents();
                                if (components != null && components.size() > 0) {
                                    for (int i = 0; i < components.size(); i++) {
                                        IDMComponent component = components.get(i);
                                        if (component != null && component.getFields() != null) {
                                            if (TextUtils.equals("zenvelixHotelOccupant", component.getTag())) {
                                                component.getFields().put("hasSubmitOrder", true);
                                                if (presenter3.getDataManager() != null) {
                                                    presenter3.getDataManager().respondToLinkage(component, null);
                                                    presenter3.createOrder();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable throwable) {
                                UniApi.getLogger().e("showDialogView stay is error", throwable);
                            }
                        } else {
                            super.onNegativeClick(processButton(button));
                        }
                    }

                    @Override
                    public void onFooterClick(FliggybuyDialogBean.Footer footer) {
                        // footer clicks are ignored
                    }
                });
                // The tracker gets the title, the content and the texts of the first two buttons,
                // or an empty string where there is no such button. A failure here is only logged,
                // so the dialog is still shown.
                try {
                    ZenvelixBuyUserExperienceTracker.trackDialogWithCode(context, title, content, buttonBeen.size() > 0 ? buttonBeen.get(0).getText() : "", buttonBeen.size() > 1 ? buttonBeen.get(1).getText() : "", code, eagle, null);
                } catch (Exception e) {
                    UniApi.getLogger().e("CreateOrderError", e);
                }
                dialogView.show();
            }
        }
    }

    /**
     * Generic mtop error handling runs first, before a message is chosen or any tip is shown.
     */
    @Override
    public void handleError(final Context context, final MtopResponse errorResult) {
        ZenvelixBuyErrorUtils.handleMtopError(context, errorResult);
        String code = errorResult.getRetCode();
        // The trace id is empty when the response has no stat object; it and the return code are
        // used only for tracking.
        String eagle = errorResult.getMtopStat() != null ? errorResult.getMtopStat().eagleEyeTraceId : "";
        errorResult.getMappingCode();
        boolean isApiLockedResult = errorResult.isApiLockedResult();
        errorResult.getResponseCode();
        errorResult.getBytedata();
        String toastMessage = "";
        // Network failure is checked before API lock, so a response that is both gets the network
        // text.
        if (errorResult.isNetworkError()) {
            toastMessage = "请检查网络设置后重试";
        } else if (isApiLockedResult) {
            toastMessage = "前方拥挤，亲稍等再试试";
        } else {
            toastMessage = errorResult.getRetMsg();
        }

        // The two checks are independent, so a handler that is both types has handleResponse
        // called once for each check.
        if (actionHandler instanceof BuyNewPayActionHandler2) {
            ((BuyNewPayActionHandler2) actionHandler).handleResponse(context, errorResult);
        }

        if(actionHandler instanceof BuyNewPayActionHandler3){
            ((BuyNewPayActionHandler3) actionHandler).handleResponse(context, errorResult);
        }

        // The server can put a JSON tip object in the return message. If parsing throws, as for a
        // plain sentence, the raw text is toasted. Since the try also wraps handleTip, an
        // exception thrown while rendering a tip likewise ends in a toast of the raw message.
        try {
            JSONObject tip = JSON.parseObject(toastMessage);
            handleTip(context, tip, code, eagle);
        } catch (Exception e) {
            // the message is not a tip description, show it as it is
            if (context instanceof Activity) {
                UIHelper uiHelper = new UIHelper((Activity) context);
                uiHelper.showToast(toastMessage, Toast.LENGTH_SHORT);
            }
        }

    }
}
