// Stand-in for the purchase SDK (com.taobao.android.purchase.core.data): only the members the app calls; no service behind it.
package com.taobao.android.purchase.core.data;

import android.graphics.Bitmap;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.taobao.android.purchase.core.PurchasePresenter;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.MtopResponseWrapper;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import java.util.Map;
import mtopsdk.mtop.domain.MtopResponse;

public class DataManager {
    public DataManager() {
    }
    public DataManager(PurchasePresenter p0) {
    }

    private Object mDataSource;
    private Object mApiSetting;

    public Object getDataSource() {
        return mDataSource;
    }
    public Object getDataContext() {
        return null;
    }
    public void setDataContext(DMContext p0) {
        
    }
    public void setInterceptListener(Object p0) {
        
    }
    public void setResponseModifier(Object p0) {
        
    }
    public Object getBizCodeList() {
        return null;
    }
    public Object buildPurchasePage(AbsRequestCallback p0) {
        return null;
    }
    public Object getCreateRequester() {
        return null;
    }
    public void setApiSetting(Object p0) {
        mApiSetting = p0;
    }
    public Object getApiSetting() {
        return mApiSetting;
    }
    public void respondToLinkage(IDMComponent p0, Object p1) {
        
    }
    public void setProcessListener(Object p0) {
        
    }
    public void setDataSource(Object p0) {
        mDataSource = p0;
    }
    public int getLastDrewFrameIdx() {
        return 0;
    }
    public boolean hasFrameDrew() {
        return false;
    }
    public void draw(Bitmap p0, int p1) {
        
    }

    public static interface ResponseProcessListenerV1 {

        Map getPoplayerExtraParams();
        boolean onIntercept(IDMComponent p0, TradeEvent p1, Object p2);
        MtopResponseWrapper onModify(IDMComponent p0, TradeEvent p1, MtopResponseWrapper p2);
        void onStart(IDMComponent p0);
        default DataManager.ResponseProcessListenerV1 getInstance() {
            return null;
        }
        default void showDialogs(FragmentActivity p0, IDMComponent p1) {
            
        }
        default void clear() {
            
        }
        default void setKeyValue(String p0, String p1) {
            
        }
        default Object c(String p0, int p1) {
            return null;
        }
        void onError(String p0, MtopResponse p1, Object p2, boolean p3, Map<String, ?> p4);
        void onSuccess(String p0, MtopResponse p1, Object p2, IDMContext p3, Map<String, ?> p4);
    }

    public static interface ResponseInterceptListener {
    }

    public static interface ResponseModifier {
    }

    public static interface ResponseProcessListener {
        void onSuccess(String p0, MtopResponse p1, Object p2, IDMContext p3, Map<String, ?> p4);
        void onError(String p0, MtopResponse p1, Object p2, boolean p3, Map<String, ?> p4);
    }
}
