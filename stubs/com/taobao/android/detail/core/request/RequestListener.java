// Stand-in for the item-detail SDK (com.taobao.android.detail.core.request): the outcome callbacks of a detail-page request.
package com.taobao.android.detail.core.request;

public interface RequestListener<T, E> {
    void onSuccess(T data);

    void onFailure(E error);
}
