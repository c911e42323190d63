// Stand-in for PayTask from the maker's SDK (com.alipay.android.app.pay): only the members the app calls.
package com.alipay.android.app.pay;

public class PayTask {
    public PayTask() {
    }
    public PayTask(android.app.Activity a0, Object a1) {
    }
    public static com.alibaba.fastjson.JSONObject getPreposeCashierRequestParams(java.util.Map<String,String> a0, android.content.Context a1) {
        return null;
    }
    public void pay(String a0, String a1) {
    }
    public void pay(String a0, String a1, String a2) {
    }

    public interface OnPayListener {
        void onPayFailed(android.content.Context context, String applicationInfo, String applicationData, String data);
        void onPaySuccess(android.content.Context context, String applicationInfo, String applicationData, String data);
    }

    public interface TaoBaoOnPayListener {
        void onTaoBaoPayFailed(android.content.Context context, String resultStatus, String memo, String result, String extraData, String callbackToken, String extraUrlParams);
        void onTaoBaoPaySuccess(android.content.Context context, String resultStatus, String memo, String result, String extraData, String callbackToken, String extraUrlParams);
        void onPayFailed(android.content.Context context, String resultStatus, String memo, String result);
        void onPaySuccess(android.content.Context context, String resultStatus, String memo, String result);
    }
}
