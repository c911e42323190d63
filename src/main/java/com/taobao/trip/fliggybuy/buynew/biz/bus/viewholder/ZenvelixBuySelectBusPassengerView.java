/*
 * Renders the passenger module of an order-fill page into one vertical container and keeps the
 * component's "passengers" JSON array in step with what the user picks. On each render, fillViews
 * parses that array into ZenvelixTrafficPassenger objects and rebuilds the view from scratch.
 * Below the header it draws either an empty state or a grid of frequent passengers, then an
 * optional tip and one row per selected passenger. Each user action writes a freshly serialized
 * list back into the adapter fields and then calls notifyLinkage. The selector and ticket-type
 * dialogs are created lazily and reused; pendingRefresh holds back notifyLinkage while the
 * selector is open. onActivityResult merges add, modify and delete results from the edit page, and
 * customValidate requires at least one selected passenger.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus.viewholder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.SuperTextView;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;
import com.taobao.trip.fliggybuy.basic.Utils.CertType;
import com.taobao.trip.fliggybuy.basic.Utils.ZenvelixBuyUtils;
import com.taobao.trip.fliggybuy.basic.Utils.PassengerType;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixBaseRichText;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficCertValue;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficEditFieldsRule;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficFrequentPassengerCard;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficIncidentalValues;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficPassenger;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficPassengerBasicValues;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficPassengerTicketTypeSelector;
import com.taobao.trip.fliggybuy.basic.model.GhostHouse;
import com.taobao.trip.fliggybuy.basic.spm.FliggyBuyTrafficPassengerSelectorSpm;
import com.taobao.trip.fliggybuy.basic.widget.ArrowView;
import com.taobao.trip.fliggybuy.basic.widget.ZenvelixBuyTicketTypeSelectorDialog;
import com.taobao.trip.fliggybuy.basic.widget.custom_adjusters.BtnAddPassengerAdjuster;
import com.taobao.trip.fliggybuy.basic.widget.custom_adjusters.BtnTriangleCloseAdjuster;
import com.taobao.trip.fliggybuy.biz.flight.model.BizType;
import com.taobao.trip.fliggybuy.biz.flight.model.ZenvelixFlightModuleTip;
import com.taobao.trip.fliggybuy.biz.flight.utils.FlightUtils;
import com.taobao.trip.fliggybuy.buynew.biz.bus.widget.ZenvelixBuyBusPassengerSelectorDialog;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseViewHolder2;
import com.taobao.trip.fliggybuy.internal.OpenPageHelper;
import com.taobao.trip.fliggybuy.ui.widget.ZenvelixTipsTextView;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZenvelixBuySelectBusPassengerView extends ZenvelixBuyBaseViewHolder2 {
    /**
     * Hint shown once under the ticket-type control of a bus row; fillViews sets it from the
     * fields and leaves it null when the key is absent.
     */
    public String canChangeTicketTypeTip;
    /**
     * Passed to checkTicketTypeConflict when the selector dialog is confirmed; null when the
     * fields lack the key.
     */
    public String notSupportChildTicketTip;
    /**
     * Together with supportWithChildTicket and a passenger's canChangeTicketType, this decides
     * through isTicketTypeValid whether the ticket type may be changed; it defaults to false when
     * the key is missing.
     */
    public boolean supportChildTicket;
    public boolean supportWithChildTicket;
    /**
     * Snapshot of adapter.getFields(), refreshed in fillViews and in the selector's dismiss
     * callback; most handlers read adapter.getFields() directly instead.
     */
    JSONObject fields;
    /**
     * Created on first use by showPassengerSelector and kept across renders, so isShowing checks
     * in fillViews and onActivityResult refer to the same instance.
     */
    ZenvelixBuyBusPassengerSelectorDialog passengerDialog;
    /**
     * List parsed during the last fillViews. Click handlers flip flags on its elements, serialize
     * a copy into the fields and, in most cases, restore the flag afterwards.
     */
    List<ZenvelixTrafficPassenger> passengers;
    /**
     * Set when a result arrives while the selector dialog is showing, so notifyLinkage is
     * deferred; the custom dismiss listener consumes it and the platform dismiss listener clears
     * it.
     */
    boolean pendingRefresh;
    ZenvelixBuyTicketTypeSelectorDialog ticketTypeDialog;
    /**
     * Re-parsed from the "ticketTypeSelector" object on every fillViews and handed to the
     * ticket-type dialog as its option data.
     */
    ZenvelixTrafficPassengerTicketTypeSelector ticketTypeSelector;
    /**
     * Holds the value checkTicketTypeConflict returned, which is fed back in on the next confirm.
     */
    boolean ticketTypeChanged;
    /**
     * Limits the ticket-type hint to the first qualifying row for the life of this holder, even
     * across re-renders.
     */
    private boolean ticketTipShown;

    public ZenvelixBuySelectBusPassengerView(ViewEngine viewEngine) {
        super(viewEngine);
    }

    /**
     * Factory the view engine uses to build one holder per component instance.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {

        public AbsViewHolder create(ViewEngine viewEngine) {
            return new ZenvelixBuySelectBusPassengerView(viewEngine);
        }
    };

    /**
     * Handles the edit page's result. It accepts only resultCode -1 (Activity.RESULT_OK) with
     * request code 1 or 2, and openPassengerEditPage uses 2. The passenger comes either from the
     * serializable "value" extra or from the JSON "passenger" extra. The action is picked from the
     * "type" extra or, failing that, from the passenger's strategy: delete or 5, add or 3, modify
     * or 2. Any exception in this block is printed and leaves the fields as they were.
     */
    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (resultCode == -1
                && (2 == requestCode || 1 == requestCode)
                && null != data) {
            try {
                ZenvelixTrafficPassenger zenvelixTrafficPassenger = null;
                //装配选中的乘车人信息
                if (data.getExtras().containsKey("value")) {
                    try {
                        zenvelixTrafficPassenger = (ZenvelixTrafficPassenger) data.getSerializableExtra("value");
                    } catch (Throwable throwable) {
                        UniApi.getLogger().e("ZenvelixBuySelectBusPassengerView", throwable);
                    }
                } else {
                    if (!TextUtils.isEmpty(data.getStringExtra("passenger"))) {
                        try {
                            zenvelixTrafficPassenger = JSON.parseObject(data.getStringExtra("passenger"), ZenvelixTrafficPassenger.class);
                        } catch (Throwable throwable) {
                            UniApi.getLogger().e("ZenvelixBuySelectBusPassengerView", throwable);
                        }
                    }
                }
                // The stored array is round-tripped through JSON, so the edits below work on new
                // objects and not on the ones the fields already hold.
                if (zenvelixTrafficPassenger != null && getFields() != null) {
                    List<ZenvelixTrafficPassenger> zenvelixTrafficPassengerList = JSON.parseArray(JSON.toJSONString(getFields().getJSONArray("passengers")),
                            ZenvelixTrafficPassenger.class);
                    // Set only when the fields had no passengers array, so that the parse returned
                    // null; an empty array leaves it false.
                    boolean isNullOrEmpty = false;
                    if (zenvelixTrafficPassengerList == null) {
                        zenvelixTrafficPassengerList = new ArrayList<>();
                        isNullOrEmpty = true;
                    }

                    // Strategy stays 0 when it is missing or not numeric, because Integer.valueOf
                    // throws and the exception is caught; 0 matches none of the strategy branches,
                    // so the "type" extra must decide.
                    int strategy = 0;
                    try {
                        strategy = Integer.valueOf(zenvelixTrafficPassenger.strategy);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Delete removes only the first passenger whose id matches. The break matters:
                    // removing inside a for-each and then iterating again would throw
                    // ConcurrentModificationException.
                    if ("delete".equalsIgnoreCase(data.getStringExtra("type")) || strategy == 5) {
                        for (ZenvelixTrafficPassenger passenger : zenvelixTrafficPassengerList) {
                            if (TextUtils.equals(passenger.id, zenvelixTrafficPassenger.id)) {
                                zenvelixTrafficPassengerList.remove(passenger);
                                break;
                            }
                        }
                        if (getFields() != null) {
                            getFields().put("passengers", zenvelixTrafficPassengerList);
                        }
                        // While the selector is open, only the dialog's list is updated and the
                        // linkage refresh waits for its dismissal; otherwise the refresh happens
                        // now.
                        if (null != passengerDialog && passengerDialog.isShowing()) {
                            passengerDialog.updatePassengers(zenvelixTrafficPassengerList, bizType, false);
                            pendingRefresh = true;
                        } else {
                            notifyLinkage();
                        }
                    } else if ("add".equalsIgnoreCase(data.getStringExtra("type")) || strategy == 3) {
                        zenvelixTrafficPassenger.isFieldComplete = true;
                        zenvelixTrafficPassenger.isFrequently = true;
                        List<ZenvelixTrafficPassenger> passengerNewList = new ArrayList<>();
                        passengerNewList.add(zenvelixTrafficPassenger);
                        if (!zenvelixTrafficPassengerList.isEmpty()) {
                            passengerNewList.addAll(zenvelixTrafficPassengerList);
                        }
                        // When the fields had a passengers array, the same dialog-deferral rule as
                        // delete applies. When they had none, the dialog is not touched and the
                        // one-element list goes straight to the fields.
                        if (!isNullOrEmpty) {
                            if (null != passengerDialog && passengerDialog.isShowing()) {
                                passengerDialog.updatePassengers(passengerNewList, bizType, false);
                                pendingRefresh = true;
                            } else if (adapter != null) {
                                adapter.getFields().put("passengers", passengerNewList);
                                notifyLinkage();
                            }
                        } else if (adapter != null) {
                            adapter.getFields().put("passengers", passengerNewList);
                            notifyLinkage();
                        }
                    } else if ("modify".equalsIgnoreCase(data.getStringExtra("type")) || strategy == 2) {
                        ZenvelixTrafficPassenger oldPassenger = null;
                        for (ZenvelixTrafficPassenger passenger : zenvelixTrafficPassengerList) {
                            if (TextUtils.equals(passenger.id, zenvelixTrafficPassenger.id)) {
                                oldPassenger = passenger;
                                break;
                            }
                        }
                        if (oldPassenger != null) {
                            zenvelixTrafficPassenger.isSelf = oldPassenger.isSelf;
                            if (zenvelixTrafficPassenger.isSelected) {
                                zenvelixTrafficPassenger.isFrequently = true;
                                zenvelixTrafficPassengerList.remove(oldPassenger);
                                // Both branches leave the edited passenger at index 0, since
                                // add(0, x) on an empty list also puts it first.
                                if (zenvelixTrafficPassengerList.size() > 0) {
                                    zenvelixTrafficPassengerList.add(0, zenvelixTrafficPassenger);
                                } else {
                                    zenvelixTrafficPassengerList.add(zenvelixTrafficPassenger);
                                }
                            } else {
                                zenvelixTrafficPassenger.isFrequently = oldPassenger.isFrequently;
                                // replaceAll compares with equals, so every element equal to
                                // oldPassenger is replaced by the edited one.
                                Collections.replaceAll(zenvelixTrafficPassengerList, oldPassenger, zenvelixTrafficPassenger);
                            }
                        }
                        zenvelixTrafficPassenger.isFieldComplete = true;
                        if (null != passengerDialog && passengerDialog.isShowing()) {
                            passengerDialog.updatePassengers(zenvelixTrafficPassengerList, bizType, false);
                            pendingRefresh = true;
                        } else if (adapter != null) {
                            adapter.getFields().put("passengers", zenvelixTrafficPassengerList);
                            notifyLinkage();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the selector dialog on first use and installs a fresh item listener on every call.
     * The listener opens the ticket-type dialog, wired to the selector's own OnItemClickListener,
     * only when that passenger's ticket type may change. It returns true when it opened that
     * dialog and false otherwise, so the selector knows whether the click was taken over.
     */
    final void showPassengerSelector() {
        if (passengerDialog == null) {
            passengerDialog = new ZenvelixBuyBusPassengerSelectorDialog(context, adapter);
        }
        passengerDialog.setItemClickedListener(new ZenvelixBuyBusPassengerSelectorDialog.OnItemClickedListener() {
            @Override
            public boolean onItemClicked(View view, ZenvelixTrafficPassenger passenger, AdapterView.OnItemClickListener onItemClickListener) {
                if (ZenvelixBuyTicketTypeSelectorDialog.isTicketTypeValid(supportChildTicket, supportWithChildTicket, passenger.canChangeTicketType)) {
                    if (ticketTypeDialog == null) {
                        ticketTypeDialog = new ZenvelixBuyTicketTypeSelectorDialog(context);
                    }
                    ticketTypeDialog.setSelectorData(supportChildTicket, supportWithChildTicket, ticketTypeSelector, passenger);
                    ticketTypeDialog.setOnItemSelectedListener(onItemClickListener);
                    ticketTypeDialog.show();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 显示乘车人选择器
     */
    static void showPassengerSelectorDialog(final ZenvelixBuySelectBusPassengerView view, final List<ZenvelixTrafficPassenger> passengers) {
        // showPassengerSelector must run first, because it guarantees view.passengerDialog is
        // non-null for every call below.
        view.showPassengerSelector();
        if (view.adapter.getFields() != null) {
            view.passengerDialog.setEditRule(view.adapter.getFields().getObject("editFieldsRule", ZenvelixTrafficEditFieldsRule.class));
            view.passengerDialog.setTitle(view.adapter.getFields().getString("modTitle"));
            view.passengerDialog.setRenderId(view.adapter.getFields().getString("renderId"));
        }
        view.passengerDialog.setConfirmListener(new ZenvelixBuyBusPassengerSelectorDialog.OnConfirmClickedListener() {
            @Override
            public void onConfirm(List<ZenvelixTrafficPassenger> p) {
                // Only bus orders send the confirm click event and run the ticket-type conflict
                // check, whose result is kept for the next confirm.
                if (BizType.BUS.equals(view.bizType)) {
                    UniApi.getClickTracker().uploadClickProps(null, FliggyBuyTrafficPassengerSelectorSpm.Page_Bus_OrderFill_Button_ChosePsgsrOk.getName(), null,
                            FliggyBuyTrafficPassengerSelectorSpm.Page_Bus_OrderFill_Button_ChosePsgsrOk.getSpm());
                    view.ticketTypeChanged = ZenvelixBuyTicketTypeSelectorDialog.checkTicketTypeConflict(view.context, view.ticketTypeChanged, view.supportChildTicket,
                            view.supportWithChildTicket, view.notSupportChildTicketTip, p);
                }
                // Comparing JSON strings serves as a deep equality test. An unchanged selection
                // just closes the dialog. A changed one is written to the fields and triggers
                // linkage, and the dialog is then closed by fillViews unless adapter extension 0
                // asks to keep it.
                if (view.adapter.getFields() != null && !TextUtils.equals(JSON.toJSONString(passengers), JSON.toJSONString(p))) {
                    view.adapter.getFields().put("passengers", p);
                    view.notifyLinkage();
                } else {
                    view.passengerDialog.dismiss();
                }
            }
        });
        // The list is loaded with flag true here, whereas result and re-render updates pass false.
        view.passengerDialog.updatePassengers(passengers, view.bizType, true);
        view.passengerDialog.setComponentAdapter(view.adapter);
        view.passengerDialog.show();
        if (BizType.BUS.equals(view.bizType)) {
            UniApi.getClickTracker().uploadClickProps(null, FliggyBuyTrafficPassengerSelectorSpm.Page_Bus_OrderFill_Button_ChosePsgsr.getName(), null,
                    FliggyBuyTrafficPassengerSelectorSpm.Page_Bus_OrderFill_Button_ChosePsgsr.getSpm());
        }
        // On the selector's own dismiss callback, the final list is stored in the fields and in
        // view.passengers without forcing a refresh, unless a result arrived while the dialog was
        // open.
        view.passengerDialog.setDismissListener(new ZenvelixBuyBusPassengerSelectorDialog.OnPassengerSelectedDialogDismissListener() {
            @Override
            public void onDismiss(List<ZenvelixTrafficPassenger> passengers) {
                if (view.adapter != null) {
                    view.fields = view.adapter.getFields();
                    if (view.fields != null) {
                        view.fields.put("passengers", passengers);
                        view.passengers = passengers;
                    }
                }
                if (view.pendingRefresh) {
                    view.pendingRefresh = false;
                    view.notifyLinkage();
                }
            }
        });
        // The platform dismiss listener also resets the deferral flag, so a stale flag does not
        // carry over to the next time the dialog opens.
        view.passengerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                view.pendingRefresh = false;
            }
        });
    }

    /**
     * 打开乘车人编辑页
     *
     * @param isAdd     true-新增；false-编辑
     */
    static void openPassengerEditPage(final ZenvelixBuySelectBusPassengerView view, boolean isAdd, final ZenvelixTrafficPassenger passenger) {
        // Nothing opens when the component has no fields. The edit rule is placed in the
        // GhostHouse store and also passed as JSON in the bundle. When editing, the passenger goes
        // both ways too.
        if (view.adapter.getFields() != null) {
            String modTitle = view.adapter.getFields().getString("modTitle");
            ZenvelixTrafficEditFieldsRule editRule = view.adapter.getFields().getObject("editFieldsRule", ZenvelixTrafficEditFieldsRule.class);
            GhostHouse.getInstance().put("fliggytrafficeditfieldsrule", editRule);
            Bundle bundle = new Bundle();
            if (!isAdd && passenger != null) {
                GhostHouse.getInstance().put("modify_zenvelix_traffic_passenger", passenger);
                bundle.putString("passenger", JSON.toJSONString(passenger));
            }
            bundle.putString("edit_rule", JSON.toJSONString(editRule));
            if (!TextUtils.isEmpty(modTitle)) {
                bundle.putString("title", (isAdd ? "" : "") + modTitle);
            }
            bundle.putString("", view.bizType);
            bundle.putString("renderId", view.adapter.getFields().getString("renderId"));
            // Strategy 3 (add) and 2 (modify) match the strategy branches that onActivityResult
            // checks when the page returns.
            bundle.putInt("strategy", isAdd ? 3 : 2);
            // Request code 2 is one of the two codes onActivityResult accepts, so the result is
            // routed back to this holder.
            OpenPageHelper.openComponentPage(view.context, view.adapter, bundle, "page://flutter_view/fbuy/flight_new_passenger_page", 2);
        }
    }

    @Override
    public View getCornerTarget() {
        // The whole root container is returned as the view the base class treats as the corner
        // target.
        return mRootView;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The container is inflated without attaching it, so its layout params come from the
        // parent and can be adjusted below.
        View view = layoutInflater.inflate(R.layout.layout_zenvelix_buy_ll_container, viewGroup, false);
        view.setBackgroundResource(R.drawable.bg_zenvelix_buy_round_rect_ffffff);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The 9-unit side margins are converted by ap2px and applied only when the parent produced
        // margin-capable params.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(DXScreenTool.ap2px(view.getContext(), 9), 0, DXScreenTool.ap2px(view.getContext(), 9), 0);
            view.setLayoutParams(params);
        }
        return view;
    }

    @Override
    protected void setRootView(View rootView) {
        super.setRootView(rootView);
    }

    @Override
    protected void fillViews() {
        // Order matters: the activity-result hook and the validation rule are registered before
        // the null check, so both are installed even when the component has no fields.
        registerActivityResult();
        fields = this.adapter.getFields();
        customValidate();
        if (fields != null) {
            // The ticket-type options and child-ticket flags are re-read on every render, so
            // handlers created below always see the latest server configuration.
            bizType = fields.getString("");
            ticketTypeSelector = JSON.parseObject(JSON.toJSONString(fields.getJSONObject("ticketTypeSelector")), ZenvelixTrafficPassengerTicketTypeSelector.class);
            supportChildTicket = fields.containsKey("supportChildTicket") ? fields.getBoolean("supportChildTicket") : false;
            supportWithChildTicket = fields.containsKey("supportWithChildTicket") ? fields.getBoolean("supportWithChildTicket") : false;
            canChangeTicketTypeTip = fields.containsKey("canChangeTicketTypeTip") ? fields.getString("canChangeTicketTypeTip") : null;
            notSupportChildTicketTip = fields.containsKey("notSupportChildTicketTip") ? fields.getString("notSupportChildTicketTip") : null;

            LinearLayout rootContainer = (LinearLayout) mRootView;
            // Each render rebuilds every child; without this, header and rows would pile up on
            // each linkage refresh.
            rootContainer.removeAllViews();
            // 解析乘车人信息
            passengers = JSON.parseArray(JSON.toJSONString(fields.getJSONArray("passengers")), ZenvelixTrafficPassenger.class);
            List<ZenvelixTrafficPassenger> selectedPassengers = new ArrayList<>();
            final List<ZenvelixTrafficPassenger> frequentPassengers = new ArrayList<>();
            if (passengers != null) {
                // When adapter extension 0 is Boolean true and the selector is open, the dialog
                // stays open with the new list and the flag is reset to false. In every other case
                // an open selector is dismissed by this render.
                if (adapter.getExtension(0) != null && adapter.getExtension(0) instanceof Boolean && (Boolean) adapter.getExtension(0)
                        && passengerDialog != null && passengerDialog.isShowing()) {
                    passengerDialog.updatePassengers(passengers, bizType, false);
                    adapter.setExtension(0, false);
                } else {
                    if (passengerDialog != null && passengerDialog.isShowing()) {
                        passengerDialog.dismiss();
                    }
                }

                // A passenger can land in both lists, selected and frequent, since the two flags
                // are checked on their own.
                for (int x = 0; x < passengers.size(); x++) {
                    final ZenvelixTrafficPassenger passenger = passengers.get(x);
                    if (passenger.isSelected) {
                        selectedPassengers.add(passenger);
                    }
                    if (passenger.isFrequently) {
                        frequentPassengers.add(passenger);
                    }
                }
            }
            final boolean canAdd;
            // The header's add button appears only when the order is not a train order, the
            // frequent grid is off, and at least one passenger is selected. For example, a bus
            // order with the grid off and two selected shows it; with nothing selected, the empty
            // view's button takes its place.
            if (TextUtils.equals(bizType, BizType.TRAIN.code) || fields.getBooleanValue("isShowFrequentlyPassenger") || selectedPassengers.isEmpty()) {
                canAdd = false;
            } else {
                canAdd = true;
            }
            final View.OnClickListener onAddClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPassengerSelectorDialog(ZenvelixBuySelectBusPassengerView.this, passengers);
                }
            };
            renderSelectorHeader(rootContainer, fields, canAdd, onAddClickListener);

            // 添加一个空白展示视图
            if (selectedPassengers.isEmpty() && (!fields.getBooleanValue("isShowFrequentlyPassenger") || frequentPassengers.isEmpty())) {
                renderEmptyView(rootContainer, passengers, fields.getString("modTitle"));
            } else {
                // 处理常用乘车人视图
                if (fields.getBooleanValue("isShowFrequentlyPassenger") && !frequentPassengers.isEmpty()) {
                    renderFrequentlyPassengers(rootContainer, frequentPassengers, passengers);
                }
            }

            // 有模块提示时渲染提示条
            if (!TextUtils.isEmpty(fields.getString("moduleTip"))) {
                renderModuleTip(rootContainer, fields);
            }

            // 渲染已选中的乘车人
            if (!selectedPassengers.isEmpty()) {
                // canSetTicketPicker switches the rows into picker mode, and hasModuleTip hides
                // the first row's divider.
                boolean canSetTicketPicker = fields.getBooleanValue("canSetTicketPicker");
                boolean hasModuleTip = !TextUtils.isEmpty(fields.getString("moduleTip"));
                renderSelectedPassenger(rootContainer, selectedPassengers, canSetTicketPicker, hasModuleTip);
            }

            // The header is always added in this branch, so the 5dp bottom spacer is appended on
            // every render that has fields.
            if (rootContainer.getChildCount() > 0) {
                Space space = new Space(context);
                rootContainer.addView(space, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(5F)));
            }
        } else {
            // With no fields, the edit rule that openPassengerEditPage stored is removed from the
            // shared store.
            GhostHouse.getInstance().remove("fliggytrafficeditfieldsrule");
        }
    }

    /**
     * 渲染头部视图
     */
    private void renderSelectorHeader(LinearLayout rootContainer, final JSONObject fields, boolean canAdd, final View.OnClickListener onAddClickListener) {
        // Inflates the header with the module title. The title tip is hidden for flight and
        // international flight contexts and otherwise shown or hidden by whether "titleTip" has
        // text. The add button's visibility follows canAdd.
        if (fields != null) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.item_zenvelix_buy_bus_passenger_selector_header, rootContainer, false);
            TextView modTitleView = (TextView) headerView.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_header_mod_title);
            TextView titleTipView = (TextView) headerView.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_header_title_tip);
            SuperTextView addPassengerView = (SuperTextView) headerView.findViewById(R.id.stv_zenvelix_buy_traffic_passenger_selector_header_add_passenger);
            modTitleView.setText(fields.getString("modTitle"));
            if (BizTypeUtil.isFlight(context) || BizTypeUtil.isIflight(context)) {
                titleTipView.setVisibility(View.GONE);
            } else {
                titleTipView.setVisibility(View.VISIBLE);
                FlightUtils.setTextOrHide(titleTipView, fields.getString("titleTip"));
            }
            addPassengerView.setText("" + fields.getString("modTitle"));
            addPassengerView.setVisibility(canAdd ? View.VISIBLE : View.GONE);
            addPassengerView.setOnClickListener(onAddClickListener);
            rootContainer.addView(headerView);
        }
    }

    /**
     * 渲染空的视图
     */
    private void renderEmptyView(LinearLayout rootContainer, final List<ZenvelixTrafficPassenger> passengers, String modText) {
        // The empty state's single button chooses what to do when the view is built: it opens the
        // add page when no passengers exist at all, and opens the selector when passengers exist
        // but none are shown.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.item_zenvelix_buy_bus_passenger_selector_empty, rootContainer, false);
        SuperTextView addPassengerView = (SuperTextView) emptyView.findViewById(R.id.stv_zenvelix_buy_traffic_passenger_selector_empty_add_passenger);
        // 乘车人列表为空时点击新增乘车人，否则打开乘车人选择器
        final boolean flag = passengers == null || passengers.isEmpty();
        addPassengerView.setText((flag ? "" : "") + modText);
        rootContainer.addView(emptyView);
        addPassengerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag) {
                    openPassengerEditPage(ZenvelixBuySelectBusPassengerView.this, true, null);
                } else {
                    showPassengerSelectorDialog(ZenvelixBuySelectBusPassengerView.this, passengers);
                }
            }
        });
    }

    /**
     * 0-3，4-7分布在两行，选中的乘车人排在前面，最后一个按钮是新增，点击打开乘车人选择器；
     */
    private void renderFrequentlyPassengers(LinearLayout rootContainer, final List<ZenvelixTrafficPassenger> frequentPassengers,
                                            final List<ZenvelixTrafficPassenger> passengers) {
        // 选中的常用乘车人置前；
        List<ZenvelixTrafficPassenger> selectedList = new ArrayList<>();
        // The caller's frequentPassengers list is reordered in place, selected first, with the
        // original order kept inside each group.
        List<ZenvelixTrafficPassenger> unSelectedList = new ArrayList<>();
        for (ZenvelixTrafficPassenger passenger : frequentPassengers) {
            if (passenger.isSelected) {
                selectedList.add(passenger);
            } else {
                unSelectedList.add(passenger);
            }
        }
        frequentPassengers.clear();
        frequentPassengers.addAll(selectedList);
        frequentPassengers.addAll(unSelectedList);

        // Up to 7 passenger cells are laid out four per row, followed by one add button. Five
        // passengers fill row one and slot 0 of row two, and the button goes to slot 1. Four
        // passengers fill row one, and the button starts a new row at slot 0. Ten passengers stop
        // at seven with the button in slot 3 of row two. Each row layout must offer at least four
        // SuperTextView children, because getChildAt is indexed by slot.
        LinearLayout rowLayout = null;
        int length = frequentPassengers.size();
        int maxShow = 7;
        for (int i = 0; i < length && i < maxShow; i++) {
            // 每行4个乘车人，超过4个，换一行
            int x = i % 4;
            // 每行第一个时创建一行；
            if (x == 0) {
                rowLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_zenvelix_buy_bus_passenger_selector_frequently_passenger,
                        rootContainer, false);
                rootContainer.addView(rowLayout);
            }
            if (rowLayout != null) {
                final ZenvelixTrafficPassenger passenger = frequentPassengers.get(i);
                final SuperTextView superTextView = (SuperTextView) rowLayout.getChildAt(x);
                // 显示乘车人的名字；有英文姓名时显示为 姓/名；
                ZenvelixTrafficPassengerBasicValues basicInfo = passenger.basicInfos;
                boolean showBasicName = false;
                // Only the first selected certificate is checked; a passport sets showBasicName,
                // which keeps the flight rule below from overriding the "last/first" name.
                for (ZenvelixTrafficCertValue certValue : passenger.certInfos) {
                    if (certValue.isSelected) {
                        String certName = certValue.certName;
                        if (CertType.PASSPORT.stringValue().equals(certValue.certType) || "".equals(certName)) {
                            showBasicName = true;
                        }
                        break;
                    }
                }
                // The display name defaults to name, becomes "last/first" when both parts exist,
                // and reverts to name for flight business types unless the passport case applies.
                // For example, lastName "A" and firstName "B" show "A/B" on a bus order.
                if (basicInfo != null) {
                    String personName = basicInfo.name;
                    if (!TextUtils.isEmpty(basicInfo.firstName) && !TextUtils.isEmpty(basicInfo.lastName)) {
                        personName = basicInfo.lastName + "/" + basicInfo.firstName;
                    }
                    if (!showBasicName && !TextUtils.isEmpty(basicInfo.name) && (BizType.FLIGHT.equals(bizType) || BizType.FLIGHT2.equals(bizType))) {
                        personName = basicInfo.name;
                    }
                    superTextView.setText(personName);
                }
                superTextView.setVisibility(View.VISIBLE);
                superTextView.setGravity(Gravity.CENTER);
                superTextView.setSolid(Color.WHITE);
                superTextView.setStrokeWidth(UIUtils.dip2px(1F));
                superTextView.setPadding(UIUtils.dip2px(4f), 0, UIUtils.dip2px(4f), 0);
                boolean isSelected = passenger.isSelected;
                setSuperTextViewStatus(superTextView, isSelected);
                superTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the toggled copy is written to the fields; the flag is flipped back
                        // right after serializing, so the local model keeps the old state until
                        // linkage re-renders from the fields. Cells refer to the same objects as
                        // this.passengers, so the copy includes the toggle.
                        passenger.isSelected = !passenger.isSelected;
                        if (fields != null) {
                            adapter.getFields().put("passengers", JSON.parseArray(JSON.toJSONString(ZenvelixBuySelectBusPassengerView.this.passengers),
                                    ZenvelixTrafficPassenger.class));
                            passenger.isSelected = !passenger.isSelected;
                            notifyLinkage();
                        }
                    }
                });
            }

            // The add button goes after the last passenger shown, that is the last one or the
            // seventh. k is the next slot, or slot 0 of a new row when the current row is full (x
            // == 3).
            int next = x + 1;
            if (i == length - 1 || i == 6) {                // 最后一个或者第7个时；
                // 新增按钮放在最后一个乘车人之后，当前行已满则另起一行；
                int k = x == 3 ? 0 : next;
                if (k == 0) {
                    rowLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_zenvelix_buy_bus_passenger_selector_frequently_passenger,
                            rootContainer, false);
                    rootContainer.addView(rowLayout);
                }
                if (rowLayout != null) {
                    SuperTextView superTextView = (SuperTextView) rowLayout.getChildAt(k);
                    superTextView.setVisibility(View.VISIBLE);
                    superTextView.setStrokeWidth(0F);
                    superTextView.setShaderEnable(true);
                    superTextView.setShaderStartColor(Color.parseColor(""));
                    superTextView.setShaderEndColor(Color.parseColor(""));
                    superTextView.setShaderMode(SuperTextView.ShaderMode.LEFT_TO_RIGHT);
                    superTextView.setAutoAdjust(true);
                    // The adjuster is added only to this freshly inflated button; the arguments 6
                    // and 2 go to BtnAddPassengerAdjuster as they stand.
                    BtnAddPassengerAdjuster adjuster = new BtnAddPassengerAdjuster(6, 2);
                    adjuster.setOpportunity(SuperTextView.Adjuster.Opportunity.AT_LAST);
                    superTextView.addAdjuster(adjuster);
                    if (adapter.getFields() != null) {
                        superTextView.setText("" + adapter.getFields().getString("modTitle"));
                    }
                    superTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPassengerSelectorDialog(ZenvelixBuySelectBusPassengerView.this, ZenvelixBuySelectBusPassengerView.this.passengers);
                        }
                    });
                }
                // Stops the loop once the add button is placed, which caps the grid at seven
                // passengers plus the button.
                break;
            }
        }
    }

    /**
     * Styles a frequent-passenger cell. When selected, it sets the colors and enables auto-adjust
     * so the corner triangle draws. When not selected, it resets the colors and turns auto-adjust
     * off, without removing any adjuster.
     */
    private void setSuperTextViewStatus(SuperTextView superTextView, boolean isSelected) {
        if (isSelected) {
            int selectedColor = Color.parseColor("");
            superTextView.setTextColor(Color.parseColor(""));
            superTextView.setStrokeColor(selectedColor);
            superTextView.setAutoAdjust(true);
            // 选中角标只添加一次
            if (superTextView.getAdjuster(0) == null) {
                SuperTextView.Adjuster adjuster = new BtnTriangleCloseAdjuster(selectedColor);
                adjuster.setOpportunity(SuperTextView.Adjuster.Opportunity.AT_LAST);
                superTextView.addAdjuster(adjuster);
            }
        } else {
            superTextView.setStrokeColor(Color.parseColor(""));
            superTextView.setTextColor(Color.parseColor(""));
            superTextView.setAutoAdjust(false);
        }
    }

    /**
     * Builds one row per selected passenger with its name, tag, certificate, card details and
     * controls. A bus row gets a ticket-type control, picker mode gets a ticket-picker toggle, and
     * other rows get an arrow that opens the edit page.
     */
    private void renderSelectedPassenger(LinearLayout rootContainer, List<ZenvelixTrafficPassenger> selectedPassengers, final boolean canSetTicketPicker, boolean hasModuleTip) {
        for (int y = 0; y < selectedPassengers.size(); y++) {
            final ZenvelixTrafficPassenger passenger = selectedPassengers.get(y);
            View passengerLayout = LayoutInflater.from(context).inflate(R.layout.item_zenvelix_buy_traffic_passenger_selector_passenger, rootContainer, false);
            View lineView = passengerLayout.findViewById(R.id.v_line);
            final ImageView ivDeleteIcon = (ImageView) passengerLayout.findViewById(R.id.iv_zenvelix_buy_traffic_passenger_selector_passenger_delete_icon);
            TextView nameTitleTextView = (TextView) passengerLayout.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_passenger_name_title);
            TextView nameTextView = (TextView) passengerLayout.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_passenger_name);
            SuperTextView superTextView = (SuperTextView) passengerLayout.findViewById(R.id.stv_zenvelix_buy_traffic_passenger_selector_passenger_tag);
            ImageView ivTagInfoIcon = (ImageView) passengerLayout.findViewById(R.id.iv_zenvelix_buy_traffic_passenger_selector_passenger_tag_info);
            LinearLayout cardInfoRootLayout = (LinearLayout) passengerLayout.findViewById(R.id.ll_zenvelix_buy_traffic_passenger_selector_passenger_card_info_root);
            TextView certCardView = (TextView) passengerLayout.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_passenger_card_info);
            TextView incidentalView = (TextView) passengerLayout.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_passenger_incidental);
            TextView uncompleteInfoTextView = (TextView) passengerLayout.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_passenger_uncomplete_info);
            final ArrowView arrowView = (ArrowView) passengerLayout.findViewById(R.id.av_zenvelix_buy_traffic_passenger_selector_passenger_arrow);
            // 点击删除按钮
            final SuperTextView deleteButtonView = (SuperTextView) passengerLayout.findViewById(R.id.stv_zenvelix_buy_traffic_passenger_selector_passenger_delete_btn);
            // 票类型
            final SuperTextView ticketManView = (SuperTextView) passengerLayout.findViewById(R.id.stv_zenvelix_buy_traffic_passenger_selector_passenger_ticket_man);
            final ArrowView ticketManArrowView = (ArrowView) passengerLayout.findViewById(R.id.stv_zenvelix_buy_traffic_passenger_selector_passenger_ticket_man_arrow);

            // 有模块提示时，第一条数据不显示分割线；
            if (hasModuleTip && y == 0) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

            // 乘车人头部数据
            ZenvelixTrafficPassengerBasicValues basicInfo = passenger.basicInfos;
            if (basicInfo != null) {
                String personName = basicInfo.name;
                if (!TextUtils.isEmpty(basicInfo.firstName) && !TextUtils.isEmpty(basicInfo.lastName)) {
                    personName = passenger.basicInfos.lastName + " / " + passenger.basicInfos.firstName;
                }
                if (!TextUtils.isEmpty(passenger.basicInfos.name) && (BizType.FLIGHT.equals(bizType) || BizType.FLIGHT2.equals(bizType))) {
                    personName = passenger.basicInfos.name;
                }

                if (!TextUtils.isEmpty(passenger.basicInfos.rarePinyin)) {
                    personName = personName + "(" + passenger.basicInfos.rarePinyin + ")";
                }

                if (!TextUtils.isEmpty(passenger.basicInfos.firstName) && !TextUtils.isEmpty(passenger.basicInfos.lastName)
                        && (BizType.INTER.equals(bizType) || BizType.IFLIGHT.equals(bizType))) {
                    nameTitleTextView.setVisibility(View.VISIBLE);
                } else {
                    nameTitleTextView.setVisibility(View.GONE);
                }

                // Only the text before " / " is bolded; in "A / B" the span covers index 0 up to
                // 1.
                if (personName.contains(" / ")) {
                    SpannableString spannableString = new SpannableString(personName);
                    nameTextView.setTypeface(Typeface.DEFAULT);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, personName.indexOf(" / "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ZenvelixBuyUtils.setTextOrGone(nameTextView, spannableString);
                } else {
                    ZenvelixBuyUtils.setTextOrGone(nameTextView, personName);
                }
                // The tag shows the self marker, or the child or infant label for those passenger
                // types; all other adults have the tag hidden.
                if (passenger.isSelf) {
                    FlightUtils.setTextOrHide(superTextView, "");
                    superTextView.setStrokeColor(Color.parseColor(""));
                    superTextView.setTextColor(Color.parseColor(""));
                } else {
                    if (TextUtils.equals(passenger.basicInfos.type, PassengerType.CHD.getStringCode())
                            || TextUtils.equals(passenger.basicInfos.type, PassengerType.INFANT.getStringCode())) {
                        if (TextUtils.equals(passenger.basicInfos.type, PassengerType.CHD.getStringCode())) {
                            FlightUtils.setTextOrHide(superTextView, PassengerType.CHD.type);
                        } else {
                            FlightUtils.setTextOrHide(superTextView, PassengerType.INFANT.type);
                        }
                        superTextView.setStrokeColor(Color.parseColor(""));
                        superTextView.setTextColor(Color.parseColor(""));
                    } else {
                        superTextView.setVisibility(View.GONE);
                    }
                }
            }

            // 证件信息渲染
            List<ZenvelixTrafficCertValue> certInfos = passenger.certInfos;
            // The first selected certificate is rendered and then the loop stops. Unselected
            // certificates met before it hide the card area, so when none is selected the area
            // ends hidden.
            if (certInfos != null) {
                for (ZenvelixTrafficCertValue certValue : certInfos) {
                    if (certValue.isSelected) {
                        cardInfoRootLayout.setVisibility(View.VISIBLE);
                        String certCardInfo = certValue.certName;
                        int count = 0;
                        if ("".equals(certCardInfo)) {
                            certCardInfo = certCardInfo.substring(0, 1) + "" + certCardInfo.substring(1, 2);
                            count = 1;
                        }
                        // countName records the length of the certificate name before the number
                        // is appended; on non-bus orders it bounds the colored span.
                        int countName = certCardInfo.length();
                        if (certValue.fields != null) {
                            String card = certValue.fields.certNo;
                            // certType must parse as an integer, or Integer.valueOf throws. An ID
                            // card number longer than 14 characters is cut at indices 6 and 14 and
                            // the three pieces are joined again.
                            if (Integer.valueOf(certValue.certType).intValue() == CertType.IDCARD.intValue() && !TextUtils.isEmpty(card)) {
                                int length = card.length();
                                if (length > 14) {
                                    card = card.substring(0, 6) + "" + card.substring(6, 14) + "" + card.substring(14);
                                }
                            }
                            certCardInfo = certCardInfo + " " + card;
                        }

                        // Bus orders get plain text; other orders get a colored span over the name
                        // part only. For example, a 4-character name followed by a number colors
                        // indices 0 to 4.
                        if (BizType.BUS.equals(bizType)) {
                            FlightUtils.setTextOrHide(certCardView, certCardInfo);
                        } else {
                            SpannableString string = new SpannableString(certCardInfo);
                            string.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, countName, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            FlightUtils.setSpannableTextOrHide(certCardView, string);
                        }
                        if (count == 1) {
                            if (basicInfo != null) {
                                String personName = basicInfo.name;
                                if (!TextUtils.isEmpty(basicInfo.firstName) && !TextUtils.isEmpty(basicInfo.lastName)) {
                                    personName = passenger.basicInfos.lastName + " / " + passenger.basicInfos.firstName;
                                } else if (!TextUtils.isEmpty(passenger.basicInfos.rarePinyin)) {
                                    personName = personName + "(" + passenger.basicInfos.rarePinyin + ")";
                                }

                                if (personName.contains(" / ")) {
                                    SpannableString spannableString = new SpannableString(personName);
                                    nameTextView.setTypeface(Typeface.DEFAULT);
                                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, personName.indexOf(" / "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    ZenvelixBuyUtils.setTextOrGone(nameTextView, spannableString);
                                } else {
                                    ZenvelixBuyUtils.setTextOrGone(nameTextView, personName);
                                }
                            }
                        }
                        break;
                    } else if (cardInfoRootLayout.getVisibility() == View.VISIBLE) {
                        cardInfoRootLayout.setVisibility(View.GONE);
                    }
                }
            }

            // 新增乘车人的常用卡信息回显；
            List<ZenvelixTrafficIncidentalValues> incidentalInfo = passenger.incidentalInfo;
            // Only the first selected card is shown. Its name is looked up by code in the edit
            // rule's card list, and the last match wins because that loop never breaks. count
            // keeps the name length for the colored span. With no name match, the text is just " "
            // plus the number and the span is empty.
            if (incidentalInfo != null) {
                String incidentalDisplay = "";
                int count = 0;
                for (ZenvelixTrafficIncidentalValues ficValues : incidentalInfo) {
                    if (ficValues.isSelected) {
                        String cardCode = ficValues.frequentPassengerCardCode;
                        if (fields.getObject("editFieldsRule", ZenvelixTrafficEditFieldsRule.class) != null
                                && fields.getObject("editFieldsRule", ZenvelixTrafficEditFieldsRule.class).incidentalFields != null
                                && fields.getObject("editFieldsRule", ZenvelixTrafficEditFieldsRule.class).incidentalFields.frequentPassengerCardList != null) {
                            for (ZenvelixTrafficFrequentPassengerCard card : fields.getObject("editFieldsRule",
                                    ZenvelixTrafficEditFieldsRule.class).incidentalFields.frequentPassengerCardList) {
                                if (TextUtils.equals(card.frequentPassengerCardCode, cardCode)) {
                                    incidentalDisplay = card.cardName;
                                }
                            }
                        }
                        count = incidentalDisplay.length();           // 长度为差量标红准备
                        incidentalDisplay += " " + ficValues.frequentPassengerCardNumber;
                        break;
                    }
                }
                SpannableString string = new SpannableString(incidentalDisplay);
                string.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                FlightUtils.setSpannableTextOrHide(incidentalView, string);
            }

            // 信息不全显示；
            if (BizType.BUS.equals(bizType)) {
                uncompleteInfoTextView.setVisibility(View.GONE);
            } else {
                if (basicInfo == null || TextUtils.isEmpty(basicInfo.telephone)) {
                    uncompleteInfoTextView.setVisibility(View.VISIBLE);
                    uncompleteInfoTextView.setText("请补充手机号");
                } else {
                    uncompleteInfoTextView.setVisibility(View.GONE);
                }
            }

            // Every row starts with the delete icon unselected. Tapping it rotates the icon
            // between 0 and 90 degrees over 500 ms, shows the delete button, and hides the
            // ticket-type controls while delete is offered.
            ivDeleteIcon.setSelected(false);
            ivDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setSelected(!view.isSelected());
                    float from = view.isSelected() ? 0 : 90;
                    float to = view.isSelected() ? 90 : 0;
                    ObjectAnimator mAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to);
                    mAnimator.setDuration(500);
                    mAnimator.start();
                    deleteButtonView.setVisibility(view.isSelected() ? View.VISIBLE : View.GONE);
                    boolean ticketTypeValid = ZenvelixBuyTicketTypeSelectorDialog.isTicketTypeValid(supportChildTicket, supportWithChildTicket, passenger.canChangeTicketType);
                    if (canSetTicketPicker) {
                        ticketManView.setVisibility(view.isSelected() ? View.GONE : View.VISIBLE);
                        if (BizType.BUS.equals(bizType) && ticketTypeValid) {
                            ticketManArrowView.setVisibility(view.isSelected() ? View.GONE : View.VISIBLE);
                        }
                    } else if (BizType.BUS.equals(bizType)) {
                        ticketManView.setVisibility(view.isSelected() ? View.GONE : View.VISIBLE);
                        if (ticketTypeValid) {
                            ticketManArrowView.setVisibility(view.isSelected() ? View.GONE : View.VISIBLE);
                        }
                    }
                }
            });
            deleteButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same temporary-flag pattern as the grid: the passenger is marked unselected
                    // only long enough to serialize the full list, then restored before linkage.
                    boolean selected = passenger.isSelected;
                    passenger.isSelected = false;
                    if (adapter.getFields() != null) {
                        adapter.getFields().put("passengers", JSON.parseArray(JSON.toJSONString(passengers), ZenvelixTrafficPassenger.class));
                        passenger.isSelected = selected;
                        notifyLinkage();
                    }
                }
            });

            // Picker mode replaces the arrow with a ticket-picker toggle. Bus orders get a
            // ticket-type selector instead. Any other order shows the arrow that leads to the edit
            // page.
            if (canSetTicketPicker) {
                arrowView.setVisibility(View.GONE);
                showBusInterTripTicketPicker(selectedPassengers, passenger, ticketManView);
            } else if (BizType.BUS.equals(bizType)) {
                // The hint needs child tickets to be supported, a ticket type of 0, a changeable
                // passenger, and no earlier display recorded for this context. ticketTipShown
                // keeps it to the first qualifying row, and the hint hides after 3000 ms. The
                // display is recorded for every qualifying row, not just the one shown.
                if ((supportChildTicket || supportWithChildTicket) && passenger.ticketType == 0 && passenger.canChangeTicketType && !ZenvelixTipsTextView.hasShowed(context)) {
                    if (!ticketTipShown) {
                        final ZenvelixTipsTextView tipsView = (ZenvelixTipsTextView) passengerLayout.findViewById(R.id.stv_zenvelix_buy_traffic_passenger_selector_passenger_ticket_man_under_tips);
                        tipsView.setText2(canChangeTicketTypeTip);
                        tipsView.setVisibility(View.VISIBLE);
                        passengerLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (tipsView != null) {
                                    tipsView.setVisibility(View.GONE);
                                }
                            }
                        }, 3000);
                        ticketTipShown = true;
                    }

                    ZenvelixTipsTextView.save(context);
                }
                final boolean ticketTypeValid = ZenvelixBuyTicketTypeSelectorDialog.isTicketTypeValid(supportChildTicket, supportWithChildTicket,
                        passenger.canChangeTicketType);
                final AdapterView.OnItemClickListener ticketTypeListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The list position of the chosen option becomes the passenger's
                        // ticketType and is not restored, unlike the selection toggles. The list
                        // is then written and linkage is notified through the delegate.
                        passenger.ticketType = i;
                        adapter.getFields().put("passengers", JSON.parseArray(JSON.toJSONString(passengers), ZenvelixTrafficPassenger.class));
                        adapter.notifyLinkageDelegate();
                    }
                };
                final View.OnClickListener ticketTypeClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // showPassengerSelector is called first, which creates the selector dialog
                        // if needed and reinstalls its item listener before the ticket-type dialog
                        // opens.
                        showPassengerSelector();
                        if (ticketTypeDialog == null) {
                            ticketTypeDialog = new ZenvelixBuyTicketTypeSelectorDialog(context);
                        }
                        ticketTypeDialog.setSelectorData(supportChildTicket, supportWithChildTicket, ticketTypeSelector, passenger);
                        ticketTypeDialog.setOnItemSelectedListener(ticketTypeListener);
                        ticketTypeDialog.show();
                    }
                };
                arrowView.setVisibility(View.GONE);
                // The bus arrow and the ticket label both open the ticket-type dialog, but only
                // when the type is changeable.
                ticketManArrowView.setVisibility(ticketTypeValid ? View.VISIBLE : View.GONE);
                ticketManArrowView.setOnClickListener(ticketTypeClickListener);
                showBusTicketPicker(selectedPassengers, passenger, ticketManView, ticketTypeClickListener);
            } else {
                // ---------------- 非汽车票显示右边箭头 ---------------------
                arrowView.setVisibility(View.VISIBLE);
            }

            if (!BizType.BUS.equals(bizType)) {
                // 点击编辑乘车人信息
                passengerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPassengerEditPage(ZenvelixBuySelectBusPassengerView.this, false, passenger);
                    }
                });
            }
            rootContainer.addView(passengerLayout);
        }
        // Ensures the selector dialog exists once rows are built, so later isShowing checks and
        // ticket-type clicks have an instance to work with.
        showPassengerSelector();
    }

    /**
     * Picker mode: each passenger not yet marked as picker gets a clickable control. A click makes
     * that passenger the only picker among the selected ones, stores the same list (not a copy) in
     * the fields, and re-renders this holder directly with fillViews rather than through
     * notifyLinkage. The current picker gets a non-clickable control with its listener cleared.
     */
    private void showBusInterTripTicketPicker(List<ZenvelixTrafficPassenger> selectedPassengers, final ZenvelixTrafficPassenger passenger, SuperTextView ticketManTextView) {
        ticketManTextView.setVisibility(View.VISIBLE);
        if (!passenger.isTicketPicker) {
            ticketManTextView.setStrokeColor(Color.parseColor(""));
            ticketManTextView.setTextColor(Color.parseColor(""));
            ticketManTextView.setSolid(Color.TRANSPARENT);
            ticketManTextView.setText("");
            ticketManTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (ZenvelixTrafficPassenger tmpPassenger : selectedPassengers) {
                        tmpPassenger.isTicketPicker = false;
                    }

                    passenger.isTicketPicker = true;
                    adapter.getFields().put("passengers", passengers);
                    fillViews();
                }
            });
        } else {
            ticketManTextView.setStrokeColor(Color.parseColor(""));
            ticketManTextView.setSolid(Color.parseColor(""));
            ticketManTextView.setTextColor(Color.parseColor(""));
            // 设置无法点击的背景色；
            ticketManTextView.setText("");
            ticketManTextView.setOnClickListener(null);
        }
    }

    private void showBusTicketPicker(List<ZenvelixTrafficPassenger> selectedPassengers, final ZenvelixTrafficPassenger passenger, final SuperTextView ticketManTextView,
                                     View.OnClickListener onClickListener) {
        // The label always shows the ticket-type name and has no border. A click listener is
        // attached only when the type is changeable, and the view is freshly inflated on each
        // render, so no old listener remains.
        ticketManTextView.setVisibility(View.VISIBLE);
        ticketManTextView.setStrokeWidth(0F);
        ticketManTextView.setText(ZenvelixBuyTicketTypeSelectorDialog.getTicketTypeName(passenger.ticketType));
        if (ZenvelixBuyTicketTypeSelectorDialog.isTicketTypeValid(supportChildTicket, supportWithChildTicket, passenger.canChangeTicketType)) {
            ticketManTextView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 渲染模块提示
     */
    private void renderModuleTip(LinearLayout rootContainer, final JSONObject fields) {
        // Wraps the plain "moduleTip" string in a rich-text tip model, size 13 with normal weight
        // on a fixed background, and hands it to addTipView to append to the container.
        ZenvelixFlightModuleTip moduleTip = new ZenvelixFlightModuleTip();
        ZenvelixBaseRichText textInfo = new ZenvelixBaseRichText();
        moduleTip.textInfo = textInfo;
        textInfo.color = "";
        textInfo.value = fields.getString("moduleTip");
        textInfo.fontSize = "13";
        textInfo.weight = "normal";
        moduleTip.backgroundColor = "#FFFAE7";
        FlightUtils.addTipView(rootContainer, moduleTip);
    }

    @Override
    public JSONObject getFields() {
        // Returns null instead of throwing when no adapter is bound; onActivityResult depends on
        // this to skip merging.
        if (adapter == null) {
            return null;
        }
        return adapter.getFields();
    }

    /**
     * Registers a validation rule on the adapter. It passes when any element of the validated
     * component's "passengers" array has isSelected true. A missing array, no selected element or
     * an exception while reading makes it fail with the "select a passenger" message, and the
     * failed component is always set to the one being checked.
     */
    private void customValidate() {
        if (adapter != null) {
            adapter.setCustomValidate(new IDMComponent.CustomValidate() {
                @Override
                public ValidateResult onCustomValidate(IDMComponent idmComponent) {
                    boolean valid = false;
                    ValidateResult result = new ValidateResult();
                    result.setValidateFailedComponent(idmComponent);
                    try {
                        if (idmComponent != null && idmComponent.getFields() != null && idmComponent.getFields().getJSONArray("passengers") != null) {
                            JSONArray array = idmComponent.getFields().getJSONArray("passengers");
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject j = array.getJSONObject(i);
                                if (j.getBooleanValue("isSelected")) {
                                    valid = true;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (valid) {
                        result.setValidateState(true);
                    } else {
                        result.setValidateFailedMsg("请选择乘车人");
                        result.setValidateState(false);
                    }
                    return result;
                }
            });
        }
    }
}
