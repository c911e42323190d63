// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.gallery): the gallery's pages, one per picture, each inflated from the given layout; the detail image loader is not here, so no picture is drawn in them.
package com.taobao.android.detail.core.detail.kit.gallery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;
import java.util.ArrayList;
import java.util.List;

public class GalleryPageViewAdapter extends PagerAdapter {
    private final Activity activity;
    private final int layoutId;
    private final List<String> urls = new ArrayList<>();
    private TMGalleryListener listener;

    public GalleryPageViewAdapter(Activity activity, int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
    }

    public void setData(ArrayList<String> urls) {
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        notifyDataSetChanged();
    }
    public void setGalleryListener(TMGalleryListener listener) {
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return urls.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = View.inflate(activity, layoutId, null);
        page.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        page.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onLongClick(v);
            }
            return true;
        });
        container.addView(page);
        return page;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
