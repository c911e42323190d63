// Stand-in for com.anythink.core.api.ATBaseAdAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public class ATBaseAdAdapter {
    public ATCustomLoadListener mLoadListener;
    public ATBiddingListener mBiddingListener;
    public int getDismissType() { return 0; }
    public com.anythink.core.common.model.AdRequest getUnitGroupInfo() { return null; }
    public void setRequestNum(int p0) { }
    public void setFetchAdTimeout(long p0) { }
}
