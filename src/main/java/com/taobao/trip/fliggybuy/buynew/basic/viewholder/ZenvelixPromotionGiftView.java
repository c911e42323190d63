/*
 * Shows the promotion gift row and opens a gift dialog on tap. fillViews binds the marketing block
 * and then sets the title from the component's fields, and onClick turns the giftList JSON array
 * into gift items, records a click and shows them in a dialog.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import android.view.View;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSONArray;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixPromotionGiftItem;
import com.taobao.trip.fliggybuy.basic.widget.ZenvelixBuyPromotionGiftDialog;
import com.taobao.trip.fliggybuy.biz.flight.spm.FlightZenvelixBuySpm;
import com.taobao.trip.fliggybuy.biz.flight.utils.SpmFlightUtil;

import java.util.List;

/**
 * Promotion gift row ("zenvelixPromotionGift"): the marketing block with the gift title; tapping
 * it lists the gifts of the "giftList" field in the gift dialog.
 */
public class ZenvelixPromotionGiftView extends ZenvelixBuyMarketingView {
    /**
     * The view engine builds this holder through CREATOR.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            return new ZenvelixPromotionGiftView(viewEngine);
        }
    };

    public ZenvelixPromotionGiftView(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    protected void fillViews() {
        // Routes taps anywhere on the container to onClick.
        container.setOnClickListener(this);
        super.fillViews();
        if (adapter.getFields() != null) {
            setTextOrHide(blockTitle, adapter.getFields().getString("title"), true);
        }
    }

    @Override
    public void onClick(View v) {
        // The parent's click handling always runs first; without fields, or with giftList missing
        // or empty, nothing opens and no click is tracked.
        super.onClick(v);
        if (adapter.getFields() == null) {
            return;
        }
        JSONArray giftList = adapter.getFields().getJSONArray("giftList");
        if (giftList == null || giftList.isEmpty()) {
            return;
        }
        // fastjson fills each array element into a ZenvelixPromotionGiftItem by field name.
        List<ZenvelixPromotionGiftItem> items = giftList.toJavaList(ZenvelixPromotionGiftItem.class);
        SpmFlightUtil.trackSpmClick(context, null, FlightZenvelixBuySpm.PromotionGift_Check);
        // Each tap builds and shows a new dialog.
        ZenvelixBuyPromotionGiftDialog dialog = new ZenvelixBuyPromotionGiftDialog(context);
        dialog.showGiftItems(items);
        dialog.show();
    }
}
