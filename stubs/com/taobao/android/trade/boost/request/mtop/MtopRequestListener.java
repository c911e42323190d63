// Stand-in for the trade SDK (com.taobao.android.trade.boost.request.mtop): only the members the app calls; no service behind it.
package com.taobao.android.trade.boost.request.mtop;

import mtopsdk.mtop.domain.MtopResponse;

public interface MtopRequestListener {
    void onSuccess(Object p0);
    void onSystemFailure(MtopResponse p0);
    void onFailure(Object p0);
}
