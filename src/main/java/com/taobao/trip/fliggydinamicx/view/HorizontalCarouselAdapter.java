/*
 * Feeds a ViewPager with carousel pages built from a JSON array, showing more than one item as a
 * very long run of pages whose positions wrap onto the real list by modulo. setData fills the item
 * list, getCount reports the run's length, and instantiateItem maps each pager position to a real
 * item, reuses or creates a HorizontalCarouselItemView, fills it, and binds clicks and exposure
 * through bindItem. destroyItem returns detached views to a weakly held queue that the next
 * instantiateItem draws from. One pager position, the primary one, also gets the shade drawable
 * fetched by loadShadeImage and the placeholder URL taken from its own image events. Each method
 * first asks InstrumentAPI whether the static ISurgeon handles its id and, if so, forwards its
 * arguments there instead of running its own body.
 */
package com.taobao.trip.fliggydinamicx.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.fliggydinamicx.preview.CrmPreviewNet;
import com.taobao.trip.fliggydinamicx.utils.ExposureUtils;
import com.taobao.trip.fliggydinamicx.utils.ZenvelixOpenPageHelper;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HorizontalCarouselAdapter extends PagerAdapter {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set from the primary page's image event and passed only to the primary page;
     * setBgImagePlaceUrl ignores writes while image loading is disabled.
     */
    private String bgImagePlaceUrl;
    /**
     * Gates both loadShadeImage and setBgImagePlaceUrl; stays false until
     * setImageLoadEnabled(true) is called.
     */
    private boolean imageLoadEnabled = false;
    /**
     * Real items in order; setData may append copies, so this list can be longer than the array it
     * was given.
     */
    private final List<JSONObject> items = new ArrayList(8);
    private HorizontalCarouselLayout.OnPageStateListener pageStateListener;
    /**
     * Views released by destroyItem and taken from the front by instantiateItem; entries are weak,
     * so one may come back empty, and a new view is then created.
     */
    private LinkedList<WeakReference<View>> recycledViews = new LinkedList<>();
    /**
     * Holds the shade drawable until the next primary page is instantiated, which takes it and
     * clears this field so it is applied once.
     */
    private WeakReference<BitmapDrawable> shadeDrawable;
    /**
     * Keyed by real position, not pager position; the most recently instantiated view for a real
     * position replaces any earlier one.
     */
    private SparseArray<WeakReference<View>> viewsByPosition = new SparseArray<>();
    /**
     * When true, bindItem skips exposure reporting; the no-argument constructor leaves it false.
     */
    private boolean exposureDisabled = false;

    /**
     * Pixels subtracted from the container's measured height; any value above zero switches
     * instantiateItem to the tall-image path.
     */
    private int heightOffset = 0;

    public HorizontalCarouselAdapter(boolean exposureDisabled) {
        this.exposureDisabled = exposureDisabled;
    }

    /**
     * Attaches the click handler for one page and reports its exposure. The listener receives the
     * real position, so callers see indexes into items, not pager positions. Exposure is reported
     * every time a page is bound, and only when trackName is non-empty and exposure is not
     * disabled.
     */
    private void bindItem(final View container, final int position, final JSONObject data) {
        if (!InstrumentAPI.support($surgeonFlag, "11")) {
            final String jumpUrl = data.getString("href");
            final String spm = data.getString("spm");
            final String trackName = data.getString("trackName");
            final JSONObject trackArgs = data.getJSONObject("trackArgs");
            container.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                public void onClick(View v) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // The page is opened first so the listener can learn whether the helper
                    // handled the jump.
                    boolean isHandled = ZenvelixOpenPageHelper.openPageWithProps(v, v.getContext(), jumpUrl, trackName, spm, trackArgs);
                    if (HorizontalCarouselAdapter.this.pageStateListener != null) {
                        HorizontalCarouselAdapter.this.pageStateListener.onPageStateChanged(position, data, isHandled);
                    }
                }
            });
            if (!TextUtils.isEmpty(trackName)) {
                if (!this.exposureDisabled) {
                    ExposureUtils.reportExposure(spm, container, trackArgs);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, container, Integer.valueOf(position), data});
        }
    }

    /**
     * True for exactly one pager position: 0 when there is one item, otherwise size*10. For
     * example, with 4 items only pager position 40 qualifies, which maps to real item 0 since 40 %
     * 4 is 0; other pages showing item 0 get no shade or placeholder.
     */
    private boolean isPrimaryPosition(int adapterPosition) {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean result = false;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("20", new Object[]{this, Integer.valueOf(adapterPosition)})).booleanValue();
        }
        int size = getRealCount();
        if (size == 1) {
            if (adapterPosition == 0) {
                result = true;
            }
            return result;
        } else if (adapterPosition == size * 10) {
            result = true;
        }
        return result;
    }

    /**
     * Takes a real index; any index outside 0..size-1 logs the whole item list as JSON and returns
     * null instead of throwing.
     */
    @Nullable
    public JSONObject getItemData(int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (JSONObject) iSurgeon.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(position)});
        } else if (position < 0 || position >= this.items.size()) {
            UniApi.c().e("HorizontalCarousel", "getItemData position: " + position + ", data: " + JSON.toJSONString(this.items));
            return null;
        } else {
            return this.items.get(position);
        }
    }

    /**
     * Looks up by real index as stored by instantiateItem; logs an error and returns null when no
     * view was recorded or the weakly held view has been collected.
     */
    public View getViewByRealPosition(int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            return (View) iSurgeon.surgeon$dispatch("16", new Object[]{this, Integer.valueOf(position)});
        }
        WeakReference<View> theRef = this.viewsByPosition.get(position);
        if (theRef != null) {
            View theView = theRef.get();
            if (theView != null) {
                return theView;
            }
        }
        UniApi.c().e("HorizontalCarouselItemView", "getViewByRealPosition " + position + " failed");
        return null;
    }

    /**
     * Detaches the page and queues it for reuse; the queue holds only weak references, so
     * recycling does not keep a view alive.
     */
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        if (!InstrumentAPI.support($surgeonFlag, "4")) {
            View view = (View) object;
            container.removeView(view);
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "10")) {
                iSurgeon.surgeon$dispatch("10", new Object[]{this, view});
            } else {
                this.recycledViews.add(new WeakReference(view));
            }
        } else {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, container, Integer.valueOf(position), object});
        }
    }

    /**
     * Pages are the views themselves, because instantiateItem returns the view it adds.
     */
    public boolean isViewFromObject(View view, Object object) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("13", new Object[]{this, view, object})).booleanValue();
        }
        return view == object;
    }

    /**
     * Starts a Phenix fetch of the shade image only when image loading is enabled, otherwise does
     * nothing. The result lands in shadeDrawable only when the success listener runs, so only
     * primary pages instantiated after that can use it.
     */
    public void loadShadeImage(String imageUrl) {
        if (!InstrumentAPI.support($surgeonFlag, "17")) {
            if (this.imageLoadEnabled) {
                PhenixCreator creator = Phenix.A().F(imageUrl);
                creator.S(new IPhenixListener<SuccPhenixEvent>() {
                    private static transient ISurgeon $surgeonFlag;

                    public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                        boolean handled = false;
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent})).booleanValue();
                        }
                        BitmapDrawable drawable = succPhenixEvent.e();
                        if (drawable instanceof ReleasableBitmapDrawable) {
                            ((ReleasableBitmapDrawable) drawable).k();
                        }
                        // Held weakly, so the drawable may be collected before the primary page is
                        // created, and that page then gets no shade.
                        HorizontalCarouselAdapter.this.shadeDrawable = new WeakReference<>(succPhenixEvent.e());
                        return handled;
                    }
                });
                creator.n();
                return;
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("17", new Object[]{this, imageUrl});
    }

    /**
     * With zero or one item the count is the real size, so a single page does not scroll; with two
     * or more a fixed large count lets the pager keep moving, and instantiateItem folds each
     * position back with position % size.
     */
    public int getCount() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            return ((Integer) iSurgeon.surgeon$dispatch("12", new Object[]{this})).intValue();
        }
        int size = this.items.size();
        if (size <= 1) {
            return size;
        }
        return 180180000;
    }

    /**
     * Counts items after setData's padding, so two input items report 4.
     */
    public int getRealCount() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return ((Integer) iSurgeon.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        return this.items.size();
    }

    /**
     * Replaces the items with the array's objects; an empty array is ignored and keeps the current
     * items and views. Views recorded by real position are forgotten, but recycled views stay
     * queued.
     */
    public void setData(JSONArray jsonArray) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this, jsonArray});
        } else if (!jsonArray.isEmpty()) {
            this.viewsByPosition.clear();
            this.items.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                this.items.add(jsonArray.getJSONObject(i));
            }
            ISurgeon iSurgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon2, "2")) {
                iSurgeon2.surgeon$dispatch("2", new Object[]{this});
            } else if (!this.items.isEmpty() && this.items.size() == 2) {
                this.items.add(this.items.get(0));
                this.items.add(this.items.get(1));
            }
        }
    }

    public void setImageLoadEnabled(boolean enabled) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            iSurgeon.surgeon$dispatch("19", new Object[]{this, new Boolean(enabled)});
        } else {
            this.imageLoadEnabled = enabled;
        }
    }

    /**
     * Builds one page: takes a recycled view or makes a new one, adds it to the container, maps
     * the position to a real index and fills the view from that item. Exceptions while reading the
     * item or filling the view are logged and the view is still returned, so the pager always
     * receives the page it asked for.
     */
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return iSurgeon.surgeon$dispatch("7", new Object[]{this, container, Integer.valueOf(position)});
        }
        Context context = container.getContext();
        View view = null;
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "9")) {
            view = (View) iSurgeon2.surgeon$dispatch("9", new Object[]{this, context, Integer.valueOf(position)});
        } else {
            WeakReference<View> theRef = null;
            if (!this.recycledViews.isEmpty()) {
                theRef = this.recycledViews.removeFirst();
            }
            if (theRef != null) {
                view = theRef.get();
            }
            if (view == null) {
                view = new HorizontalCarouselItemView(context);
                UniApi.c().d("HorizontalCarousel", "创建一个新View");
            } else {
                UniApi.c().d("HorizontalCarousel", "使用缓存View");
            }
            if (view instanceof HorizontalCarouselItemView) {
                ((HorizontalCarouselItemView) view).setBannerIndex(position);
            }
        }
        // Added before any item checks, so even an empty or failed page is attached and matches
        // the removeView in destroyItem.
        container.addView(view);
        int size = getRealCount();
        if (size == 0) {
            return view;
        }
        // Example with 3 items: pager position 31 gives real position 1.
        int realPosition = position % size;
        this.viewsByPosition.put(realPosition, new WeakReference(view));
        final JSONObject itemData = getItemData(realPosition);
        if (itemData == null) {
            return view;
        }
        try {
            String bigImage = itemData.getString("bigImage");
            String image = itemData.getString("image");
            String advertIconUrl = itemData.getString("advertIconUrl");
            String lottieUrl = itemData.getString("lottieUrl");
            JSONObject title = itemData.getJSONObject("title");
            JSONObject subTitle = itemData.getJSONObject("subTitle");
            String arrowColor = itemData.getString("arrowColor");
            String arrowLogo = itemData.getString("logo");
            String layoutStyle = itemData.getString("style");
            if (view instanceof HorizontalCarouselItemView) {
                final HorizontalCarouselItemView itemView = (HorizontalCarouselItemView) view;
                itemView.setCustomData(layoutStyle, title, subTitle, arrowColor, arrowLogo);
                // Only the primary page gets the shade and placeholder; every other page clears
                // both, since a recycled view may still carry them.
                if (isPrimaryPosition(position)) {
                    if (this.shadeDrawable == null || this.shadeDrawable.get() == null) {
                        itemView.setShadeLayerDrawable(null);
                    } else {
                        itemView.setShadeLayerDrawable(this.shadeDrawable.get());
                        // Cleared after use so a shade is shown on at most one instantiation.
                        this.shadeDrawable = null;
                    }
                    itemView.setBgImagePlaceUrl(this.bgImagePlaceUrl);
                } else {
                    itemView.setShadeLayerDrawable(null);
                    itemView.setBgImagePlaceUrl(null);
                }
                // A positive heightOffset uses bigImage with lottieUrl and a height of -1 when
                // bigImage is present; otherwise it uses image with the container's measured
                // height minus the offset, for example 600 - 120 = 480.
                if (this.heightOffset > 0) {
                    if (TextUtils.isEmpty(bigImage)) {
                        itemView.setImageUrlsAndLottieUrl(image, advertIconUrl, container.getMeasuredHeight() - this.heightOffset, null);
                    } else {
                        itemView.setImageUrlsAndLottieUrl(bigImage, advertIconUrl, -1, lottieUrl);
                    }
                    itemView.setBackgroundColor(Color.parseColor("#f2f3f4"));
                } else {
                    itemView.setImageUrls(image, advertIconUrl);
                }
                // The primary page's image events feed setBgImagePlaceUrl, so later primary
                // instantiations receive that value as their placeholder.
                if (isPrimaryPosition(position)) {
                    itemView.setImageListener(new IPhenixListener<PhenixEvent>() {
                        private static transient ISurgeon $surgeonFlag;

                        public boolean onHappen(PhenixEvent event) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, event})).booleanValue();
                            }
                            HorizontalCarouselAdapter.this.setBgImagePlaceUrl(event.b());
                            return false;
                        }
                    });
                } else {
                    itemView.setImageListener(null);
                }
                // Binding failures are caught here so the preview step below still runs.
                try {
                    bindItem(itemView, realPosition, itemData);
                } catch (Throwable error) {
                    UniApi.c().e("HorizontalCarousel", error);
                }
                ISurgeon iSurgeon3 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon3, "8")) {
                    iSurgeon3.surgeon$dispatch("8", new Object[]{this, itemData});
                } else if ("true".equals(itemData.getString("isPreView"))) {
                    CrmPreviewNet.postPreviewSnapshot(itemData.getString("previewSnapshot"), null);
                }
            }
        } catch (Exception e) {
            UniApi.c().e("HorizontalCarousel", e.toString());
        }
        return view;
    }

    /**
     * Stores only while image loading is enabled; calls made while disabled are dropped, not
     * deferred.
     */
    public void setBgImagePlaceUrl(String bgImagePlaceUrl2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            iSurgeon.surgeon$dispatch("18", new Object[]{this, bgImagePlaceUrl2});
        } else if (this.imageLoadEnabled) {
            this.bgImagePlaceUrl = bgImagePlaceUrl2;
        }
    }

    public void setPageStateListener(HorizontalCarouselLayout.OnPageStateListener listener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, listener});
            return;
        }
        this.pageStateListener = listener;
    }

    /**
     * No range check; zero or a negative value keeps the plain setImageUrls path.
     */
    public void setHeightOffset(int heightOffset2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            iSurgeon.surgeon$dispatch("15", new Object[]{this, new Integer(heightOffset2)});
            return;
        }
        this.heightOffset = heightOffset2;
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so every page counts as changed on notifyDataSetChanged
     * and is destroyed and instantiated again with fresh data.
     */
    public int getItemPosition(@NonNull Object object) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return ((Integer) iSurgeon.surgeon$dispatch("3", new Object[]{this, object})).intValue();
        }
        return -2;
    }

    /**
     * Leaves exposure reporting enabled.
     */
    public HorizontalCarouselAdapter() {
    }
}
