/*
 * Fetches train home page data: requestHomePageData builds a default Request and passes it to the
 * base class's sentPrefetch with no extra data, so results arrive through the base repository
 * rather than as a return value.
 */
package com.taobao.trip.train.home.respository;

import androidx.lifecycle.LifecycleOwner;

import com.taobao.trip.fliggyaac.repository.BaseFusionMessageRepository;

public class ZenvelixTrainHomePageRespository extends BaseFusionMessageRepository<ZenvelixTrainHomePageNet.Request, ZenvelixTrainHomePageNet.Response> {

    public ZenvelixTrainHomePageRespository(LifecycleOwner source) {
        super(source);
    }

    public void requestHomePageData() {
        ZenvelixTrainHomePageNet.Request request = new ZenvelixTrainHomePageNet.Request();
        sentPrefetch(request, ZenvelixTrainHomePageNet.Response.class, null);
    }
}
