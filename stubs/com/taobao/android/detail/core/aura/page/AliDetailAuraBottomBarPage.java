// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.page): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.aura.page;

import com.taobao.android.detail.core.aura.AliDetailAuraAdapter;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;

public class AliDetailAuraBottomBarPage {
    public AliDetailAuraBottomBarPage() {
    }
    public AliDetailAuraBottomBarPage(DetailCoreActivity p0, Object[] p1, AliDetailAuraAdapter p2) {
    }

    public void destroy() {
        
    }
    public Object getView() {
        return null;
    }
    public void buildPage(Object p0) {
        
    }
    public void refreshPage(Object p0) {
        
    }
}
