/*
 * Handles the event that opens a popup. It parses the event fields into an
 * OpenPopupWindowEventModel, attaches a rollback handler built from the popup's components, and
 * copies an optional params.css.bodyBgColor onto the CashierViewManager. It then shows the popup
 * with a cancel callback, stores the trigger pair on the view manager and passes the event to the
 * trade event handler.
 */
package com.alibaba.android.events;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.core.CashierViewManager;
import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.model.OpenPopupWindowEventModel;
import com.alibaba.android.ultron.trade.event.rollback.MultiComponentRollbackHandler;
import com.alibaba.android.ultron.vfw.popupwindow.PopupWindowManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.model.IDMEvent;

import java.util.List;

public class CashierOpenPopupWindowSubscriber extends BaseSubscriber {
    public CashierOpenPopupWindowSubscriber() {
        enableControlFrequency();
    }

    @Override
    public void onHandleEvent(final TradeEvent event) {
        IDMEvent idmEvent = getIDMEvent();
        // Without an event or its fields nothing is shown and the event is not passed on.
        if (idmEvent != null && idmEvent.getFields() != null) {
            JSONObject jsonObject = idmEvent.getFields();
            OpenPopupWindowEventModel openPopupWindowEventModel = null;
            try {
                // If parsing fails the model stays null. showPopup then uses an empty model: a
                // height of 0.6, a close button, and no grey body.
                openPopupWindowEventModel = JSON.parseObject(jsonObject.toJSONString(), OpenPopupWindowEventModel.class);
            } catch (Exception e) {

            }
            List<IDMComponent> windowComponents = idmEvent.getComponents();
            MultiComponentRollbackHandler multiComponentRollBackHandler = new MultiComponentRollbackHandler(windowComponents);
            // The handler is built from the same components the popup shows, then b() is called on
            // it before it is attached to the event.
            multiComponentRollBackHandler.b();
            event.o(multiComponentRollBackHandler);
            CashierViewManager viewManager = (CashierViewManager) mPresenter.getViewManager();

            try {
                // A missing params or css object, or a colour string Color.parseColor rejects,
                // throws here and is ignored. The view manager then keeps whatever bodyBgColor an
                // earlier popup set.
                JSONObject paramsObj = jsonObject.getJSONObject("params");
                JSONObject css = paramsObj.getJSONObject("css");
                if (!TextUtils.isEmpty(css.getString("bodyBgColor"))) {
                    viewManager.setBodyBgColor(Color.parseColor(css.getString("bodyBgColor")));
                }
            } catch (Exception e) {

            }

            viewManager.showPopup(windowComponents, openPopupWindowEventModel, new PopupWindowManager.OnCancelListener() {
                @Override
                public void onCancel() {
                    // Dismissing the popup calls h() on the original event, which the anonymous
                    // class captures because it is final.
                    event.h();
                }
            });
            viewManager.setPopupWindowTrigger(new Pair<>(mComponent, idmEvent));
            mPresenter.getTradeEventHandler().k(event);
        }
    }
}
