// Stand-in for AliShareAdaptService from the maker's SDK (com.ali.adapt.api.share): only the members the app calls.
package com.ali.adapt.api.share;

public interface AliShareAdaptService {
    void showShareWindow(android.app.Activity activity, com.ali.adapt.api.share.AliShareContent shareContent, java.util.List<com.ali.adapt.api.share.AliShareItem> shareItemList, String businessid);
    java.util.ArrayList<com.ali.adapt.api.share.AliShareItem> getSupportShareItemList();
    void share(android.app.Activity activity, com.ali.adapt.api.share.AliShareType aliShareType, com.ali.adapt.api.share.AliShareContent shareContent, com.ali.adapt.api.share.AliShareCallback shareCallback, String businessid);
}
