/*
 * Shows a bottom dialog in which the user picks passengers: each passenger becomes a row with
 * name, tag, certificate, frequent-passenger card and a select box, placed below a fixed
 * add-passenger row. initView wires the cancel and confirm buttons and builds the add row, and it
 * must run before updatePassengers, which deep-copies the incoming list, carries earlier
 * selections and deletions over by id, and rebuilds the rows. Taps change selectedPassengers and
 * removedPassengers; confirm writes them back into isSelected flags, drops the removed passengers
 * and hands the list to the confirm listener, while cancel restores the flags from the snapshot
 * taken on the last reset update. The add, edit and change-card actions open a separate passenger
 * page, passing the edit rule, title, biz type and render id in a bundle. Each method first asks
 * InstrumentAPI whether its key is supported for $surgeonFlag and, if so, forwards its arguments
 * to surgeon$dispatch instead of running its own body.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.coorchice.library.SuperTextView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.fliggybuy.basic.Utils.PassengerType;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficCertValue;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficEditFieldsRule;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficFrequentPassengerCard;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficIncidentalValues;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficPassenger;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficPassengerBasicValues;
import com.taobao.trip.fliggybuy.basic.model.GhostHouse;
import com.taobao.trip.fliggybuy.basic.widget.dialog.BottomDialog;
import com.taobao.trip.fliggybuy.biz.bus.spm.SpmUtil;
import com.taobao.trip.fliggybuy.biz.flight.model.BizType;
import com.taobao.trip.fliggybuy.biz.flight.spm.FlightZenvelixBuySpm;
import com.taobao.trip.fliggybuy.biz.flight.utils.FlightUtils;
import com.taobao.trip.fliggybuy.buynew.internal.IDMComponentAdapter;
import com.taobao.trip.fliggybuy.internal.OpenPageHelper;

import app.util.StringBuilderFactory2;
import app.util.StringBuilderPair;
import app.util.StringPairBuilder;
import app.util.SubstringBuilder;
import app.util.SubstringSuffixAppender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds three kinds of passenger state: passengers is the displayed working copy,
 * selectedPassengers holds the rows ticked so far, and removedPassengers holds the rows deleted
 * but not yet confirmed. Nothing reaches the caller until confirm or cancel fires a listener.
 */
public class ZenvelixBuyBusPassengerSelectorDialog extends BottomDialog {
    /**
     * Start index for the row-building loop; row 0 gets the special first-row background and no
     * split line.
     */
    public static final int DEFAULT_INDEX=0;
    /**
     * When InstrumentAPI.support reports a key as supported for this flag, the method's arguments
     * go to surgeon$dispatch and the local body is skipped; the same pattern repeats in every
     * anonymous listener through its own flag.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Replaced on every updatePassengers call with a JSON deep copy of the caller's list, so
     * isSelected changes made here touch only these copies until a listener receives the list.
     */
    List<ZenvelixTrafficPassenger> passengers;
    /**
     * Rows ticked in this dialog; the confirm handler compares entries by reference against
     * passengers, so updatePassengers swaps stale entries for the fresh copies.
     */
    List<ZenvelixTrafficPassenger> selectedPassengers;
    /**
     * Rows deleted with their delete button; they stay in passengers until confirm removes them.
     */
    List<ZenvelixTrafficPassenger> removedPassengers;
    /**
     * Defaults to the INTER code until updatePassengers supplies one; it picks the tracking keys,
     * the scan-add visibility and the name rules.
     */
    String bizType = BizType.INTER.code;

    private String title;
    private View splitLine;

    private LinearLayout passengerContainer;
    private ZenvelixTrafficEditFieldsRule editRule;
    OnConfirmClickedListener confirmListener;
    private OnItemClickedListener itemClickedListener;
    OnPassengerSelectedDialogDismissListener dismissListener;
    /**
     * Deep-copy snapshot taken only by a reset update; restoreSelection reads it on cancel and
     * then clears it.
     */
    private List<ZenvelixTrafficPassenger> lastPassengers;
    private String renderId;
    private IDMComponentAdapter componentAdapter;
    private View scanAddView;
    private View normalAddView;
    private View scanNormalSplitLine;

    /**
     * The adapter is required by openPassengerPage; with a null adapter the add and edit actions
     * do nothing.
     */
    public ZenvelixBuyBusPassengerSelectorDialog(Context context, IDMComponentAdapter componentAdapter) {
        super(context);
        this.componentAdapter = componentAdapter;
    }

    /**
     * Creates both working lists and wires the buttons, the cancel listener and the add-passenger
     * row. If key "2" is dispatched, none of this runs and later calls that use the lists or
     * container will find them null.
     */
    @Override
    public void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // updatePassengers clears or scans these lists, so they must exist before its first call.
        selectedPassengers = new ArrayList();
        removedPassengers = new ArrayList();
        // A supported key "3" replaces all the wiring below, including finding passengerContainer
        // and adding the add row.
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "3")) {
            surgeon1.surgeon$dispatch("3", new Object[]{this});
        } else {
            ((TextView) findViewById(R.id.tv_zenvelix_buy_flight_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    SpmUtil.trackForBizType(ZenvelixBuyBusPassengerSelectorDialog.this.bizType, null, FlightZenvelixBuySpm.DomesticTrafficPassengerDialog_Cancel);
                    ZenvelixBuyBusPassengerSelectorDialog.this.cancel();
                }
            });
            ((TextView) findViewById(R.id.tv_zenvelix_buy_flight_dialog_confirm)).setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    SpmUtil.trackForBizType(ZenvelixBuyBusPassengerSelectorDialog.this.bizType, null, FlightZenvelixBuySpm.DomesticTrafficPassengerDialog_Sure);
                    if (ZenvelixBuyBusPassengerSelectorDialog.this.confirmListener != null) {
                        if (ZenvelixBuyBusPassengerSelectorDialog.this.passengers != null) {
                            // Rebuilds every isSelected flag from selectedPassengers by reference
                            // identity. For example, with passengers [A, B, C], selected [B] and
                            // removed [C], A and C become false, B becomes true, C is then
                            // removed, and the listener receives [A, B].
                            for (int i = 0; i < ZenvelixBuyBusPassengerSelectorDialog.this.passengers.size(); i++) {
                                ZenvelixBuyBusPassengerSelectorDialog.this.passengers.get(i).isSelected = false;
                                Iterator<ZenvelixTrafficPassenger> it = ZenvelixBuyBusPassengerSelectorDialog.this.selectedPassengers.iterator();
                                while (true) {
                                    if (it.hasNext()) {
                                        if (it.next() == ZenvelixBuyBusPassengerSelectorDialog.this.passengers.get(i)) {
                                            ZenvelixBuyBusPassengerSelectorDialog.this.passengers.get(i).isSelected = true;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // Removal runs after the flag pass, so a row that was both ticked and
                            // deleted is still dropped from the list.
                            for (ZenvelixTrafficPassenger removedPassenger : ZenvelixBuyBusPassengerSelectorDialog.this.removedPassengers) {
                                ZenvelixBuyBusPassengerSelectorDialog.this.passengers.remove(removedPassenger);
                            }
                        }
                        ZenvelixBuyBusPassengerSelectorDialog.this.confirmListener.onConfirm(ZenvelixBuyBusPassengerSelectorDialog.this.passengers);
                    }
                }
            });
            // Fires whenever the dialog is cancelled: it first puts the flags back from the reset
            // snapshot, then reports the restored list to the dismiss listener, if one is set.
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // android.content.DialogInterface.OnCancelListener
                public void onCancel(DialogInterface dialogInterface) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, dialogInterface});
                        return;
                    }
                    ZenvelixBuyBusPassengerSelectorDialog.restoreSelection(ZenvelixBuyBusPassengerSelectorDialog.this);
                    if (ZenvelixBuyBusPassengerSelectorDialog.this.dismissListener != null) {
                        ZenvelixBuyBusPassengerSelectorDialog.this.dismissListener.onDismiss(ZenvelixBuyBusPassengerSelectorDialog.this.passengers);
                    }
                }
            });
            // The rows are added to this container; child 0 is always the add-passenger row
            // inflated below, and updatePassengers relies on that position.
            this.passengerContainer = (LinearLayout) findViewById(R.id.ll_zenvelix_buy_flight_dialog_container);
            ScrollView scrollView = (ScrollView) findViewById(R.id.sv_zenvelix_buy_flight_dialog_root);
            this.splitLine = findViewById(R.id.tv_zenvelix_buy_flight_dialog_split_line);
            // The split line under the header stays hidden in this dialog.
            this.splitLine.setVisibility(View.GONE);
            // A supported key "6" skips building the add row, which leaves scanAddView and the
            // other add-row fields null for updatePassengers.
            ISurgeon surgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon2, "6")) {
                surgeon2.surgeon$dispatch("6", new Object[]{this});
            } else {
                // Inflated without attaching so that the scan and normal add views can be wired
                // before the row is appended as the first child.
                View addPassengerView = LayoutInflater.from(this.context).inflate(R.layout.item_zenvelix_buy_bus_passenger_selector_dialog_add_passenger, this.passengerContainer, false);
                this.scanAddView = addPassengerView.findViewById(R.id.ll_zenvelix_buy_traffic_passenger_selector_scan_add);
                this.scanAddView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        SpmUtil.trackForBizType(ZenvelixBuyBusPassengerSelectorDialog.this.bizType, view, FlightZenvelixBuySpm.DomesticTrafficPassenger_ScanCard);
                        // The scan entry opens the add page with gotoScanCard set to true.
                        ZenvelixBuyBusPassengerSelectorDialog.openAddPassenger(ZenvelixBuyBusPassengerSelectorDialog.this, true);
                    }
                });
                this.scanNormalSplitLine = addPassengerView.findViewById(R.id.v_zenvelix_buy_traffic_passenger_selector_split_line_scan_and_normal);
                this.normalAddView = addPassengerView.findViewById(R.id.ll_zenvelix_buy_traffic_passenger_selector_normal_add);
                this.normalAddView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        SpmUtil.trackForBizType(ZenvelixBuyBusPassengerSelectorDialog.this.bizType, view, FlightZenvelixBuySpm.DomesticTrafficPassengerDialog_New);
                        // The normal entry opens the same add page with gotoScanCard set to false.
                        ZenvelixBuyBusPassengerSelectorDialog.openAddPassenger(ZenvelixBuyBusPassengerSelectorDialog.this, false);
                    }
                });
                this.passengerContainer.addView(addPassengerView);
            }
        }
    }

    /**
     * Puts back the selection state saved when the passenger list was last reset.
     */
    static void restoreSelection(ZenvelixBuyBusPassengerSelectorDialog dialog) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{dialog});
            return;
        }
        // Matches each current passenger to the snapshot by id and copies that snapshot's
        // isSelected; a passenger with no id match ends up unselected. For example, with a
        // snapshot of {p1: true, p2: false} and current p1, p2 and p3, the result is true, false,
        // false. Nothing changes when either list is null; selectedPassengers is not touched, only
        // the flags.
        if (dialog.lastPassengers != null && dialog.passengers != null) {
            for (int i = 0; i < dialog.passengers.size(); i++) {
                dialog.passengers.get(i).isSelected = false;
                Iterator<ZenvelixTrafficPassenger> it = dialog.lastPassengers.iterator();
                while (true) {
                    if (it.hasNext()) {
                        ZenvelixTrafficPassenger previous = it.next();
                        if (TextUtils.equals(previous.id, dialog.passengers.get(i).id)) {
                            dialog.passengers.get(i).isSelected = previous.isSelected;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        // Clearing the snapshot means a later cancel, without another reset update in between,
        // leaves the flags as they are.
        dialog.lastPassengers = null;
    }

    /**
     * Add mode: modify is false and no passenger is passed, so the bundle carries gotoScanCard
     * instead of passenger data.
     */
    static void openAddPassenger(ZenvelixBuyBusPassengerSelectorDialog dialog, boolean scanCard) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{dialog, scanCard});
        } else {
            dialog.openPassengerPage(scanCard, false, null);
        }
    }

    /**
     * Edit mode: modify is true, and the passenger is passed both through GhostHouse and as JSON
     * in the bundle.
     */
    static void openEditPassenger(ZenvelixBuyBusPassengerSelectorDialog dialog, ZenvelixTrafficPassenger passenger) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{dialog, passenger});
        } else {
            dialog.openPassengerPage(false, true, passenger);
        }
    }

    /**
     * Does nothing when componentAdapter is null. Otherwise the edit rule is stored in the
     * GhostHouse instance and also serialized into the bundle, so the opened page can read it
     * either way.
     */
    private void openPassengerPage(boolean scanCard, boolean modify, ZenvelixTrafficPassenger passenger) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, scanCard, modify, passenger});
        } else if (this.componentAdapter != null) {
            GhostHouse.getInstance().put("fliggytrafficeditfieldsrule", this.editRule);
            Bundle bundle = new Bundle();
            bundle.putString("edit_rule", JSON.toJSONString(this.editRule));
            // The title goes into the bundle only when it is non-empty.
            if (!TextUtils.isEmpty(this.title)) {
                bundle.putString("title", (modify ? "" : "") + this.title);
            }
            if (modify) {
                GhostHouse.getInstance().put("modify_zenvelix_traffic_passenger", passenger);
                bundle.putString("passenger", JSON.toJSONString(passenger));
            } else {
                bundle.putBoolean("gotoScanCard", scanCard);
            }
            bundle.putString("", this.bizType);
            bundle.putString("renderId", this.renderId);
            // Strategy 2 marks an edit and 3 marks an add; the same modify flag decides between
            // the passenger payload and gotoScanCard above.
            bundle.putInt("strategy", modify ? 2 : 3);
            OpenPageHelper.openComponentPage(this.context, this.componentAdapter, bundle, "page://flutter_view/fbuy/flight_new_passenger_page", 2);
        }
    }

    /**
     * Gives BottomDialog its content layout; a dispatched call must return an Integer resource id,
     * which is then unboxed.
     */
    @Override
    public int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        return R.layout.layout_zenvelix_buy_flight_cancel_sure_dialog;
    }

    /**
     * The rule is read by openPassengerPage and by the frequent-passenger card name lookup in
     * updatePassengers, so it should be set before passengers are shown for those names to
     * resolve.
     */
    public void setEditRule(ZenvelixTrafficEditFieldsRule editRule) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, editRule});
            return;
        }
        this.editRule = editRule;
    }

    /**
     * Passed to the passenger page only when non-empty.
     */
    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    /**
     * Receives passengers after confirm has rebuilt the flags and dropped deleted rows.
     */
    public void setConfirmListener(OnConfirmClickedListener onConfirmClickedListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, onConfirmClickedListener});
            return;
        }
        this.confirmListener = onConfirmClickedListener;
    }

    /**
     * When set, this listener is asked first each time an unselected row is tapped; see the select
     * box handler.
     */
    public void setItemClickedListener(OnItemClickedListener onItemClickedListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, onItemClickedListener});
            return;
        }
        this.itemClickedListener = onItemClickedListener;
    }

    /**
     * Called only from the cancel path, after the selection has been restored.
     */
    public void setDismissListener(OnPassengerSelectedDialogDismissListener onPassengerSelectedDialogDismissListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, onPassengerSelectedDialogDismissListener});
            return;
        }
        this.dismissListener = onPassengerSelectedDialogDismissListener;
    }

    /**
     * Forwarded in the bundle of every page this dialog opens.
     */
    public void setRenderId(String renderId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, renderId});
            return;
        }
        this.renderId = renderId;
    }

    /**
     * Replaces the adapter given to the constructor; null stops the add and edit pages from
     * opening.
     */
    public void setComponentAdapter(IDMComponentAdapter componentAdapter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, componentAdapter});
            return;
        }
        this.componentAdapter = componentAdapter;
    }

    /**
     * Does nothing for a null list. It needs initView to have run, because it reads
     * passengerContainer, the add-row views and both working lists. With reset true, earlier
     * selections and deletions are discarded and a fresh snapshot is saved for cancel; with reset
     * false, they are carried over to the new copies by id.
     */
    public void updatePassengers(List<ZenvelixTrafficPassenger> list, String bizType, boolean reset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, list, bizType, reset});
        } else if (list != null) {
            this.bizType = bizType;
            ISurgeon surgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon2, "14")) {
                surgeon2.surgeon$dispatch("14", new Object[]{this, bizType});
            } else {
                // The tip on the add row is chosen by whether bizType is BUS.
                TextView addTipView = (TextView) this.passengerContainer.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_normal_add_tip);
                addTipView.setText(BizType.BUS.equals(bizType) ? "" : "");
            }
            // The JSON round trip gives new passenger objects, so changes to isSelected here do
            // not reach the caller's objects until a listener hands the list back.
            List<ZenvelixTrafficPassenger> passengerList = JSON.parseArray(JSON.toJSONString(list), ZenvelixTrafficPassenger.class);
            if (reset) {
                this.selectedPassengers.clear();
                this.removedPassengers.clear();
            } else {
                ISurgeon surgeon3 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon3, "13")) {
                    surgeon3.surgeon$dispatch("13", new Object[]{this, passengerList});
                } else {
                    // Carry the previous selections and removals over to the fresh copies
                    Iterator<ZenvelixTrafficPassenger> it = passengerList.iterator();
                    while (it.hasNext()) {
                        ZenvelixTrafficPassenger current = it.next();
                        ZenvelixTrafficPassenger match;
                        // For each fresh copy whose id matches an entry in selectedPassengers, the
                        // stale entry is swapped for the copy and the copy is marked selected. For
                        // example, an old p1 in selectedPassengers is replaced by the new p1,
                        // which keeps the reference check in the confirm handler working. Ids
                        // missing from the new list stay in selectedPassengers as old objects.
                        if (!this.selectedPassengers.isEmpty()) {
                            Iterator<ZenvelixTrafficPassenger> selectedIterator = this.selectedPassengers.iterator();
                            while (true) {
                                if (selectedIterator.hasNext()) {
                                    match = selectedIterator.next();
                                    if (current.id.equals(match.id)) {
                                        break;
                                    }
                                } else {
                                    match = null;
                                    break;
                                }
                            }
                            if (match != null) {
                                this.selectedPassengers.remove(match);
                                this.selectedPassengers.add(current);
                                current.isSelected = true;
                            }
                        }
                        // Does the same swap for deleted rows so confirm can remove the fresh
                        // copy, but leaves isSelected unchanged.
                        if (!this.removedPassengers.isEmpty()) {
                            Iterator<ZenvelixTrafficPassenger> removedIterator = this.removedPassengers.iterator();
                            while (true) {
                                if (removedIterator.hasNext()) {
                                    match = removedIterator.next();
                                    if (TextUtils.equals(current.id, match.id)) {
                                        break;
                                    }
                                } else {
                                    match = null;
                                    break;
                                }
                            }
                            if (match != null) {
                                this.removedPassengers.remove(match);
                                this.removedPassengers.add(current);
                            }
                        }
                    }
                }
            }
            this.passengers = passengerList;
            if (reset) {
                // A second deep copy, so later taps on the displayed copies cannot change the
                // snapshot that cancel restores from.
                this.lastPassengers = JSON.parseArray(JSON.toJSONString(passengerList), ZenvelixTrafficPassenger.class);
            }
            // The scan-card entry and its divider are shown only for the INTER, FLIGHT and FLIGHT2
            // biz types.
            if (BizType.INTER.equals(bizType) || BizType.FLIGHT.equals(bizType) || BizType.FLIGHT2.equals(bizType)) {
                this.scanNormalSplitLine.setVisibility(View.VISIBLE);
                this.scanAddView.setVisibility(View.VISIBLE);
            } else {
                this.scanNormalSplitLine.setVisibility(View.GONE);
                this.scanAddView.setVisibility(View.GONE);
            }
            if (passengerList != null) {
                // Keep only the "add passenger" row before re-adding the passenger rows
                if (this.passengerContainer.getChildCount() > 1) {
                    // Removes from the end down to index 1 so indices do not shift and child 0,
                    // the add row, survives. For example, with 4 children it removes indices 3, 2
                    // and 1.
                    for (int childCount = this.passengerContainer.getChildCount() - 1; childCount > 0; childCount--) {
                        this.passengerContainer.removeViewAt(childCount);
                    }
                }
                for (int i = DEFAULT_INDEX; i < passengerList.size(); i++) {
                    ZenvelixTrafficPassenger passenger = passengerList.get(i);
                    View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_zenvelix_buy_bus_passenger_selector_dialog_passenger, this.passengerContainer, false);
                    View itemSplitLine = itemView.findViewById(R.id.v_zenvelix_buy_traffic_passenger_selector_dialog_split_line);
                    TextView modifyView = (IconFontTextView) itemView.findViewById(R.id.iftv_zenvelix_buy_traffic_passenger_selector_dialog_modify);
                    TextView nameTitleView = (TextView) itemView.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_dialog_name_title);
                    TextView nameView = (TextView) itemView.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_dialog_name);
                    SuperTextView tagView = (SuperTextView) itemView.findViewById(R.id.stv_zenvelix_buy_traffic_passenger_selecto_dialogr_passenger_tag);
                    LinearLayout nameLayout = (LinearLayout) itemView.findViewById(R.id.ll_zenvelix_buy_traffic_passenger_selector_dialog_name);
                    TextView certTitleView = (TextView) itemView.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_dialog_idcard_title);
                    TextView certNumberView = (TextView) itemView.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_passenger_dialog_idcard);
                    TextView changeCardView = (TextView) itemView.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_passenger_dialog_change_card);
                    LinearLayout certLayout = (LinearLayout) itemView.findViewById(R.id.ll_zenvelix_buy_traffic_passenger_selector_dialog_idcard);
                    TextView incidentalTitleView = (TextView) itemView.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_dialog_incidental_title);
                    TextView incidentalView = (TextView) itemView.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_passenger_dialog_incidental);
                    LinearLayout incidentalLayout = (LinearLayout) itemView.findViewById(R.id.ll_zenvelix_buy_traffic_passenger_selector_dialog_incidental);
                    TextView incompleteInfoView = (TextView) itemView.findViewById(R.id.tv_zenvelix_buy_traffic_passenger_selector_passenger_dialog_uncomplete_info);
                    ImageView selectBox = (ImageView) itemView.findViewById(R.id.iv_zenvelix_buy_traffic_passenger_selector_passenger_dialog_select_box);
                    View deleteButton = itemView.findViewById(R.id.stv_zenvelix_buy_traffic_passenger_selector_passenger_dialog_delete_btn);
                    // The values 8 and 0 are View.GONE and View.VISIBLE, so only the first row
                    // hides its top split line.
                    itemSplitLine.setVisibility(i == 0 ? 8 : 0);
                    // Captured for the click handlers; the row position is used as the tracking
                    // suffix.
                    final int index = i;
                    modifyView.setOnClickListener(new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, view});
                                return;
                            }
                            // Tracks the edit with the row position as suffix, then opens the edit
                            // page for this row's copy.
                            SpmUtil.trackWithSuffix(bizType, null, FlightZenvelixBuySpm.DomesticTrafficPassengerDialog_EditPassenger, StringBuilderFactory2.newBuilder("").append(String.valueOf(index)).toString());
                            ZenvelixBuyBusPassengerSelectorDialog.openEditPassenger(ZenvelixBuyBusPassengerSelectorDialog.this, passenger);
                        }
                    });
                    // Name rule: start from name, switch to "last / first" when both parts are
                    // present, then go back to name for FLIGHT and FLIGHT2 when name is non-empty,
                    // and finally add rarePinyin through the pair-append helpers.
                    if (passenger.basicInfos != null) {
                        String name = passenger.basicInfos.name;
                        if (!TextUtils.isEmpty(passenger.basicInfos.firstName) && !TextUtils.isEmpty(passenger.basicInfos.lastName)) {
                            name = passenger.basicInfos.lastName + " / " + passenger.basicInfos.firstName;
                        }
                        if (!TextUtils.isEmpty(passenger.basicInfos.name) && (BizType.FLIGHT.equals(bizType) || BizType.FLIGHT2.equals(bizType))) {
                            name = passenger.basicInfos.name;
                        }
                        if (!TextUtils.isEmpty(passenger.basicInfos.rarePinyin)) {
                            name = StringPairBuilder.appendPair(StringBuilderPair.appendPair(name, "("), passenger.basicInfos.rarePinyin, ")");
                        }
                        // The name title shows only for INTER, and only when both first and last
                        // name are present.
                        if (TextUtils.isEmpty(passenger.basicInfos.firstName) || TextUtils.isEmpty(passenger.basicInfos.lastName) || !BizType.INTER.equals(bizType)) {
                            nameTitleView.setVisibility(View.GONE);
                        } else {
                            FlightUtils.setTextOrHide(nameTitleView, "");
                        }
                        // StyleSpan(1) is Typeface.BOLD and flag 17 is
                        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so the span covers the text before the
                        // separator. For example, for "LAST / FIRST", indexOf gives 4 and
                        // characters 0 to 3 are bolded.
                        if (name.contains(" / ")) {
                            // Bold the part before the separator
                            SpannableString spannableString = new SpannableString(name);
                            nameView.setTypeface(Typeface.DEFAULT);
                            spannableString.setSpan(new StyleSpan(1), 0, name.indexOf(" / "), 17);
                            FlightUtils.setSpannableTextOrHide(nameView, spannableString);
                        } else {
                            FlightUtils.setTextOrHide(nameView, name);
                        }
                        // Tag priority: the self tag comes first, then the child or infant label
                        // from PassengerType, and otherwise the tag is hidden. This block runs
                        // only when basicInfos is non-null.
                        if (passenger.isSelf) {
                            FlightUtils.setTextOrHide(tagView, "");
                            tagView.setStrokeColor(Color.parseColor(""));
                            tagView.setTextColor(Color.parseColor(""));
                            tagView.setSolid(Color.parseColor(""));
                        } else if (TextUtils.equals(passenger.basicInfos.type, PassengerType.CHD.getStringCode()) || TextUtils.equals(passenger.basicInfos.type, PassengerType.INFANT.getStringCode())) {
                            if (TextUtils.equals(passenger.basicInfos.type, PassengerType.CHD.getStringCode())) {
                                FlightUtils.setTextOrHide(tagView, PassengerType.CHD.type);
                            } else {
                                FlightUtils.setTextOrHide(tagView, PassengerType.INFANT.type);
                            }
                            tagView.setStrokeColor(Color.parseColor(""));
                            tagView.setTextColor(Color.parseColor(""));
                            tagView.setSolid(0);
                        } else {
                            tagView.setVisibility(View.GONE);
                        }
                    }
                    // Shows the first certificate unless a later one is flagged selected. For
                    // example, certInfos [c0, c1 selected] shows c1 and sets hasMultipleCerts,
                    // which later reveals the change-card link.
                    boolean hasMultipleCerts = false;
                    if (passenger.certInfos != null && !passenger.certInfos.isEmpty()) {
                        hasMultipleCerts = passenger.certInfos.size() > 1;
                        List<ZenvelixTrafficCertValue> certInfos = passenger.certInfos;
                        ZenvelixTrafficCertValue certValue = certInfos.get(0);
                        for (int certIndex = 0; certIndex < passenger.certInfos.size(); certIndex++) {
                            ZenvelixTrafficCertValue candidate = passenger.certInfos.get(certIndex);
                            if (candidate.isSelected) {
                                certValue = candidate;
                                break;
                            }
                        }
                        boolean certNameMatched;
                        // Guards against a null element in certInfos, which hides the whole
                        // certificate line.
                        if (certValue != null) {
                            certLayout.setVisibility(View.VISIBLE);
                            if (BizType.BUS.equals(bizType)) {
                                certTitleView.setTextColor(Color.parseColor(""));
                            } else {
                                certTitleView.setTextColor(Color.parseColor(""));
                            }
                            String certName = certValue.certName;
                            if ("".equals(certName)) {
                                StringBuilder sb = new StringBuilder();
                                SubstringSuffixAppender.appendSubstringWithSuffix(certName, 0, 1, sb, "");
                                certName = SubstringBuilder.appendSubstring(certName, 1, 2, sb);
                                certNameMatched = true;
                            } else {
                                certNameMatched = false;
                            }
                            FlightUtils.setTextOrHide(certTitleView, certName);
                            // The masked number is set only when the certificate has fields;
                            // otherwise the number view keeps whatever the inflated layout holds.
                            if (certValue.fields != null) {
                                FlightUtils.setTextOrHide(certNumberView, FlightUtils.maskIdCardNo(certValue));
                            }
                        } else {
                            certLayout.setVisibility(View.GONE);
                            certNameMatched = false;
                        }
                        // When the certificate-name check above matched and bizType is FLIGHT or
                        // FLIGHT2, the name row is written again. Here rarePinyin is added only
                        // when first or last name is missing, and the rule that prefers name for
                        // flights is not applied.
                        if (certNameMatched && (BizType.FLIGHT.equals(bizType) || BizType.FLIGHT2.equals(bizType))) {
                            if (passenger.basicInfos != null) {
                                String certHolderName = passenger.basicInfos.name;
                                if (!TextUtils.isEmpty(passenger.basicInfos.firstName) && !TextUtils.isEmpty(passenger.basicInfos.lastName)) {
                                    certHolderName = passenger.basicInfos.lastName + " / " + passenger.basicInfos.firstName;
                                } else if (!TextUtils.isEmpty(passenger.basicInfos.rarePinyin)) {
                                    certHolderName = StringPairBuilder.appendPair(StringBuilderPair.appendPair(certHolderName, "("), passenger.basicInfos.rarePinyin, ")");
                                }
                                if (certHolderName.contains(" / ")) {
                                    SpannableString spannableString = new SpannableString(certHolderName);
                                    nameView.setTypeface(Typeface.DEFAULT);
                                    spannableString.setSpan(new StyleSpan(1), 0, certHolderName.indexOf(" / "), 17);
                                    FlightUtils.setSpannableTextOrHide(nameView, spannableString);
                                } else {
                                    FlightUtils.setTextOrHide(nameView, certHolderName);
                                }
                            }
                        }
                    }
                    // Hidden by default, and shown only if a selected frequent-passenger card is
                    // found below.
                    incidentalLayout.setVisibility(View.GONE);
                    List<ZenvelixTrafficIncidentalValues> incidentalInfo = passenger.incidentalInfo;
                    if (incidentalInfo != null) {
                        // Only the first selected frequent passenger card is shown
                        Iterator<ZenvelixTrafficIncidentalValues> incidentalIterator = incidentalInfo.iterator();
                        while (true) {
                            if (!incidentalIterator.hasNext()) {
                                break;
                            }
                            ZenvelixTrafficIncidentalValues incidental = incidentalIterator.next();
                            // The first incidental entry flagged selected is shown and the loop
                            // stops; its card name starts empty and is looked up in the edit
                            // rule's card list.
                            if (incidental.isSelected) {
                                String cardCode = incidental.frequentPassengerCardCode;
                                ISurgeon surgeon4 = $surgeonFlag;
                                String cardName = "";
                                if (InstrumentAPI.support(surgeon4, "12")) {
                                    cardName = (String) surgeon4.surgeon$dispatch("12", new Object[]{this, cardCode});
                                } else if (this.editRule != null && this.editRule.incidentalFields != null && this.editRule.incidentalFields.frequentPassengerCardList != null) {
                                    // The loop does not break, so if several cards share the code,
                                    // the last one's name wins.
                                    for (ZenvelixTrafficFrequentPassengerCard card : this.editRule.incidentalFields.frequentPassengerCardList) {
                                        if (TextUtils.equals(card.frequentPassengerCardCode, cardCode)) {
                                            cardName = card.cardName;
                                        }
                                    }
                                }
                                incidentalLayout.setVisibility(View.VISIBLE);
                                FlightUtils.setTextOrHide(incidentalTitleView, cardName);
                                FlightUtils.setTextOrHide(incidentalView, incidental.frequentPassengerCardNumber);
                                break;
                            }
                        }
                    }
                    // The row shows the copy's isSelected, and any selected copy not yet tracked
                    // is added through contains, which relies on the model's equals. After a
                    // reset, this seeds selectedPassengers from the incoming flags.
                    selectBox.setSelected(passenger.isSelected);
                    if (!this.selectedPassengers.contains(passenger) && passenger.isSelected) {
                        this.selectedPassengers.add(passenger);
                    }
                    selectBox.setImageResource(passenger.isSelected ? R.drawable.ic_zenvelix_buy_selector_duigou : R.drawable.bg_zenvelix_buy_stroke_circle_fca500);
                    final String spmBizType = bizType;
                    selectBox.setOnClickListener(new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;
                        private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this, adapterView, view, position, id});
                                    return;
                                }
                                toggleSelection();
                            }
                        };

                        // Flips the box, swaps the tick and empty-circle images, and adds or
                        // removes this copy in selectedPassengers. Only selecting records a
                        // tracking event.
                        private void toggleSelection() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            selectBox.setSelected(!selectBox.isSelected());
                            selectBox.setImageResource(selectBox.isSelected() ? R.drawable.ic_zenvelix_buy_selector_duigou : R.drawable.bg_zenvelix_buy_stroke_circle_fca500);
                            if (selectBox.isSelected()) {
                                ZenvelixBuyBusPassengerSelectorDialog.this.selectedPassengers.add(passenger);
                                SpmUtil.trackWithSuffix(spmBizType, null, FlightZenvelixBuySpm.DomesticTrafficPassengerDialog_SelectPassenger, StringBuilderFactory2.newBuilder("").append(String.valueOf(index)).toString());
                                return;
                            }
                            ZenvelixBuyBusPassengerSelectorDialog.this.selectedPassengers.remove(passenger);
                        }

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "2")) {
                                surgeon.surgeon$dispatch("2", new Object[]{this, view});
                            } else if (ZenvelixBuyBusPassengerSelectorDialog.this.itemClickedListener == null || selectBox.isSelected() || !ZenvelixBuyBusPassengerSelectorDialog.this.itemClickedListener.onItemClicked(view, passenger, this.itemClickListener)) {
                                toggleSelection();
                            }
                        }
                    });
                    itemView.setOnClickListener(new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, view});
                                return;
                            }
                            // A tap anywhere on the row acts like a tap on the select box; for
                            // incomplete rows the box has no listener, so the tap does nothing.
                            selectBox.performClick();
                        }
                    });
                    boolean incomplete;
                    // Complete rows outside BUS still show a prompt when basicInfos or its
                    // telephone is missing, but they stay selectable.
                    if (passenger.isFieldComplete) {
                        if (!BizType.BUS.equals(bizType)) {
                            ZenvelixTrafficPassengerBasicValues basicValues = passenger.basicInfos;
                            if (basicValues == null || TextUtils.isEmpty(basicValues.telephone)) {
                                incompleteInfoView.setVisibility(View.VISIBLE);
                                incompleteInfoView.setText("请补充手机号");
                            } else {
                                incompleteInfoView.setVisibility(View.GONE);
                            }
                        } else {
                            incompleteInfoView.setVisibility(View.GONE);
                        }
                        incomplete = false;
                    } else {
                        // Incomplete rows get a grey circle, lose the select handler and show
                        // unavailableReason. Their isSelected flag and any earlier membership in
                        // selectedPassengers are left as they were.
                        selectBox.setImageResource(R.drawable.bg_circle_f7f7f7);
                        selectBox.setOnClickListener(null);
                        incompleteInfoView.setVisibility(View.VISIBLE);
                        incompleteInfoView.setText(passenger.unavailableReason);
                        incomplete = true;
                    }
                    // The change-card link appears when there are several certificates or the row
                    // is incomplete, and it opens the edit page for this passenger.
                    if (hasMultipleCerts || incomplete) {
                        changeCardView.setVisibility(View.VISIBLE);
                        changeCardView.setOnClickListener(new View.OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override // android.view.View.OnClickListener
                            public void onClick(View view) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                                    return;
                                }
                                ZenvelixBuyBusPassengerSelectorDialog.openEditPassenger(ZenvelixBuyBusPassengerSelectorDialog.this, passenger);
                            }
                        });
                    } else {
                        changeCardView.setVisibility(View.GONE);
                    }
                    // Deleting only hides the row and records the copy; passengers still holds it
                    // until confirm removes it, and cancel does not bring back the view.
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, view});
                                return;
                            }
                            ZenvelixBuyBusPassengerSelectorDialog.this.removedPassengers.add(passenger);
                            ZenvelixBuyBusPassengerSelectorDialog.this.passengerContainer.removeView(itemView);
                        }
                    });
                    // Backgrounds: a single row gets all corners rounded; otherwise the first row
                    // gets the top corners and the middle rows a plain color.
                    if (i == 0) {
                        if (passengerList.size() > 1) {
                            itemView.setBackgroundResource(R.drawable.bg_zenvelix_buy_round_rect_tl_tr_corner_ffffff);
                        } else {
                            itemView.setBackgroundResource(R.drawable.bg_zenvelix_buy_round_rect_ffffff);
                        }
                    } else if (i == passengerList.size() - 1) {
                        // The last row of several gets the bottom corners and a 9dp bottom margin;
                        // the cast works because inflating with the container as root gave it
                        // LinearLayout margin params.
                        itemView.setBackgroundResource(R.drawable.bg_zenvelix_buy_round_rect_bl_br_corner_ffffff);
                        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).bottomMargin = UIUtils.dip2px(9.0f);
                    } else {
                        itemView.setBackgroundColor(Color.parseColor(""));
                    }
                    this.passengerContainer.addView(itemView);
                }
            }
        }
    }

    /**
     * Receives the working list with confirmed flags and with deleted rows already removed.
     */
    public interface OnConfirmClickedListener {
        void onConfirm(List<ZenvelixTrafficPassenger> list);
    }

    /**
     * Returning true takes over selection of an unselected row; the third argument, when invoked,
     * performs the deferred toggle.
     */
    public interface OnItemClickedListener {
        boolean onItemClicked(View view, ZenvelixTrafficPassenger passenger, @Nullable AdapterView.OnItemClickListener onItemClickListener);
    }

    /**
     * Receives the working list after cancel has restored the selection flags.
     */
    public interface OnPassengerSelectedDialogDismissListener {
        void onDismiss(List<ZenvelixTrafficPassenger> list);
    }
}
