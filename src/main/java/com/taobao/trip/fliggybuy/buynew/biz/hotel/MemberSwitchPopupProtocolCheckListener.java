/*
 * Keeps a row's Protocol model, its checkbox image and the component's protocolCheckList entry in
 * agreement, then reports the tap. Unlike the phone variant, nothing here changes a background,
 * since the switch popup's pay listener sets no highlight. The tracking map starts from
 * TrackUtils.parseParams of the component fields and gains an isChecked entry.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.basic.TrackUtils;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarMoreConfirmInfoModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Checkbox of one protocol row in the switch popup. It flips the model and its image, then mirrors
 * the value into the JSON list at the same index so the pay check in MemberSwitchPopupPayListener
 * sees it.
 */
public class MemberSwitchPopupProtocolCheckListener implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Receives the select or unselect drawable after each flip.
     */
    final ZenvelixImageView checkImage;
    final IDMComponent component;
    /**
     * Index into protocolCheckList matching this row's position when the popup was built.
     */
    final int index;
    /**
     * The JSON entry is overwritten from this model, so after a successful write the two agree
     * even if they differed before the tap.
     */
    final PriceBarMoreConfirmInfoModel.Protocol protocol;
    final HotelPriceBarExtHandler handler;

    MemberSwitchPopupProtocolCheckListener(HotelPriceBarExtHandler hotelPriceBarExtHandler, PriceBarMoreConfirmInfoModel.Protocol protocol, ZenvelixImageView zenvelixImageView, IDMComponent component, int i) {
        this.handler = hotelPriceBarExtHandler;
        this.protocol = protocol;
        this.checkImage = zenvelixImageView;
        this.component = component;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
            return;
        }
        // Example: a row whose model says false becomes true, then shows the select image, writes
        // true to JSON and tracks protocol_selected.
        this.protocol.isChecked = !this.protocol.isChecked;
        this.checkImage.setImageResource(this.protocol.isChecked ? R.drawable.zenvelix_buy_checkbox_select : R.drawable.zenvelix_buy_checkbox_unselect);
        try {
            // A missing fields, moreConfirmInfo or list, or an out-of-range index, throws here. It
            // is only printed, and the pay check then still sees the old value.
            this.component.getFields().getJSONObject("moreConfirmInfo").getJSONArray("protocolCheckList").getJSONObject(this.index).put("isChecked", Boolean.valueOf(this.protocol.isChecked));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tracking still runs when the JSON write above failed.
        Map<String, String> parseParams = TrackUtils.parseParams(this.component.getFields());
        if (parseParams == null) {
            parseParams = new HashMap<>();
        }
        // Tracked as "true" or "false", with separate selected and unselected event names.
        parseParams.put("isChecked", this.protocol.isChecked + "");
        if (this.protocol.isChecked) {
            // The control name and page are the same in both branches; only the last argument
            // differs.
            this.handler.presenter.trackClickWithSpm(view, "FliggybuyHotelMemberPopProtocolChecker", parseParams, "memberpricedetail", "protocol_selected");
        } else {
            this.handler.presenter.trackClickWithSpm(view, "FliggybuyHotelMemberPopProtocolChecker", parseParams, "memberpricedetail", "protocol_unselected");
        }
    }
}
