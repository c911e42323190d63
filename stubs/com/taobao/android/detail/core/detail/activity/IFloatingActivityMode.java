// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.activity): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.activity;

import com.taobao.android.detail.core.standard.mainpic.render.scroll.AliSDetailInsideScrollListener;

public interface IFloatingActivityMode {
    default void addOnFloatingActivityScroll(AliSDetailInsideScrollListener p0) {
        
    }
    default void removeOnFloatingActivityScroll(AliSDetailInsideScrollListener p0) {
        
    }
    default boolean isAspectRatio(float p0) {
        return false;
    }
    default int getCurrentDisplayMode() {
        return 0;
    }
    default boolean isIndustryMainPic() {
        return false;
    }
    default int getExpandMainPicHeight() {
        return 0;
    }
    default boolean isFloatingMode() {
        return false;
    }
}
