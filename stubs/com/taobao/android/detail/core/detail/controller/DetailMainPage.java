// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.controller): the detail page's main view holder, as far as callers read it.
package com.taobao.android.detail.core.detail.controller;

import com.taobao.android.detail.core.detail.fragment.desc.view.DescFloatingViewHolder;

public class DetailMainPage {
    public DescFloatingViewHolder mFloatingViewHolder;
}
