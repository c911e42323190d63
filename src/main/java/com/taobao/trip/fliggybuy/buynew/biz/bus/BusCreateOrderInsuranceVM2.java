/*
 * View model for the insurance choice on the bus order page. bindData parses the component's
 * fields into a ZenvelixTrainBusInsuranceBean, copies its texts into a fresh
 * BusCreateOrderInsuranceModel and keeps only the insurance items with a non-zero product number.
 * Two binding adapters attach that list to a NestGridView through BusCreateOrderInsuranceAdapter
 * and turn a grid tap into a single selection. The selection is written both to the model items
 * and to the component's insuranceList JSON, which write then pushes to the presenter's data
 * manager as a linkage. gotoInsuranceDetail opens the rule URL as a web page and tracks the tap.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.basic.Utils.InsuranceLogicUtils;
import com.taobao.trip.fliggybuy.biz.bus.aac.model.BusCreateOrderInsuranceModel;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixTrainBusInsuranceBean;
import com.taobao.trip.fliggybuy.biz.bus.widget.NestGridView;
import com.taobao.trip.fliggybuy.buynew.aac.BaseViewModelBuyNewComponent;
import com.taobao.trip.fliggybuy.databinding.FliggybuyBusCreateorderInsuranceItemLayoutBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.RatioAppender;

public class BusCreateOrderInsuranceVM2 extends BaseViewModelBuyNewComponent<IDMComponent> {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created anew by each bindData call with a non-null component. The click listener,
     * setInsurances and gotoInsuranceDetail read it, so bindData must run first.
     */
    public BusCreateOrderInsuranceModel data;

    public BusCreateOrderInsuranceVM2(LifecycleOwner lifecycleOwner, FliggyEventCenter zenvelixEventCenter) {
        super(lifecycleOwner, zenvelixEventCenter);
    }

    @BindingAdapter({"insurance_data"})
    public static void insurance(NestGridView nestGridView, List<ZenvelixTrainBusInsuranceBean.InsuranceListBean> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{nestGridView, list});
            return;
        }
        // The cast assumes that any adapter already on the grid is this adapter type.
        BusCreateOrderInsuranceAdapter busCreateOrderInsuranceAdapter = (BusCreateOrderInsuranceAdapter) nestGridView.getAdapter();
        // The first binding creates the adapter; later bindings swap its list and redraw the
        // grid's visible rows.
        if (busCreateOrderInsuranceAdapter == null) {
            nestGridView.setAdapter(new BusCreateOrderInsuranceAdapter(list));
            return;
        }
        busCreateOrderInsuranceAdapter.setInsuranceList(list);
        busCreateOrderInsuranceAdapter.notifyDataSetChanged();
        nestGridView.invalidateViews();
    }

    @BindingAdapter({"on_item_click"})
    public static void onInsuranceItemClick(NestGridView nestGridView, final BusCreateOrderInsuranceVM2 busCreateOrderInsuranceVM2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{nestGridView, busCreateOrderInsuranceVM2});
        } else {
            // The listener reads the view model's component and data at tap time, so it sees the
            // state left by the latest bindData.
            nestGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // android.widget.AdapterView.OnItemClickListener
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, adapterView, view, Integer.valueOf(position), Long.valueOf(id)});
                        return;
                    }
                    JSONArray jSONArray = busCreateOrderInsuranceVM2.component.getFields().getJSONArray("insuranceList");
                    if (jSONArray != null) {
                        int modelIndex = 0;
                        // The loop ends at the end of either list; once modelIndex reaches the
                        // model list size, the remaining JSON entries are left untouched.
                        for (int k = 0; k < jSONArray.size() && modelIndex < busCreateOrderInsuranceVM2.data.insuranceList.size(); k++) {
                            // JSON entries with product number 0 have no model item and are
                            // skipped, so modelIndex follows the model list index.
                            JSONObject jSONObject = jSONArray.getJSONObject(k);
                            if (JSON.toJavaObject(jSONObject, ZenvelixTrainBusInsuranceBean.InsuranceListBean.class).getProductNo() == 0) {
                                continue;
                            }
                            // Only the tapped item can end up selected, and only if it was not
                            // selected before. With items 0 and 1 and item 1 selected, tapping 0
                            // gives true, false; tapping 1 instead gives false, false.
                            boolean selected = true;
                            if (!(modelIndex == position && !busCreateOrderInsuranceVM2.data.insuranceList.get(position).getSelected())) {
                                selected = false;
                            }
                            busCreateOrderInsuranceVM2.data.insuranceList.get(modelIndex).setSelected(selected);
                            // The selection is stored in the JSON as the string "true" or "false",
                            // not as a boolean.
                            jSONObject.put("selected", String.valueOf(selected));
                            modelIndex++;
                        }
                        // The whole array is written back once after the loop, and that write also
                        // triggers the linkage update.
                        busCreateOrderInsuranceVM2.write("insuranceList", jSONArray);
                    }
                }
            });
        }
    }

    /**
     * Does nothing when the rule URL, kept in priceText, is empty. Otherwise it asks the event
     * center to open the act_webview page with that URL. It tracks the tap only when the component
     * has a non-empty title field.
     */
    public void gotoInsuranceDetail(View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, view});
            return;
        }
        if (!TextUtils.isEmpty(this.data.priceText.get())) {
            OpenPageData openPageData = new OpenPageData();
            openPageData.action = 3;
            openPageData.pageName = "act_webview";
            Bundle bundle = new Bundle();
            bundle.putString("url", this.data.priceText.get());
            openPageData.bundle = bundle;
            getEventCenter().openPage(openPageData);
            if (this.component != null) {
                JSONObject fields = this.component.getFields();
                if (!(fields == null || TextUtils.isEmpty(fields.getString("title")))) {
                    String key = this.component.getKey();
                    // The tracking label is built from the component's title with String.format in
                    // the default locale.
                    InsuranceLogicUtils.trackEvent(key, "tip", this.data.priceText.get(), String.format("点击%s的产品介绍", fields.getString("title")));
                }
            }
        }
    }

    /**
     * Formats a copy count for display: any negative count gives "/份", otherwise a count of 2
     * gives " x2份".
     */
    public static String insuranceAmount(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            return (String) iSurgeon.surgeon$dispatch("8", new Object[]{Integer.valueOf(i)});
        } else if (i < 0) {
            return "/份";
        } else {
            return String.format(Locale.CHINA, " x%d份", Integer.valueOf(i));
        }
    }

    /**
     * Divides the amount by 100 for display. Whole multiples of 100 go to RatioAppender with a
     * divisor of 100; others use floating-point division, so 1250 gives "12.5" and 1999 gives
     * "19.99".
     */
    public static String insurancePrice(long j) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (String) iSurgeon.surgeon$dispatch("7", new Object[]{Long.valueOf(j)});
        } else if (j % 100 == 0) {
            return RatioAppender.appendRatio(j, 100L, new StringBuilder(), "");
        } else {
            return ((float) j / 100.0) + "";
        }
    }

    /**
     * A null or empty list leaves the model's list unchanged. Otherwise entries with product
     * number 0 are dropped, so products 0, 5 and 7 give a list of 5 and 7. Requires data to exist,
     * which bindData sets just before calling.
     */
    public void setInsurances(List<ZenvelixTrainBusInsuranceBean.InsuranceListBean> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, list});
        } else if (list == null || list.size() == 0) {
        } else {
            ArrayList arrayList = new ArrayList();
            for (ZenvelixTrainBusInsuranceBean.InsuranceListBean insuranceListBean : list) {
                if (insuranceListBean.getProductNo() == 0) {
                    continue;
                }
                arrayList.add(insuranceListBean);
            }
            this.data.setInsuranceList(arrayList);
        }
    }

    /**
     * Replaces the field in the component's own JSON, then asks the presenter's data manager to
     * respond to a linkage for this component with a null second argument.
     */
    public void write(String key, JSONArray jSONArray) throws JSONException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, key, jSONArray});
            return;
        }
        this.component.getFields().put(key, jSONArray);
        this.mPresenter.getDataManager().respondToLinkage(this.component, null);
    }

    /**
     * A null component leaves data as it was. Model fields take bean values under other names:
     * subtitle into email, rule URL into priceText, email placeholder into emailHint.
     */
    @Override // com.taobao.trip.fliggybuy.buynew.aac.BaseViewModelBuyNewComponent
    public void bindData(IDMComponent iDMComponent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, iDMComponent});
            return;
        }
        if (iDMComponent != null) {
            JSONObject fields = iDMComponent.getFields();
            this.data = new BusCreateOrderInsuranceModel();
            // The bean is parsed from the fields, so later model changes do not reach the fields
            // by themselves; the click listener writes to both.
            ZenvelixTrainBusInsuranceBean zenvelixTrainBusInsuranceBean = JSON.toJavaObject(fields, ZenvelixTrainBusInsuranceBean.class);
            this.data.title.set(zenvelixTrainBusInsuranceBean.getTitle());
            this.data.email.set(zenvelixTrainBusInsuranceBean.getSubTitle());
            this.data.priceText.set(zenvelixTrainBusInsuranceBean.getRuleUrl());
            this.data.emailLabel.set(zenvelixTrainBusInsuranceBean.getEmailLabel());
            this.data.emailHint.set(zenvelixTrainBusInsuranceBean.getEmailPlaceholder());
            setInsurances(zenvelixTrainBusInsuranceBean.getInsuranceList());
        }
    }

    /**
     * Grid adapter over the insurance items. Item ids are product numbers, and each row's
     * background shows whether its item is selected.
     */
    public static class BusCreateOrderInsuranceAdapter extends BaseAdapter {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Binding of the most recent row passed through getView; every call overwrites it, so it
         * only refers to the row being built.
         */
        private FliggybuyBusCreateorderInsuranceItemLayoutBinding binding;
        /**
         * Held by reference, so changes to the items, such as the selection, show after
         * notifyDataSetChanged.
         */
        private List<ZenvelixTrainBusInsuranceBean.InsuranceListBean> insuranceList;

        public BusCreateOrderInsuranceAdapter(List<ZenvelixTrainBusInsuranceBean.InsuranceListBean> list) {
            this.insuranceList = list;
        }

        public void setInsuranceList(List<ZenvelixTrainBusInsuranceBean.InsuranceListBean> list) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                iSurgeon.surgeon$dispatch("3", new Object[]{this, list});
                return;
            }
            this.insuranceList = list;
        }

        @Override // android.widget.Adapter
        public int getCount() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return ((Integer) iSurgeon.surgeon$dispatch("1", new Object[]{this})).intValue();
            }
            List<ZenvelixTrainBusInsuranceBean.InsuranceListBean> list = this.insuranceList;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override // android.widget.Adapter
        public Object getItem(int i) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                return iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(i)});
            }
            List<ZenvelixTrainBusInsuranceBean.InsuranceListBean> list = this.insuranceList;
            if (list == null) {
                return null;
            }
            return list.get(i);
        }

        @Override // android.widget.Adapter
        public long getItemId(int i) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "6")) {
                return ((Long) iSurgeon.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(i)})).longValue();
            }
            List<ZenvelixTrainBusInsuranceBean.InsuranceListBean> list = this.insuranceList;
            if (list == null) {
                return 0L;
            }
            return list.get(i).getProductNo();
        }

        @Override // android.widget.Adapter
        public View getView(int i, View view, ViewGroup viewGroup) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "5")) {
                return (View) iSurgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(i), view, viewGroup});
            }
            // A recycled row carries its binding in the view tag, which is set when the row is
            // first inflated.
            if (view == null) {
                this.binding = (FliggybuyBusCreateorderInsuranceItemLayoutBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.fliggybuy_bus_createorder_insurance_item_layout, viewGroup, false);
                view = this.binding.getRoot();
                view.setTag(this.binding);
            } else {
                this.binding = (FliggybuyBusCreateorderInsuranceItemLayoutBinding) view.getTag();
            }
            ZenvelixTrainBusInsuranceBean.InsuranceListBean insuranceListBean = (ZenvelixTrainBusInsuranceBean.InsuranceListBean) getItem(i);
            // A null item, as when no list is set, returns the row without binding new data.
            if (insuranceListBean == null) {
                return view;
            }
            this.binding.setInsuranceItem(insuranceListBean);
            // The background is set on every call, so a recycled row does not keep the selection
            // state of its earlier item.
            this.binding.rootLayout.setBackgroundResource(insuranceListBean.getSelected() ? R.drawable.fliggybuy_bus_createorder_insurance_selected : R.drawable.fliggybuy_bus_createorder_insurance_unselected);
            return view;
        }
    }
}
