package mivevan.android.jsbridge.plugin.minipay;

/**
 * What a business unit decided about a cashier payment: whether it may go on, the cashier page,
 * the signed order (signStr) or Alipay order id to pay with, the pay type, or why it failed.
 */
public class ZenvelixCashierInterceptorResultModel {
    public boolean success;
    public String cashierUrl;
    public String signStr;
    public String payType;
    public String alipayId;
    public String errorMessage;

    public ZenvelixCashierInterceptorResultModel(boolean success, String cashierUrl, String signStr, String payType,
                                                 String alipayId, String errorMessage) {
        this.success = success;
        this.cashierUrl = cashierUrl;
        this.signStr = signStr;
        this.payType = payType;
        this.alipayId = alipayId;
        this.errorMessage = errorMessage;
    }
}
