/*
 * Reacts to a bank-discount selection event. It writes either the chosen promotion code or a
 * cleared value into the bound component's fields. It then asks the data manager to run linkage
 * for that component with the same event. Any failure, such as a wrong element type in the params,
 * is caught and reported through UniApi.
 */
package com.taobao.trip.fliggybuy.cashier.event;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

public class BankDiscountSelectSubscriber extends BaseSubscriber {
    /**
     * When InstrumentAPI reports that this hook supports id "1", onHandleEvent hands the
     * subscriber and event to the hook and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    public BankDiscountSelectSubscriber() {
    }

    @Override // com.alibaba.android.ultron.trade.event.BaseSubscriber
    protected void onHandleEvent(TradeEvent event) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            try {
                Object[] params = (Object[]) event.e("extraParams");
                // At least three entries are needed: index 1 is the promotion code and index 2 the
                // close flag, while index 0 is not read.
                if (params != null && params.length > 2) {
                    String promotionCode = (String) params[1];
                    boolean close = false;
                    if (params[2] instanceof String) {
                        close = Boolean.parseBoolean((String) params[2]);
                    } else if (params[2] instanceof Boolean) {
                        close = ((Boolean) params[2]).booleanValue();
                    }
                    JSONObject fields = this.mComponent.getFields();
                    // A flag of "true" stores "0" and leaves selected as it was. A flag of "false"
                    // stores the code and sets selected to true. Any other flag type counts as not
                    // closing.
                    if (close) {
                        fields.put("selectedPromotionCodeStr", "0");
                    } else {
                        fields.put("selectedPromotionCodeStr", promotionCode);
                        fields.put("selected", true);
                    }
                    this.mPresenter.getDataManager().respondToLinkage(this.mComponent, event);
                }
            } catch (Throwable e) {
                UniApi.c().e("BankDiscountSelectedSubscriber", e.getMessage());
            }
        } else {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, event});
        }
    }
}
