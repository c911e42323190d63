// Stand-in for the item-detail SDK (com.taobao.android.detail.core.model.viewmodel.desc): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.model.viewmodel.desc;

import com.taobao.android.detail.datasdk.model.viewmodel.desc.DescViewModel;

public class PicContainerModel extends DescViewModel {
    public String picUrl;
}
