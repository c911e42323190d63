/*
 * Toggles one protocol row of the phone popup. Each tap resets the protocol container to white,
 * flips the row's Protocol model, swaps the checkbox image and writes the new value into the
 * component's protocolCheckList JSON at the row index. It then sends a click track built from the
 * component fields plus isChecked. The pay listener reads only that JSON, so the model and image
 * alone would not unblock payment.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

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
 * Checkbox of one protocol row in the phone popup. It does what
 * MemberSwitchPopupProtocolCheckListener does, and also clears the protocol container highlight on
 * every tap, whether checking or unchecking.
 */
public class MemberPhonePopupProtocolCheckListener implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Switched between the select and unselect drawables on every tap.
     */
    final ZenvelixImageView checkImage;
    final IDMComponent component;
    /**
     * Row position in protocolCheckList. If any path level is missing, or if this index is out of
     * range, the JSON write throws and is only printed, and the image then differs from what the
     * pay check reads.
     */
    final int index;
    final LinearLayout protocolContainer;
    /**
     * Its isChecked is the source of the toggle; the JSON value is overwritten from it, not
     * flipped on its own.
     */
    final PriceBarMoreConfirmInfoModel.Protocol protocol;
    final HotelPriceBarExtHandler handler;

    MemberPhonePopupProtocolCheckListener(HotelPriceBarExtHandler hotelPriceBarExtHandler, LinearLayout linearLayout, PriceBarMoreConfirmInfoModel.Protocol protocol, ZenvelixImageView zenvelixImageView, IDMComponent component, int i) {
        this.handler = hotelPriceBarExtHandler;
        this.protocolContainer = linearLayout;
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
        this.protocolContainer.setBackgroundColor(Color.WHITE);
        // Flipped first, so the image, the JSON write and the tracking all use the new value.
        this.protocol.isChecked = !this.protocol.isChecked;
        this.checkImage.setImageResource(this.protocol.isChecked ? R.drawable.zenvelix_buy_checkbox_select : R.drawable.zenvelix_buy_checkbox_unselect);
        try {
            // Keeps the JSON list read by the pay check in MemberPhonePopupPayListener in step with
            // the model; index is the row position from the build.
            this.component.getFields().getJSONObject("moreConfirmInfo").getJSONArray("protocolCheckList").getJSONObject(this.index).put("isChecked", Boolean.valueOf(this.protocol.isChecked));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result from parseParams becomes an empty map, so isChecked can still be added and
        // tracking still runs.
        Map<String, String> parseParams = TrackUtils.parseParams(this.component.getFields());
        if (parseParams == null) {
            parseParams = new HashMap<>();
        }
        // String concatenation gives "true" or "false".
        parseParams.put("isChecked", this.protocol.isChecked + "");
        // Both branches use the same control name and page; only the last argument separates
        // selected from unselected.
        if (this.protocol.isChecked) {
            this.handler.presenter.trackClickWithSpm(view, "FliggybuyHotelMemberPopProtocolChecker", parseParams, "memberpricedetail", "protocol_selected");
        } else {
            this.handler.presenter.trackClickWithSpm(view, "FliggybuyHotelMemberPopProtocolChecker", parseParams, "memberpricedetail", "protocol_unselected");
        }
    }
}
