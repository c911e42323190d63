// Stand-in for the SKU SDK's network client (com.taobao.android.sku.network): sends its parameters object as one gateway call through MtopBusiness and reports to the listener.
package com.taobao.android.sku.network;

import android.content.Context;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.util.MtopConvert;

public class SkuRequestClient {
    private final Context context;
    private final Object params;
    private MethodEnum method = MethodEnum.GET;
    private IRemoteBaseListener listener;

    public SkuRequestClient(Context context, Object params) {
        this.context = context;
        this.params = params;
    }

    public void setRequestMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
    }

    public void setResponseListener(IRemoteBaseListener listener) {
        this.listener = listener;
    }

    /** The parameters' API_NAME and VERSION fields name the call; the other fields are its data. */
    public void execute() {
        MtopBusiness.build(MtopConvert.inputDoToMtopRequest(params)).reqMethod(method).addListener(listener).startRequest();
    }
}
