// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.activity): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.activity;

import com.taobao.android.detail.core.standard.mainpic.render.scroll.AliSDetailInsideScrollListener;

public class IFloatingActivityMode {
    public void addOnFloatingActivityScroll(AliSDetailInsideScrollListener p0) {
        
    }
    public void removeOnFloatingActivityScroll(AliSDetailInsideScrollListener p0) {
        
    }
    public boolean isAspectRatio(float p0) {
        return false;
    }
    public int getCurrentDisplayMode() {
        return 0;
    }
    public boolean isIndustryMainPic() {
        return false;
    }
}
