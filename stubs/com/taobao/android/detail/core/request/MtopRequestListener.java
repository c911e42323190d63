// Stand-in for the item-detail SDK (com.taobao.android.detail.core.request): the outcome callbacks of a gateway request; a failure carries the gateway response.
package com.taobao.android.detail.core.request;

import mtopsdk.mtop.domain.MtopResponse;

public interface MtopRequestListener<T> extends RequestListener<T, MtopResponse> {
}
