package com.taobao.stable.probe.monitor.view;

import com.zenvelix.fast.R;
import com.taobao.stable.probe.monitor.TBMsgMonitorErrorInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class TBMsgViewService$2 implements ObservableOnSubscribe<TBMsgViewElement> {
    final TBMsgViewElement val$element;

    TBMsgViewService$2(TBMsgViewElement tBMsgViewElement) {
        this.val$element = tBMsgViewElement;
    }

    public void subscribe(ObservableEmitter<TBMsgViewElement> e) throws Exception {
        // Error 8 is added only when c() is false and e() is 0. The monitor_view_tag value, when
        // present, becomes its detail.
        if (!this.val$element.c() && this.val$element.e() == 0) {
            Object tag = this.val$element.a.getTag(R.id.monitor_view_tag);
            TBMsgMonitorErrorInfo errorInfo;
            if (tag != null) {
                errorInfo = new TBMsgMonitorErrorInfo(8, String.valueOf(tag));
            } else {
                errorInfo = new TBMsgMonitorErrorInfo(8);
            }
            this.val$element.a(errorInfo);
        }
        e.onNext(this.val$element);
        e.onComplete();
    }
}
