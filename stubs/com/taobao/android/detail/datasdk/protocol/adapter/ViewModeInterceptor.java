// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.adapter): a hook over the page's view models; this plain one hands the list back unchanged.
package com.taobao.android.detail.datasdk.protocol.adapter;

import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;
import java.util.List;

public class ViewModeInterceptor {
    public List<MainViewModel> interceptMainViewModel(List<MainViewModel> viewModels) {
        return viewModels;
    }
}
