// Stand-in for the item-detail SDK (com.taobao.android.detail.core.request): sends one gateway call through MtopBusiness; the subclass names the API and reads a success, a failure reaches the listener's onFailure.
package com.taobao.android.detail.core.request;

import android.content.Context;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import java.lang.ref.WeakReference;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

/**
 * Builds a gateway call from the parameter object's fields, names it with the subclass's API name
 * and version, and posts it; both error callbacks go to onFailure, and a garbage-collected
 * listener hears nothing.
 */
public abstract class MtopRequestClient<T, K> implements IRemoteBaseListener {
    protected T mRequestParams;
    protected String mTtid;
    protected Context mContext;
    protected WeakReference<MtopRequestListener<K>> mRequestListenerRef;

    public MtopRequestClient(T requestParams, String ttid, MtopRequestListener<K> listener) {
        this.mRequestParams = requestParams;
        this.mTtid = ttid;
        this.mRequestListenerRef = new WeakReference<>(listener);
    }

    protected abstract String getApiName();

    protected abstract String getApiVersion();

    public void setContext(Context context) {
        this.mContext = context;
    }

    /** Sends the parameters' fields as the call's data, by POST. */
    public void execute() {
        MtopRequest request = mRequestParams == null ? new MtopRequest() : MtopConvert.inputDoToMtopRequest(mRequestParams);
        request.setApiName(getApiName());
        request.setVersion(getApiVersion());
        if (request.getData() == null) {
            request.setData("{}");
        }
        MtopBusiness.build(request, mTtid).reqMethod(MethodEnum.POST).addListener(this).startRequest();
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object requestContext) {
        fail(response);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
        fail(response);
    }

    private void fail(MtopResponse response) {
        MtopRequestListener<K> listener = mRequestListenerRef.get();
        if (listener != null) {
            listener.onFailure(response);
        }
    }
}
