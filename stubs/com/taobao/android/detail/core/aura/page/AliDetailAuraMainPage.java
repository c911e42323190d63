// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.page): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.aura.page;

import com.taobao.android.detail.core.aura.AliDetailAuraAdapter;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;

public class AliDetailAuraMainPage {
    public AliDetailAuraMainPage() {
    }
    public AliDetailAuraMainPage(DetailCoreActivity p0, Object[] p1, AliDetailAuraAdapter p2) {
    }
}
