/*
 * Routes purchase errors by request code: code 3 goes to AddPassengerError, which shows a toast or
 * dialog, and every other code is dropped without handling.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.handler;

import android.content.Context;

import com.taobao.android.purchase.core.PurchasePresenter;
import com.taobao.android.purchase.core.view.status.IError;

import mtopsdk.mtop.domain.MtopResponse;

public class ZenvelixPassengerErrorHandler implements IError {
    /**
     * One stateless instance is reused for every error this handler receives.
     */
    private AddPassengerError addPassengerError=new AddPassengerError();
    @Override
    public void onError(PurchasePresenter presenter, Context context, int requestCode, MtopResponse mtopResponse) {
        switch (requestCode) {
            case 3:
                addPassengerError.handleError(context,mtopResponse);
                break;
        }
    }
}
