/*
 * Abstract base for a business unit that the cashier interceptor builds from the parsed bizExtra
 * object. Each unit keeps the cashier type, action type and extra data, and it reports its outcome
 * asynchronously through ResultHandler.
 */
package mivevan.android.jsbridge.plugin.minipay;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

public abstract class ZenvelixCashierBaseBizUnit {
    @NonNull
    final String cashierType;
    @NonNull
    final String actionType;
    @NonNull
    final JSONObject bizExtra;

    /**
     * 业务类型
     * */
    @NonNull
    public static String getBizType(@NonNull JSONObject bizExtra){
        String bizType = bizExtra.getString("bizType");
        // A missing bizType becomes an empty string, so callers can switch on the value without a
        // null check.
        return bizType == null ? "" : bizType;
    }

    protected ZenvelixCashierBaseBizUnit(@NonNull String cashierType, @NonNull String actionType, @NonNull JSONObject bizExtra){
        this.cashierType = cashierType;
        this.actionType = actionType;
        this.bizExtra = bizExtra;
    }

    abstract public void processCashierBizAction(@NonNull ResultHandler resultHandler);


    /**
     * Subclasses may override this to reject their bizExtra. The base class accepts any bizExtra.
     */
    public boolean isInvalidateExtra() {
        return false;
    }

    public interface ResultHandler {
        void handleResult(boolean success, @NonNull ZenvelixCashierInterceptorResultModel result);
    }
}
