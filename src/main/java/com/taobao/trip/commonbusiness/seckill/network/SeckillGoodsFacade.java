/*
 * Sends one MTOP request that fetches goods data for an item id and reports the outcome to a
 * fragment and a listener. queryGoods builds a SeckillGoodsMtopQuery.Request and wraps it in an
 * MTopNetTaskMessage typed to the Response class. It attaches a FusionCallBack tied to the
 * fragment and posts the message on a FusionBus. The callback shows the fragment's progress dialog
 * on start and dismisses it on finish, cancel or failure. Only a finish with readable data reaches
 * the listener, and each finish or failure also commits an AppMonitor success or fail alarm under
 * the same page and point names.
 */
package com.taobao.trip.commonbusiness.seckill.network;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseFragment;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

public class SeckillGoodsFacade {
    /**
     * When a surgeon is set and InstrumentAPI.support accepts a method's key, that method passes
     * its arguments to the surgeon's dispatch and skips its own body; every method here checks
     * this first, each with its own key.
     */
    private static transient ISurgeon $surgeonFlag;

    final String TAG = "SeckillGoodsFacade";

    /**
     * Lazily created shared instance: getInstance builds it on the first call and returns the same
     * object afterwards.
     */
    static SeckillGoodsFacade seckillGoodsFacade;

    /**
     * With a surgeon supporting key 1, the surgeon's result is returned and the cached field is
     * neither read nor set.
     */
    public static SeckillGoodsFacade getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SeckillGoodsFacade) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (seckillGoodsFacade == null) {
            seckillGoodsFacade = new SeckillGoodsFacade();
        }
        return seckillGoodsFacade;
    }

    /**
     * Returns as soon as the message is posted, so results arrive later through the callback,
     * which keeps using the fragment and the listener after this method has returned.
     */
    public void queryGoods(String itemId, final TripBaseFragment fragment, final SeckillGoodsListener seckillGoodsListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, itemId, fragment, seckillGoodsListener});
            return;
        }
        UniApi.getLog().d(TAG, "queryGoods");
        SeckillGoodsMtopQuery.Request request = new SeckillGoodsMtopQuery.Request();
        request.setItemID(itemId);
        FusionMessage message = new MTopNetTaskMessage<>(request, SeckillGoodsMtopQuery.Response.class);
        // The fragment goes to the FusionCallBack constructor and is also captured for the dialog
        // and toast calls below.
        message.setFusionCallBack(new FusionCallBack(fragment) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onStart() {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "1")) {
                    surgeon2.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                UniApi.getLog().d(TAG, "onStart");
                fragment.showProgressDialog();
            }

            @Override
            public void onFinish(FusionMessage msg) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "2")) {
                    surgeon2.surgeon$dispatch("2", new Object[]{this, msg});
                    return;
                }
                try {
                    // super.onFinish runs before the dialog is dismissed and before the data is
                    // read.
                    super.onFinish(msg);
                    fragment.dismissProgressDialog();
                    UniApi.getLog().d(TAG, "onFinish");
                    // If the response data is null or not a SeckillGoodsMtopQuery.Response, the
                    // getData call or the cast throws; the catch then logs the error and commits a
                    // fail alarm, and the listener is not called.
                    SeckillGoodsQueryResponseData seckillGoodsQueryResponseData = ((SeckillGoodsMtopQuery.Response) msg.getResponseData()).getData();
                    seckillGoodsListener.callbackQueryResult(seckillGoodsQueryResponseData);
                    // The success alarm is committed only after the listener returns normally, so
                    // an exception thrown by the listener is reported as a failure.
                    AppMonitor.Alarm.commitSuccess("Page_Miao", "GetGoods");
                } catch (Exception e) {
                    UniApi.getLog().e(TAG, "MTOP返回异常，异常原因" + (e != null ? e.toString() : ""));
                    AppMonitor.Alarm.commitFail("Page_Miao", "GetGoods", e.getMessage(), "");
                }
            }

            @Override
            public void onCancel() {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "4")) {
                    surgeon2.surgeon$dispatch("4", new Object[]{this});
                    return;
                }
                UniApi.getLog().d(TAG, "onCancel");
                // A cancelled request only closes the dialog: there is no listener call, toast or
                // alarm.
                fragment.dismissProgressDialog();
            }

            @Override
            public void onFailed(FusionMessage msg) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "3")) {
                    surgeon2.surgeon$dispatch("3", new Object[]{this, msg});
                    return;
                }
                super.onFailed(msg);
                fragment.dismissProgressDialog();
                UniApi.getLog().d(TAG, "onFailed msg.getErrorCode()=" + msg.getErrorCode() + " getErrorMsg()=" + msg.getErrorMsg() + " getErrorDesp()=" + msg.getErrorDesp());
                // The user sees the message's error description as a short toast; the listener is
                // never told of the failure.
                fragment.toast(msg.getErrorDesp(), Toast.LENGTH_SHORT);
                // If committing the alarm throws, the exception is logged as a warning and does
                // not leave onFailed.
                try {
                    AppMonitor.Alarm.commitFail("Page_Miao", "GetGoods", msg.getErrorDesp(), msg.getErrorMsg());
                } catch (Exception e) {
                    Log.w("StackTrace", e);
                }
            }
        });
        UniApi.getLog().d(TAG, "sendMessage");
        // a loaded patch may supply the bus instead of the shared instance
        ISurgeon surgeon1 = $surgeonFlag;
        FusionBus fusionBus = InstrumentAPI.support(surgeon1, "3")
                ? (FusionBus) surgeon1.surgeon$dispatch("3", new Object[]{this})
                : FusionBus.getInstance(StaticContext.context());
        // Sending is the last step, so the callback is fully attached before the bus can start the
        // request.
        fusionBus.sendMessage(message);
    }
}
