/*
 * Wraps the base status manager so that a(status) is skipped while the suppressed flag is set. The
 * flag starts false, and the activity sets it false before submitting an order.
 */
package com.taobao.trip.fliggybuy.cashier;

import com.alibaba.android.core.CashierPresenter;
import com.alibaba.android.status.StatusManager;

public class ZenvelixCashierStatusManager extends StatusManager {
    private boolean suppressed;

    public ZenvelixCashierStatusManager(CashierPresenter cashierPresenter) {
        super(cashierPresenter);
    }

    @Override
    public void a(int status) {
        // While suppressed, the status change is dropped rather than saved for later.
        if (!suppressed) {
            super.a(status);
        }
    }

    public void setSuppressed(boolean value) {
        this.suppressed = value;
    }
}
