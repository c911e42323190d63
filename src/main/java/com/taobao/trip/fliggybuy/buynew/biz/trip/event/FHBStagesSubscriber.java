/*
 * Shows a stage-selection dialog for the event's component. Once the user confirms, it writes the
 * chosen MappingDataBean back to the event as mappingData and triggers linkage for that component.
 * The dialog is created once per subscriber and reused. Its data and confirm listener are replaced
 * on every event.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.util.Log;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.taobao.trip.fliggybuy.buynew.biz.trip.dialog.HBStagesDialog;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.MappingDataBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 花呗选择按钮的事件处理
 */
public class FHBStagesSubscriber extends ZenvelixBuyBaseSubscriber {
    private HBStagesDialog stagesDialog;

    private void showStagesDialog(TradeEvent event) {
        if (event == null || mComponent == null || mPresenter == null) {
            return;
        }
        // A DefaultRollbackHandler for mComponent is passed to event.o before the dialog is shown.
        event.o(new DefaultRollbackHandler(mComponent, mPresenter));

        // The dialog is built from event.b() on the first event only. Later events reuse it, so
        // their event.b() values never reach the dialog.
        if (stagesDialog == null) {
            stagesDialog = new HBStagesDialog(event.b());
        }
        stagesDialog.showMappingData(getEventFields());
        // Each event installs a new listener, so a confirmation acts on the event captured by the
        // latest call.
        stagesDialog.setSureListener(new HBStagesDialog.SureListener() {
            @Override
            public void onSure(MappingDataBean mappingDataBean) {
                if (event == null || mComponent == null) {
                    return;
                }
                Map<String, Object> fieldsMap = new HashMap();
                fieldsMap.put("mappingData", mappingDataBean);
                // fieldsMap always holds one entry at this point, so only a missing data manager
                // skips the write-back and linkage.
                if (!fieldsMap.isEmpty() && mPresenter.getDataManager() != null) {
                    writeDataBackToEvent(fieldsMap);
                    mPresenter.getDataManager().respondToLinkage(mComponent,event);
                }
            }
        });
    }

    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);
        try {
            showStagesDialog(event);
        } catch (Exception e) {
            Log.e("FHBStagesSubscriber", e.getMessage());
            TrackTripUtil.trackError(mComponent, e, "FHBStagesSubscriber");
        }
    }
}
