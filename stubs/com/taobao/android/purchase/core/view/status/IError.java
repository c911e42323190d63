// Stand-in for the purchase SDK (com.taobao.android.purchase.core.view.status): only the members the app calls; no service behind it.
package com.taobao.android.purchase.core.view.status;

import android.content.Context;
import com.taobao.android.purchase.core.PurchasePresenter;
import mtopsdk.mtop.domain.MtopResponse;

public interface IError {
    void onError(PurchasePresenter p0, Context p1, int p2, MtopResponse p3);
}
