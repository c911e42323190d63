// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.view.holder.desc): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import com.taobao.android.detail.datasdk.protocol.adapter.helper.ImageLoadingOptions;
import com.taobao.android.detail.datasdk.protocol.adapter.helper.ImageSize;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;

public class DescViewHolder<T> {
    protected final Activity mContext;
    protected final Resources mResources;

    public DescViewHolder(Activity activity) {
        mContext = activity;
        mResources = activity.getResources();
    }

    public void loadImage(DetailImageView p0, String p1, ImageSize p2, Object p3, ImageLoadingOptions p4) {
        
    }
    protected View getView(T p0) {
        return null;
    }
    protected boolean isInValid(T p0) {
        return false;
    }
    protected void fillData(T p0) {
        
    }
}
