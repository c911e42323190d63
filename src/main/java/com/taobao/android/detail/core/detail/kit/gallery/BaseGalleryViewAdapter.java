/*
 * A ViewPager adapter base that pages over a list of image URL strings, with subclasses building
 * each page in getView. instantiateItem asks getView for the page, hooks the click and long-click
 * listener to it, adds it to the container and returns the view itself as the page key, which
 * isViewFromObject matches by identity. destroyItem removes whatever view was stored for that
 * position through putCacheView, so subclasses must cache each view they build. The URL list is
 * shared by getCount, the cache sizing and instantiateItem, and is replaced through setData or
 * cleared.
 */
package com.taobao.android.detail.core.detail.kit.gallery;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGalleryViewAdapter extends PagerAdapter {
    protected Context context;
    protected List<String> mImageUrls;
    protected TMGalleryListener mGalleryListener;
    private SparseArray<View> mCacheViews;

    public BaseGalleryViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only drops the URL list; cached views stay in the cache.
     */
    public void clearData() {
        mImageUrls = null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container != null) {
            // The view to remove is looked up from the position cache rather than taken from the
            // object argument.
            container.removeView(getCacheView(position));
        }
    }

    /**
     * Returns the cached view for the given position, or null
     *
     * @param position page position
     * @return View
     */
    public View getCacheView(int position) {
        View baseView = null;
        // The cache is created lazily, sized to the current URL count when one is set, e.g. 5 URLs
        // gives a capacity of 5.
        if (mCacheViews == null) {
            if (mImageUrls != null) {
                this.mCacheViews = new SparseArray<>(mImageUrls.size());
            } else {
                this.mCacheViews = new SparseArray<>();
            }
        }
        // Returns null when nothing was cached for this position.
        if (this.mCacheViews.indexOfKey(position) >= 0) {
            baseView = this.mCacheViews.get(position);
        }
        return baseView;
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null or empty list both give a count of 0, so the pager shows no pages.
        if (mImageUrls != null) {
            if (mImageUrls.size() != 0) {
                count = mImageUrls.size();
            } else {
                count = 0;
            }
        }

        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // No page is built without data; with an empty list null is returned too.
        if (mImageUrls == null) {
            return null;
        }
        if (mImageUrls.size() > 0) {
            // Build the page view for this position
            final View convertView = getView(position);

            if (mGalleryListener != null) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is checked again at click time because it may be replaced
                        // or cleared after the page was built.
                        if (mGalleryListener != null) {
                            mGalleryListener.onClick(convertView);
                        }

                    }
                });
                convertView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (mGalleryListener != null) {
                            mGalleryListener.onLongClick(convertView);
                        }
                        // Returning false leaves the long-click unconsumed.
                        return false;
                    }
                });
            }

            // The new page is inserted at child index 0 of the container.
            container.addView(convertView, 0);
            return convertView;
        }

        return null;
    }

    public abstract View getView(int position);

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Works because instantiateItem returns the page view itself as its key.
        return arg0 == arg1;
    }


    /**
     * Caches the view shown at the given position
     *
     * @param index page position
     * @param view  View
     */
    public void putCacheView(int index, View view) {
        if (mCacheViews == null) {
            if (mImageUrls != null) {
                this.mCacheViews = new SparseArray<>(mImageUrls.size());
            } else {
                this.mCacheViews = new SparseArray<>();
            }
        }
        this.mCacheViews.put(index, view);
    }

    /**
     * Set the data source
     *
     * @param list image list
     */
    public void setData(List<String> list) {
        this.mImageUrls = list;
    }

    public void setGalleryListener(TMGalleryListener mGalleryListener
    ) {
        this.mGalleryListener = mGalleryListener;
    }

    /**
     * Set the data source
     *
     * @param array image list
     */
    public void setData(String[] array) {
        // An array replaces the list with a new copy; a null array empties the current list in
        // place instead of replacing it.
        if (array != null) {
            mImageUrls = new ArrayList<>(array.length);
            for (String url : array) {
                mImageUrls.add(url);
            }
        } else if (mImageUrls != null) {
            mImageUrls.clear();
        }
    }
}
