package com.taobao.stable.probe.monitor.view;

import android.util.Log;

import com.taobao.message.kit.util.MessageLog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class TBMsgViewService$1 implements ObservableOnSubscribe<TBMsgViewElement> {
    final String val$traceId;
    final TBMsgViewElement val$element;

    TBMsgViewService$1(String str, TBMsgViewElement tBMsgViewElement) {
        this.val$traceId = str;
        this.val$element = tBMsgViewElement;
    }

    /**
     * The element is always emitted and completed, even when the traversal throws. A partial
     * result still reaches stage 2 and the callback.
     */
    public void subscribe(ObservableEmitter<TBMsgViewElement> e) throws Exception {
        // Elapsed time covers only the traversal, and is logged in milliseconds.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            TBMsgViewService.traverseView(this.val$traceId, this.val$element.a, this.val$element);
        } catch (Throwable t) {
            t.printStackTrace();
            MessageLog.e("TBMsgViewService", " viewErgodic is error " + Log.getStackTraceString(t));
        }
        StringBuilder sb = new StringBuilder();
        sb.append("use time is ");
        sb.append(System.currentTimeMillis() - currentTimeMillis);
        MessageLog.e("TBMsgViewService", sb.toString());
        e.onNext(this.val$element);
        e.onComplete();
    }
}
