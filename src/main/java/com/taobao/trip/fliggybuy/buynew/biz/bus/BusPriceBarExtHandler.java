/*
 * Bolds the price-bar texts and, on each bind, consumes a one-time autoSubmit flag stored in
 * busExtra.extMap. If the flag is set, the order is created and the bus order-info dialog is shown
 * without a tap. The presenter is captured at construction only for bus business, so both the flag
 * and a bus biz are needed to submit.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BusNewPayActionHandler;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPriceBarExtHandler;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;

public class BusPriceBarExtHandler extends BuyNewPriceBarExtHandler {
    /**
     * This stays null for non-bus business, which disables the createOrder branch.
     */
    private ZenvelixBuyPresenter presenter;

    /**
     * The context must be a ZenvelixBuyNewActivity. The presenter is kept only for bus orders, so
     * other businesses never auto-submit.
     */
    public BusPriceBarExtHandler(Context context) {
        ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity)context;
        String biz = activity.biz;
        // An empty biz skips the isBus check and leaves the presenter null.
        if(!TextUtils.isEmpty(biz) && BizTypeUtils.isBus(biz)) {
            presenter = activity.getPresenter();
        }
    }

    @Override
    public void onComponentBind(View contentView, IDMComponent component, PriceBarViewModel viewModel) {
        super.onComponentBind(contentView, component, viewModel);
        // The styling runs before the auto-submit check, on every bind.
        updatePriceBarViewStyle(contentView);
        updateAutoSubmitState(component);
    }

    private void updateAutoSubmitState(IDMComponent component){
        // Without fields or a busExtra entry, the bind does nothing more.
        if(component.getFields() == null || !component.getFields().containsKey("busExtra")) {
            return;
        }

        JSONObject busExtra = component.getFields().getJSONObject("busExtra");

        if(busExtra != null) {
            JSONObject extMap = busExtra.getJSONObject("extMap");
            // getBooleanValue treats a missing key as false. The reset writes the string "false",
            // which fastjson reads back as false. So the first bind with autoSubmit=true submits,
            // and a rebind of the same data sees false and skips.
            if(extMap != null && extMap.getBooleanValue("autoSubmit")) {
                extMap.put("autoSubmit", "false");
                // Writing the maps back keeps the reset in the component fields even when
                // getJSONObject returned a converted object rather than the stored one.
                busExtra.put("extMap", extMap);
                component.getFields().put("busExtra", busExtra);

                // The flag is cleared even when the presenter is null, so a non-bus page never
                // submits on a later bind.
                if(presenter != null) {
                    presenter.createOrder();
                    if (presenter.getContext() instanceof ZenvelixBuyNewActivity) {
                        BusNewPayActionHandler handler = (BusNewPayActionHandler) ((ZenvelixBuyNewActivity) presenter.getContext()).getBizPayActionHandler("bus");
                        if(handler != null) {
                            handler.showOrderInfoDialog();
                        }
                    }
                }
            }
        }
    }

    private void updatePriceBarViewStyle(View contentView) {
        // The three lookups expect these ids in the price-bar layout.
        if (contentView != null) {
            //文字加粗
            TextView tv = contentView.findViewById(R.id.tv_zenvelix_buy_price_bar_price);
            tv.getPaint().setFakeBoldText(true);

            TextView tvBtn = contentView.findViewById(R.id.tv_zenvelix_buy_price_bar_button);
            tvBtn.getPaint().setFakeBoldText(true);

            TextView tvBottomBtn = contentView.findViewById(R.id.tv_zenvelix_buy_price_bar_button_extra);
            tvBottomBtn.getPaint().setFakeBoldText(true);
        }
    }
}
