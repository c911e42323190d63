/*
 * Function from an interval tick count to an observable of base elements, holding a TBMsgService
 * reference in a package-private field.
 */
package com.taobao.stable.probe.service;

import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

class TBMsgIntervalFunction implements Function<Long, Observable<BaseElement>> {
    TBMsgService service;

    @Override
    public Observable<BaseElement> apply(Long x) throws Exception {
        throw new NullPointerException();
    }
}
