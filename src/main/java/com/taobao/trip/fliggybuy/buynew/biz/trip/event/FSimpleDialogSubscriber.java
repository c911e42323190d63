/*
 * Opens a dialog that lists the component's "givenDescList" entries, one rich-text view per entry.
 * Nothing is shown when there is no component, no fields, or an empty list. The CenterDialog is
 * built on the first call and kept. Its initView supplies contentLayout, which showGiftDialog
 * clears and refills on every call before showing the dialog. Exceptions are caught in
 * onEventReady, then logged and tracked.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.UIUtils;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.richText.FBasicRichTextView;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FSimpleDialogSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Built on the first showable event and reused, so its window size is set only once.
     */
    private CenterDialog dialog;
    /**
     * Assigned only by the dialog's initView; while it is null, the rows below are not rebuilt.
     */
    private LinearLayout contentLayout;

    @Override
    protected void onEventReady(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.onEventReady(event);
        try {
            showGiftDialog();
        } catch (Exception e) {
            LogUtils.a("FSimpleDialogSubscriber", e.getMessage());
            TrackTripUtil.trackError(mComponent, e, "FSimpleDialogSubscriber");
        }
    }

    public void showGiftDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        if (mComponent == null) {
            return;
        }
        JSONObject fieldsObj = mComponent.getFields();
        if (fieldsObj == null || !fieldsObj.containsKey("givenDescList")) {
            return;
        }
        JSONArray descList = fieldsObj.getJSONArray("givenDescList");
        // An empty list returns here, so the dialog never opens with no rows.
        if (descList == null || descList.size() <= 0) {
            return;
        }
        if (dialog == null) {
            dialog = new CenterDialog(mContext) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void initView() {
                    ISurgeon dialogSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(dialogSurgeon, "2")) {
                        dialogSurgeon.surgeon$dispatch("2", new Object[]{this});
                        return;
                    }
                    contentLayout = (LinearLayout) findViewById(R.id.gift_content);
                }

                @Override
                public int getLayoutId() {
                    ISurgeon dialogSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(dialogSurgeon, "1")) {
                        return (Integer) dialogSurgeon.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        return R.layout.gift_dialog_view;
                    }
                }
            };
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Only the width is changed, to 6/7 of the screen width (1080 gives 925); the height
            // stays as the dialog's window set it.
            params.width = (int) (UIUtils.getScreenWidth(mContext) / 7f * 6);
            dialog.onWindowAttributesChanged(params);
        }
        if (contentLayout != null) {
            // Clearing first keeps rows from earlier openings from piling up when the reused
            // dialog is filled again.
            contentLayout.removeAllViews();
            for (int i = 0; i < descList.size(); i++) {
                FBasicRichTextView richTextView = new FBasicRichTextView(mContext);
                // An entry that is not a JSONObject throws a ClassCastException here, and it is
                // caught in onEventReady before the dialog is shown.
                JSONObject descObj = (JSONObject)descList.get(i);
                if(descObj != null){

                    // A view is made for every entry, but only entries with a "content" array are
                    // added. Other entries add no row.
                    if(descObj.containsKey("content")){
                        richTextView.setDataList(descObj.getJSONArray("content"));
                        contentLayout.addView(richTextView);
                    }
                }
            }
        }
        dialog.show();
    }
}
