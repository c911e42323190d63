/*
 * Renders an on/off switch row with a title, right-side text and an optional tips line, all read
 * from the adapter's fields. createView builds a white rounded container holding the switch
 * layout, setRootView caches its child views, and fillViews binds the field values into those
 * cached views, so setRootView must run before fillViews. A tap on the switch stores the inverted
 * isSelected value in the fields and notifies the linkage delegate rather than flipping the view
 * itself. Each method first hands the call to $surgeonFlag and skips its own body when
 * InstrumentAPI reports support for that method's id.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.coorchice.library.SuperTextView;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixBaseRichText;
import com.taobao.trip.fliggybuy.basic.widget.custom_adjusters.SwitchAdjuster;
import com.taobao.trip.fliggybuy.biz.bus.spm.SpmUtil;
import com.taobao.trip.fliggybuy.biz.flight.spm.FlightZenvelixBuySpm;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseViewHolder2;

public class ZenvelixBuySwitchView extends ZenvelixBuyBaseViewHolder2 {
    private static transient ISurgeon $surgeonFlag;

    private View rootView;
    private TextView titleView;
    private TextView rightTextView;
    private SuperTextView switchView;

    private LinearLayout tipsLayout;
    private TextView tipsView;

    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (AbsViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, viewEngine});
            }
            return new ZenvelixBuySwitchView(viewEngine);
        }
    };

    public ZenvelixBuySwitchView(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    public View getCornerTarget() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (View) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return this.rootView;
    }

    @Override
    protected void fillViews() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }

        JSONObject fields = adapter.getFields();
        if (fields != null) {

            // The title is a rich-text object giving value, color and weight; when absent, the
            // title view keeps whatever it last showed.
            ZenvelixBaseRichText titleRichText = fields.getObject("title", ZenvelixBaseRichText.class);

            if (titleRichText != null) {
                setTextOrHide(titleView, titleRichText.value, false);
                // A missing or malformed color is caught and printed, leaving the title in its
                // previous color.
                try {
                    titleView.setTextColor(Color.parseColor(titleRichText.color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.equals(titleRichText.weight, "bold")) {
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
            setTextOrHide(rightTextView, fields.getString("rightText"), true);

            // A missing isSelected key reads as false, so the switch starts off.
            boolean isSelected = fields.getBooleanValue("isSelected");
            if (isSelected) {
                switchView.setSelected(true);
                switchView.setShaderEnable(true);
            } else {
                switchView.setSelected(false);
                switchView.setShaderEnable(false);
            }

            // A fresh listener is set on every fill, replacing the previous one, so only one
            // handler is active.
            switchView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }

                    if (adapter.getFields() != null) {
                        // The view's selected state was set from the fields above, so "not
                        // selected" means this tap is turning the switch on; only that direction
                        // is tracked, with international flights using a different event from the
                        // others.
                        if (!v.isSelected()) {
                            if (BizTypeUtil.isIflight(context)) {
                                SpmUtil.trackWithContext(context, null, FlightZenvelixBuySpm.Mail_Open);
                            } else {
                                SpmUtil.trackWithContext(context, null, FlightZenvelixBuySpm.DomesticMail_Open);
                            }
                        }
                        // The new state goes into the fields and the linkage delegate is notified;
                        // the switch's look changes only when the row is filled again.
                        adapter.getFields().put("isSelected", !v.isSelected());
                        adapter.notifyLinkageDelegate();
                    }


                }
            });

            // The tips row is shown only for non-empty tips and is otherwise removed from the
            // layout.
            if (!TextUtils.isEmpty(fields.getString("tips"))) {
                tipsLayout.setVisibility(View.VISIBLE);
                tipsView.setText(fields.getString("tips"));
            } else {
                tipsLayout.setVisibility(View.GONE);
            }
        }

    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (View) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, inflater, viewGroup});
        }

        // The container is inflated without attaching it to the parent, given the white rounded
        // background, and the switch layout is added as its child.
        ViewGroup rootView1 = (ViewGroup) inflater.inflate(R.layout.layout_zenvelix_buy_ll_container, viewGroup, false);
        rootView1.setBackgroundResource(R.drawable.bg_zenvelix_buy_round_rect_ffffff);

        rootView1.addView(inflater.inflate(R.layout.layout_flight_buy_switch2, rootView1, false));
        return rootView1;
    }

    @Override
    protected void setRootView(View view) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, view});
            return;
        }

        if (view != null) {
            rootView = view;
            titleView = (TextView) view.findViewById(R.id.tv_zenvelix_buy_title);
            rightTextView = (TextView) view.findViewById(R.id.tv_zenvelix_buy_right_text);
            switchView = (SuperTextView) view.findViewById(R.id.stv_zenvelix_buy_switch);
            // SwitchAdjuster is attached once here, when the views are cached, rather than on
            // every fill.
            switchView.addAdjuster(new SwitchAdjuster());

            tipsLayout = (LinearLayout) view.findViewById(R.id.ll_zenvelix_buy_tips_root);
            tipsView = (TextView) view.findViewById(R.id.tv_zenvelix_buy_tips);

        }

    }

}
