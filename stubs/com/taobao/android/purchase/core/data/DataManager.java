// Stand-in for the purchase page SDK (com.taobao.android.purchase.core.data): the purchase page's data manager, on the trade page's base data manager; keeps its settings and listeners. The order service is not available, so the page build is sent only through a build requester when one is set.
package com.taobao.android.purchase.core.data;

import com.alibaba.android.ultron.trade.data.request.ApiSetting;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.BaseDataManager;
import com.taobao.android.purchase.core.PurchasePresenter;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.MtopResponseWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class DataManager extends BaseDataManager {
    private ApiSetting mApiSetting;
    private ResponseInterceptListener mInterceptListener;
    private ResponseModifier mResponseModifier;
    private ResponseProcessListener mProcessListener;
    private final List<String> mBizCodeList = new ArrayList<>();

    public DataManager(PurchasePresenter presenter) {
        super(presenter);
    }

    public void setInterceptListener(ResponseInterceptListener listener) {
        this.mInterceptListener = listener;
    }

    public void setResponseModifier(ResponseModifier modifier) {
        this.mResponseModifier = modifier;
    }

    public void setProcessListener(ResponseProcessListener listener) {
        this.mProcessListener = listener;
    }

    /** The biz codes of the built page; none before a page is built. */
    public List<String> getBizCodeList() {
        return mBizCodeList;
    }

    /** Sends the page build through the build requester; without one the callback gets an error with no response. */
    public void buildPurchasePage(AbsRequestCallback callback) {
        if (mBuildRequester != null) {
            mBuildRequester.sendRequest(callback, getDataContext(), null);
        } else if (callback != null) {
            callback.onError(1, null, null, false, null);
        }
    }

    public void setApiSetting(ApiSetting apiSetting) {
        this.mApiSetting = apiSetting;
    }

    public ApiSetting getApiSetting() {
        return mApiSetting;
    }

    public interface ResponseInterceptListener {
        boolean onIntercept(IDMComponent component, TradeEvent event, Object extra);
    }

    public interface ResponseModifier {
        MtopResponseWrapper onModify(IDMComponent component, TradeEvent event, MtopResponseWrapper response);
    }

    public interface ResponseProcessListener {
        void onSuccess(String module, MtopResponse response, Object extra, IDMContext context, Map<String, ?> params);

        void onError(String module, MtopResponse response, Object extra, boolean isCache, Map<String, ?> params);
    }

    public interface ResponseProcessListenerV1 extends ResponseProcessListener {
        void onStart(IDMComponent component);
    }
}
