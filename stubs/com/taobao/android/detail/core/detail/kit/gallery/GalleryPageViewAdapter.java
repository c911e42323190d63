// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.gallery): the gallery's pages, one per picture, each inflated from the given layout; the detail image loader is not here, so no picture is drawn in them.
package com.taobao.android.detail.core.detail.kit.gallery;

import android.app.Activity;
import android.view.View;

public class GalleryPageViewAdapter extends BaseGalleryViewAdapter {
    private final int layoutId;

    public GalleryPageViewAdapter(Activity activity, int layoutId) {
        super(activity);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position) {
        View page = View.inflate(context, layoutId, null);
        putCacheView(position, page);
        return page;
    }
}
