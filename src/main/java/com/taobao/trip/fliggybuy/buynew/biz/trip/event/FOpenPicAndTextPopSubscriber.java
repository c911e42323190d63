/*
 * Shows a bottom dialog with a title and HTML-formatted content taken from the component's "title"
 * and "content" fields. The dialog is built once per subscriber, sized to three quarters of the
 * screen height, and then reused. Each event sets the texts and close handler again and shows the
 * dialog. The three TextView fields are filled by the dialog's initView and read by showPopup, so
 * the anonymous dialog and this subscriber share them.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.UIUtils;
import com.taobao.trip.fliggybuy.basic.widget.dialog.BottomDialog;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FOpenPicAndTextPopSubscriber extends ZenvelixBuyBaseSubscriber {
    // Patch hook: calls it supports are dispatched to it instead
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until the first popup; after that the same instance is shown for every event handled by
     * this subscriber.
     */
    private BottomDialog bottomDialog;
    private TextView titleView;
    private TextView contentView;
    private TextView closeView;

    @Override
    protected void onEventReady(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.onEventReady(event);
        try {
            // Missing fields, a missing view or any other failure inside showPopup is logged and
            // tracked here rather than thrown to the event dispatcher.
            showPopup();
        } catch (Exception ex) {
            LogUtils.a(FOpenPicAndTextPopSubscriber.class.getSimpleName(), ex.getMessage());
            TrackTripUtil.trackError(mComponent, ex, FOpenPicAndTextPopSubscriber.class.getSimpleName());
        }
    }

    private void showPopup() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        JSONObject fields = mComponent.getFields();
        String title = fields.getString("title");
        String content = fields.getString("content");
        BottomDialog dialog = null;
        // Only the first call builds and sizes the dialog. Later calls go straight to updating the
        // texts, so the layout and height are set once.
        if (bottomDialog == null) {
            dialog = new BottomDialog(mContext) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public int getLayoutId() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
                    }
                    return R.layout.dialog_pic_text_pop;
                }

                @Override
                public void initView() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this});
                        return;
                    }
                    // These assignments are the only place the view fields get values. Everything
                    // showPopup does after building the dialog depends on them.
                    titleView = (TextView) findViewById(R.id.desc_content_title);
                    contentView = (TextView) findViewById(R.id.desc_content_sutext);
                    closeView = (TextView) findViewById(R.id.desc_content_text_close);
                }
            };
            bottomDialog = dialog;
            WindowManager.LayoutParams lp = bottomDialog.getWindow().getAttributes();
            float screenHeight = UIUtils.getScreenHeight(mContext);
            // The height is three quarters of the screen. For a 1920 px screen, 1920 / 4.0 * 3 =
            // 1440 px; the float result is truncated to int only at the end.
            lp.height = (int) (screenHeight / 4.0f * 3);
            bottomDialog.onWindowAttributesChanged(lp);
        }
        // showPopup reads closeView right after building the dialog, so initView must have run by
        // then, or this call throws. The listener is set again on every call and always dismisses
        // the cached bottomDialog.
        closeView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                bottomDialog.dismiss();
            }
        });
        titleView.setText(title);
        // Html.fromHtml parses the content as HTML, so tags in the field are rendered rather than
        // shown literally.
        contentView.setText(Html.fromHtml(content));
        bottomDialog.show();
    }
}
