/*
 * Runs count ad requests for one app id and slot, and passes each successful response to
 * AdCache.cacheAd, reporting progress through a shared event bean. The package-level fields must
 * be set before run, and cache and mediaType are also read inside the response callback. A start
 * event is sent before each request. After each response a clone of the bean is sent, with 255.400
 * when the response is valid or 255.500 with error 3 when it is not, while request failures send
 * nothing.
 */
package com.dalrilor.ad.internal.cache;

import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.download.IdGenerator;
import com.dalrilor.ad.internal.request.AdResponse;
import com.dalrilor.ad.model.AdInfo;
import com.dalrilor.ad.v2.network.AdRequester;
import com.dalrilor.ad.v2.network.ResponseCallback;
import com.dalrilor.fusion.events.EventBean;

class AdPrefetchTask implements Runnable {
  AdInfo adInfo;
  int count;
  EventBean eventBean;
  AdCache cache;
  MediaType mediaType;

  @Override
  public void run() {
    for (int i = 0; i < count; i++) {
      try {
        String requestId = IdGenerator.newId();
        EventBean reqBean = eventBean;
        if (!(reqBean == null)) {
          reqBean.setRequestId(requestId);
          eventBean.setEventCode("255.300");
          AdCache.sendEvent(cache, eventBean);
        }
        // A second id is made here, so the request carries a different id from the one on the
        // start event.
        requestId = IdGenerator.newId();
        AdInfo adInfo = new AdInfo();
        adInfo.setRequestId(requestId);
        adInfo.setEnabled(true);
        String appId = null;
        AdInfo adInfo_ = this.adInfo;
        // With no AdInfo set, the request has no app id or slot, and cacheAd receives a null app
        // id.
        if (!(adInfo_ == null)) {
          appId = adInfo_.getAppId();
          adInfo.setAppId(appId);
          adInfo.setSlot(this.adInfo.getSlot());
        }
        final String requestId_ = requestId;
        final String appId_ = appId;
        AdRequester accessor = new AdRequester();
        accessor.request(adInfo, new ResponseCallback() {
          @Override
          public void onFailure(int errorCode) {

          }

          @Override
          public void onSuccess(String data) {
            try {
              AdResponse rsp = new AdResponse(data, mediaType);
              cache.cacheAd(rsp, data, requestId_, appId_, mediaType);

              if (!(eventBean == null)) {
                if (!rsp.isValid()) {
                  EventBean evt = eventBean.clone();
                  evt.setEventCode("255.500");
                  evt.setErrorCode("3");
                  AdCache.sendEvent(cache, evt);
                } else {
                  EventBean evt = eventBean.clone();
                  evt.setEventCode("255.400");
                  AdCache.sendEvent(cache, evt);
                }
              }
            } catch (Throwable e) {
              e.printStackTrace();
            }
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
