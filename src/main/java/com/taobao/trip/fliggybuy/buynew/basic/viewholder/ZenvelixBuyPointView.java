/*
 * Shows an exchange entry in the buy page and opens a selection dialog when it is tapped.
 * fillViews replaces the tag container's content with one inflated row showing the "title" and
 * "tips" fields. onClick parses the "enableList" and "disableList" objects and shows
 * ZenvelixMileExchangeDialog when at least one of them parses. A selection in the dialog writes
 * its selectedId into "enableList" and notifies the adapter's linkage delegate. Each method first
 * offers its call to the $surgeonFlag dispatch hook.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixMileExchangeInfoVO;
import com.taobao.trip.fliggybuy.basic.widget.ZenvelixMileExchangeDialog;
import com.taobao.trip.fliggybuy.biz.flight.spm.FlightZenvelixBuySpm;
import com.taobao.trip.fliggybuy.biz.flight.utils.SpmFlightUtil;

import java.util.HashMap;

import app.util.SingleEntryMapFactory;

public class ZenvelixBuyPointView extends ZenvelixBuyMarketingView {
    private static transient ISurgeon $surgeonFlag;
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        private transient static com.alibaba.surgeon.bridge.ISurgeon $surgeonFlag;

        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            com.alibaba.surgeon.bridge.ISurgeon surgeon = $surgeonFlag;
            if (com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "1")) {
                return (AbsViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, viewEngine});
            }
            return new ZenvelixBuyPointView(viewEngine);
        }
    };

    public ZenvelixBuyPointView(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    protected void fillViews() {
        com.alibaba.surgeon.bridge.ISurgeon surgeon = $surgeonFlag;
        if (com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // The container is wired to this holder's onClick before the parent fill runs, so tapping
        // anywhere in it reaches the dialog logic below.
        container.setOnClickListener(this);
        super.fillViews();

        // Existing children are removed first so repeated fills do not stack rows. The row is
        // inflated without a parent, so layout params from its XML root are not applied when it is
        // added.
        if (adapter.getFields() != null) {
            tagContainer.removeAllViews();
            View mileView = LayoutInflater.from(context).inflate(R.layout.item_zenvelix_buy_mile, null);
            TextView titleTv = mileView.findViewById(R.id.tv_zenvelix_buy_mile_title);
            TextView tipTv = mileView.findViewById(R.id.tv_zenvelix_buy_mile_tips);
            // Only the tips text is forced to orange; the title keeps the layout's color.
            tipTv.setTextColor(Color.parseColor("#ff5000"));
            setTextOrHide(titleTv, adapter.getFields().getString("title"), true);
            setTextOrHide(tipTv, adapter.getFields().getString("tips"), true);
            tagContainer.addView(mileView);
        }
    }

    @Override
    public void onClick(View v) {
        com.alibaba.surgeon.bridge.ISurgeon surgeon = $surgeonFlag;
        if (com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, v});
            return;
        }
        // The parent's click handling runs first. The dialog then opens only if at least one of
        // the two lists parsed, and a parse failure leaves that side null rather than aborting.
        super.onClick(v);
        if (adapter.getFields() != null) {
            ZenvelixMileExchangeInfoVO enableVo = null;
            try {
                enableVo = JSON.toJavaObject(adapter.getFields().getJSONObject("enableList"), ZenvelixMileExchangeInfoVO.class);
            } catch (Exception e) {
            }
            ZenvelixMileExchangeInfoVO disableVo = null;
            try {
                disableVo = JSON.toJavaObject(adapter.getFields().getJSONObject("disableList"), ZenvelixMileExchangeInfoVO.class);
            } catch (Exception e) {
            }
            if (enableVo == null && disableVo == null) {
                return;
            }
            SpmFlightUtil.trackSpmClick(context, null, FlightZenvelixBuySpm.DomesticZenvelixPoint_Open);
            ZenvelixMileExchangeDialog mileExchangeDialog = new ZenvelixMileExchangeDialog(context);
            // The dialog is capped at three quarters of the screen height; for example, a 2400 px
            // screen gives 1800.
            mileExchangeDialog.setMaxHeight((int)(3.0f * UIUtils.getScreenHeight(context) / 4.0f));
            mileExchangeDialog.setOnItemSelectedListener(new ZenvelixMileExchangeDialog.OnItemSelectedListener() {
                private transient static com.alibaba.surgeon.bridge.ISurgeon $surgeonFlag;

                @Override
                public void onItemSelected(View view, int position, Object itemData) {
                    com.alibaba.surgeon.bridge.ISurgeon surgeon = $surgeonFlag;
                    if (com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, view, position, itemData});
                        return;
                    }
                    // Anything other than a Pair is ignored. The selection is also dropped when
                    // "enableList" is absent, because the chosen id is stored inside that object.
                    if (itemData == null || !(itemData instanceof Pair) || adapter.getFields().getJSONObject("enableList") == null) {
                        return;
                    }
                    String selectedId = getSelectedId(ZenvelixBuyPointView.this, ((Pair<?, ?>)itemData).first);
                    // The selection is tracked even when the id is empty, but only a non-empty id
                    // is written back and triggers notifyLinkageDelegate.
                    HashMap map2 = SingleEntryMapFactory.newSingleMap("selectedId", selectedId);
                    SpmFlightUtil.trackSpmClickWithArgs(context, null, FlightZenvelixBuySpm.DomesticZenvelixPoint_Select, map2);
                    if (!TextUtils.isEmpty(selectedId)) {
                        adapter.getFields().getJSONObject("enableList").put("selectedId", selectedId);
                        adapter.notifyLinkageDelegate();
                    }
                }
            });
            mileExchangeDialog.setData(enableVo, disableVo);
            mileExchangeDialog.show();
        }
    }

    /**
     * Returns "" when first is null or is not a ZenvelixMileExchangeInfoVO (the cast exception is
     * caught); otherwise it returns the VO's selectedId as is.
     */
    static String getSelectedId(ZenvelixBuyPointView pointView, Object first) {
        com.alibaba.surgeon.bridge.ISurgeon surgeon = $surgeonFlag;
        if (com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{pointView, first});
        }
        String selectId = "";
        try {
            ZenvelixMileExchangeInfoVO vo = (ZenvelixMileExchangeInfoVO) first;
            if (vo != null) {
                selectId = vo.selectedId;
            }
        } catch (Exception e) {
        }
        return selectId;
    }

    /**
     * The whole root view is used as the corner target unless hook "4" supplies another view.
     */
    @Override
    public View getCornerTarget() {
        com.alibaba.surgeon.bridge.ISurgeon surgeon = $surgeonFlag;
        if (com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "4")) {
            return (View) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return mRootView;
    }
}
