/*
 * onEventReady takes the third element of the event's "extraParams" as a JSON array text and, when
 * it is non-empty, calls showTransferInfo. That method parses the text into TransferInfoBean items
 * and hands them to an InfoAdapter inside a CenterDialog, then shows the dialog. The dialog, its
 * RecyclerView and the adapter are created on the first event and reused on later ones. Only
 * initView assigns recyclerView and adapter, so adapter is set only once the dialog view has been
 * initialised.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.UIUtils;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.TransferInfoBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.InfoAdapter;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import java.util.List;

/**
 * 在对话框中展示中转信息说明
 */
public class FShowTransferInfoDescSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Created inside the dialog's initView and refilled with new items on every event.
     */
    private InfoAdapter adapter;
    private LayoutInflater layoutInflater;
    private RecyclerView recyclerView;
    private CenterDialog dialog;

    private void showTransferInfo(String infoJson) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, infoJson});
            return;
        }
        // Malformed JSON throws here, before any dialog work, and is caught in onEventReady.
        List<TransferInfoBean> transferInfos = JSON.parseArray(infoJson, TransferInfoBean.class);
        // Reassigned on each call, but the adapter keeps the inflater it got when the dialog view
        // was first built.
        layoutInflater = LayoutInflater.from(mContext);

        // The dialog is built only once; later events just replace the adapter's items and show
        // the same dialog again.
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
                    // The view is looked up inside the dialog layout from getLayoutId, so the
                    // lookup depends on that layout containing this id.
                    recyclerView = (RecyclerView) findViewById(R.id.desc_content_recycleview);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    adapter = new InfoAdapter(layoutInflater);
                    recyclerView.setAdapter(adapter);
                }

                @Override
                public int getLayoutId() {
                    ISurgeon dialogSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(dialogSurgeon, "1")) {
                        return (Integer) dialogSurgeon.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        return R.layout.dialog_transfer_info;
                    }
                }
            };
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The window is sized to 6/7 of the screen width and 3/4 of its height. For example, a
            // 1080x1920 screen gives 925x1440 after truncation to int.
            params.width = (int) (UIUtils.getScreenWidth(mContext) / 7f * 6);
            params.height = (int) (UIUtils.getScreenHeight(mContext) / 4f * 3);
            dialog.onWindowAttributesChanged(params);
        }
        // This needs the adapter that initView created; if initView has not run yet, the call
        // throws and onEventReady reports it.
        adapter.setTransferInfos(transferInfos);
        dialog.show();
    }

    @Override
    protected void onEventReady(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.onEventReady(event);
        try {
            // Index 2 of extraParams holds the JSON text. Index 2 is read only when the array has
            // more than two elements; otherwise the text stays empty and no dialog opens.
            Object[] objects = (Object[]) event.e("extraParams");
            String infoJson = "";
            if (objects != null && objects.length > 2) {
                infoJson = (String)objects[2];
            }
            if (!TextUtils.isEmpty(infoJson)) {
                showTransferInfo(infoJson);
            }
        } catch (Exception e) {
            LogUtils.a("FOpenDescDialogSubscriber", e.getMessage());
            TrackTripUtil.trackError(mComponent, e, "FOpenDescDialogSubscriber");
        }

    }

}
