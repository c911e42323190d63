// Stand-in for com.anythink.core.api.ATBiddingResult of the TopOn (AnyThink) ad SDK (not served): the outcome of a bid an adapter reports, keeping what it is given.
package com.anythink.core.api;

public class ATBiddingResult {
    public final boolean isSuccess;
    public final double price;
    public final String token;
    public final String errorMsg;
    public final ATBiddingNotice biddingNotice;
    public final ATAdConst.CURRENCY currency;

    private ATBiddingResult(boolean isSuccess, double price, String token, String errorMsg,
            ATBiddingNotice biddingNotice, ATAdConst.CURRENCY currency) {
        this.isSuccess = isSuccess;
        this.price = price;
        this.token = token;
        this.errorMsg = errorMsg;
        this.biddingNotice = biddingNotice;
        this.currency = currency;
    }

    /** success */
    public static ATBiddingResult h(double price, String token, ATBiddingNotice notice, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(true, price, token, null, notice, currency);
    }

    /** fail */
    public static ATBiddingResult f(String errorMsg) {
        return new ATBiddingResult(false, 0d, null, errorMsg, null, null);
    }
}
