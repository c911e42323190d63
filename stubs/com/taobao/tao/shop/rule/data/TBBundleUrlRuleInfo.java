// Stand-in for the Taobao SDK package com.taobao.tao.shop.rule.data (com.taobao.tao.shop.rule.data): only the members the app calls; no service behind it.
package com.taobao.tao.shop.rule.data;

public class TBBundleUrlRuleInfo {
    public String mBundleName;
    public String mRuleFileName;
    public String mBaseLineVersion;
    public int mFirstBitVersion;
    public int mSecBitVersion;
}
