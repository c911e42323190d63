/*
 * Serves as the base for view models that hold one component of type T: setComponent stores the
 * value in the public component field, then hands it to the subclass's bindData. The constructor
 * passes the lifecycle owner and event center straight to BaseViewModel.
 */
package com.taobao.trip.fliggybuy.biz.bus.aac;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggyaac.aac.BaseViewModel;

public abstract class BaseViewModelComponent<T> extends BaseViewModel implements VMComponentResiter<T> {
    private static transient ISurgeon $surgeonFlag;
    public T component;

    public BaseViewModelComponent(LifecycleOwner owner, FliggyEventCenter eventCenter) {
        super(owner, eventCenter);
    }

    public abstract void bindData(T msg_presend);

    public void setComponent(T msg_presend) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, msg_presend});
            return;
        }
        // The value is assigned before bindData runs, so bindData can read component and see the
        // new value; null is stored and passed on unchecked.
        this.component = msg_presend;
        bindData(msg_presend);
    }
}
