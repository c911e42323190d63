/*
 * Renders one passenger row: a select box, a name, an ID label and number, and an incomplete-info
 * label and text, each filled from a SubPassengersBean. bindData picks the row's look from the
 * bean's item type and its disable and selected flags, and styles every text through bindText. It
 * then reinstalls two click listeners that capture the bean. A select-box click reports
 * onPassengerClick with the bean unless the bean is disabled, and a modify click reports
 * onPassengerIndexClick with the bean's id. The adapter's listener comes from
 * setOnItemClickListener; while none is set, clicks do nothing.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.SubPassengersBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist.PassengerItemType;
import com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist.PassengerRecycleViewAdapter;

import mivevan.android.uniapi.UniApi;

public class PassengerItemViewHolder extends RecyclerView.ViewHolder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Read at click time, so it may be set before or after bindData.
     */
    private PassengerRecycleViewAdapter.OnItemClickListener itemClickListener;
    private TextView nameTitle;
    private TextView idCardLabel;
    private TextView idCardNum;
    private TextView uncompleteLabel;
    private TextView uncompleteInfo;
    private ZenvelixImageView selectBox;

    public PassengerItemViewHolder(@NonNull View itemView) {
        super(itemView);
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "3")) {
            incrementalChange.surgeon$dispatch("3", new Object[]{this, itemView});
            return;
        }
        if (itemView == null) {
            UniApi.c().e("PassengerItemViewHolder", "itemView is null");
        } else {
            this.nameTitle = (TextView) itemView.findViewById(R.id.item_passenger_list_name_title);
            this.idCardLabel = (TextView) itemView.findViewById(R.id.item_passenger_list_idcard_lab_title);
            this.idCardNum = (TextView) itemView.findViewById(R.id.item_passenger_list_idcard_num);
            this.uncompleteLabel = (TextView) itemView.findViewById(R.id.item_passenger_list_uncomplete_lab_info);
            this.uncompleteInfo = (TextView) itemView.findViewById(R.id.item_passenger_list_uncomplete_info);
            this.selectBox = (ZenvelixImageView) itemView.findViewById(R.id.item_passenger_list_select_box);
        }
    }

    public static PassengerItemViewHolder create(ViewGroup parent) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "2")) {
            return (PassengerItemViewHolder) incrementalChange.surgeon$dispatch("2", new Object[]{parent});
        }
        return new PassengerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_passenger_list, parent, false));
    }

    /**
     * Hides the view when text is null or empty; otherwise it shows the view and applies text,
     * size and color. fontSize must be an integer string in dp, so "14" gives 14 dp, and a
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private void bindText(TextView textView, String text, String fontSize, String color) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "5")) {
            incrementalChange.surgeon$dispatch("5", new Object[]{this, textView, text, fontSize, color});
        } else if (!TextUtils.isEmpty(text)) {
            // VISIBLE is set explicitly because a reused holder may have hidden this view for an
            // earlier bean.
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(fontSize));
            textView.setTextColor(ColorUtils.parseColor(color));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(PassengerRecycleViewAdapter.OnItemClickListener itemClickListener2) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1")) {
            incrementalChange.surgeon$dispatch("1", new Object[]{this, itemClickListener2});
            return;
        }
        this.itemClickListener = itemClickListener2;
    }

    public void bindData(SubPassengersBean bean) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "4")) {
            incrementalChange.surgeon$dispatch("4", new Object[]{this, bean});
        } else if (bean != null) {
            // Unsupported passengers get no select box and every text in fixed grey "#a5a5a5",
            // ignoring the bean's own colors; font sizes still come from the bean.
            if (bean.passengerItemType == PassengerItemType.PASSENGER_ITEM_NOT_SUPPORT) {
                this.selectBox.setVisibility(View.GONE);
                bindText(this.nameTitle, bean.title.value, bean.title.fontSize, "#a5a5a5");
                bindText(this.idCardLabel, bean.subTitle.label, bean.subTitle.fontSize, "#a5a5a5");
                bindText(this.idCardNum, bean.subTitle.value, bean.subTitle.fontSize, "#a5a5a5");
                bindText(this.uncompleteLabel, bean.moreTip.label, bean.moreTip.fontSize, "#a5a5a5");
                bindText(this.uncompleteInfo, bean.moreTip.value, bean.moreTip.fontSize, "#a5a5a5");
            } else {
                this.selectBox.setVisibility(View.VISIBLE);
                // disable is checked before selected, so a bean that is both disabled and selected
                // shows the disabled icon.
                if (bean.disable) {
                    this.selectBox.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01hWuatD1XfbRjqx91g_!!6000000002951-2-tps-84-84.png");
                } else if (bean.selected) {
                    this.selectBox.setImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN011H8LSe1mQgmrMOcfj_!!6000000004949-2-tps-84-84.png");
                } else {
                    this.selectBox.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01bbBHza1YNZT9MH52F_!!6000000003047-2-tps-84-84.png");
                }
                // title, subTitle and moreTip are dereferenced here and in the grey branch without
                // checks, so they must be non-null for any bean passed in.
                bindText(this.nameTitle, bean.title.value, bean.title.fontSize, bean.title.color);
                bindText(this.idCardLabel, bean.subTitle.label, bean.subTitle.fontSize, bean.subTitle.labelColor);
                bindText(this.idCardNum, bean.subTitle.value, bean.subTitle.fontSize, bean.subTitle.color);
                bindText(this.uncompleteLabel, bean.moreTip.label, bean.moreTip.fontSize, bean.moreTip.labelColor);
                bindText(this.uncompleteInfo, bean.moreTip.value, bean.moreTip.fontSize, bean.moreTip.color);
            }
            // Listeners are replaced on every bind because holders are reused for other rows; each
            // one captures the current bean, so a click refers to the row's latest data.
            this.selectBox.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon incrementalChange = $surgeonFlag;
                    if (InstrumentAPI.support(incrementalChange, "1")) {
                        incrementalChange.surgeon$dispatch("1", new Object[]{this, v});
                    } else if (!bean.disable && PassengerItemViewHolder.this.itemClickListener != null) {
                        PassengerItemViewHolder.this.itemClickListener.onPassengerClick(v, bean);
                    }
                }
            });
            // The modify view is looked up on each bind rather than cached in a field, and its
            // click is not gated by disable, so disabled passengers can still be edited.
            this.itemView.findViewById(R.id.item_passenger_list_modify).setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon incrementalChange = $surgeonFlag;
                    if (InstrumentAPI.support(incrementalChange, "1")) {
                        incrementalChange.surgeon$dispatch("1", new Object[]{this, v});
                    } else if (PassengerItemViewHolder.this.itemClickListener != null && bean != null) {
                        // Passes the passenger's id, unlike the add row, which passes null.
                        PassengerItemViewHolder.this.itemClickListener.onPassengerIndexClick(v, bean.id);
                    }
                }
            });
        }
    }
}
