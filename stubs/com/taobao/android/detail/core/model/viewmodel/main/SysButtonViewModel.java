// Stand-in for the item-detail SDK (com.taobao.android.detail.core.model.viewmodel.main): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.model.viewmodel.main;

import com.taobao.android.detail.datasdk.model.viewmodel.widget.WidgetViewModel;

public class SysButtonViewModel extends WidgetViewModel {
    public float subTitleFontSize;
    public String title;
    public String subTitle;
    public String defaultTitle;
    public boolean enabled;

    public boolean isValid() {
        return false;
    }
}
