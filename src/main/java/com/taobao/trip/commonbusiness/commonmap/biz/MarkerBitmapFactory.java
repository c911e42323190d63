/*
 * Turns MarkerData into map marker bitmaps by filling an inflated Android marker layout and
 * drawing it offscreen, and also builds a reusable POI info window view. createMarkerBitmap picks
 * a view holder from the data's flags, fills it according to marker kind, type and index, renders
 * it through createViewBitmap and stores the result weakly, keyed by the MarkerData.
 * updateNetMarkerBitmap does the same for URL markers: it loads the image with Phenix and caches
 * the result under the URL. The selected, normal and info-window holders are single instances
 * reset on each fetch, so each marker must be fully rendered before the next fetch. Every method
 * except the constructor first asks InstrumentAPI.support about its id and, if supported, hands
 * the call to surgeon$dispatch instead of running its body.
 */
package com.taobao.trip.commonbusiness.commonmap.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.zenvelix.map.api.addon.TripMarker;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonbusiness.commonmap.marker.AbsMarkerBitmapFactory;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Supplies the createMarkerBitmap, getMarkerBitmapFromCache and updateNetMarkerBitmap bodies for
 * AbsMarkerBitmapFactory; the URL cache mNetMarkerCacheList used here is inherited from that base
 * class.
 */
public class MarkerBitmapFactory extends AbsMarkerBitmapFactory {

    /**
     * Static, so one value covers all instances; each method copies it to a local and tests it
     * with its own string id, and no two methods of this class share an id.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Compared case-sensitively with MarkerData.getType(); "city" is also a switch label in both
     * type lookups, while TYPE_COUNTRY only changes the number's text colour.
     */
    public static final String TYPE_CITY = "city";
    public static final String TYPE_COUNTRY = "country";

    private static final String TAG = "MarkerBitmapFactory";

    /**
     * Which fields are filled depends on the factory method: the selected holder sets all of them,
     * the normal holder leaves mIvNetIcon null, the journey holder sets only mTvNum and
     * mTvSmallTitle, and the custom holder sets only mIvIcon and mTvSmallTitle.
     */
    class MarkerViewHolder {
        private ZenvelixImageView mPassCardLable;
        private ImageView mIvIcon;
        private ImageView mIvNetIcon;
        private TextView mTvNum;
        private TextView mTvSmallTitle;
        private ViewGroup view;
    }

    /**
     * Backs the single info window returned by getPoiInfoWindow; mBtn receives the caller's click
     * listener.
     */
    class PoiInfoViewHolder {
        private TextView mBtn;
        private TextView mTvInfo;
        private TextView mTvTitle;
        private ViewGroup view;
    }

    /**
     * Holds the application context, so the inflated holder views do not keep the caller's context
     * alive.
     */
    private Context mContext;
    /**
     * Created on first use and then reused for every selected marker, so its views carry whatever
     * the last render left unless reset.
     */
    private MarkerViewHolder mSelectedViewHolder;
    private MarkerViewHolder mNormalViewHolder;

    private PoiInfoViewHolder mPoiInfoViewHolder;

    /**
     * Weak values let rendered bitmaps be collected; a cleared entry stays in the map and counts
     * as a miss until the next render replaces it.
     */
    private HashMap<MarkerData, WeakReference<Bitmap>> mMarkerCacheList = new HashMap<>();

    public MarkerBitmapFactory(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Inflates the selected layout once, then resets the reused views on every call so earlier
     * content does not leak into the next bitmap.
     */
    private MarkerViewHolder obtainSelectedViewHolder(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (MarkerViewHolder) surgeon.surgeon$dispatch("11", new Object[]{this});
        } else {
            if (mSelectedViewHolder == null) {
                mSelectedViewHolder = new MarkerViewHolder();
                mSelectedViewHolder.view = (RelativeLayout) View.inflate(mContext, R.layout.destination_poi_map_selected_marker, null);
                mSelectedViewHolder.mIvIcon = (ImageView) mSelectedViewHolder.view.findViewById(R.id.destination_poi_map_marker_icon);
                mSelectedViewHolder.mIvNetIcon = (ImageView) mSelectedViewHolder.view.findViewById(R.id.destination_poi_map_marker_icon_net);
                mSelectedViewHolder.mTvNum = (TextView) mSelectedViewHolder.view.findViewById(R.id.destination_poi_map_marker_text);
                mSelectedViewHolder.mPassCardLable = (ZenvelixImageView) mSelectedViewHolder.view.findViewById(R.id.fiv_pass_card_label);
                mSelectedViewHolder.mTvSmallTitle = (TextView) mSelectedViewHolder.view.findViewById(R.id.tv_poi_small_title);
            }

            // These resets cover the icon, text, title text, text colour, number background and
            // pass-card image. Visibility of the title and pass-card label is not reset here.
            mSelectedViewHolder.mIvIcon.setImageResource(R.drawable.transparent);
            // Showing mIvIcon and hiding mIvNetIcon undoes the state left by the Phenix listeners
            // in updateNetMarkerBitmap, which hide the icon and show the net icon.
            mSelectedViewHolder.mIvIcon.setVisibility(View.VISIBLE);
            mSelectedViewHolder.mIvNetIcon.setVisibility(View.GONE);
            mSelectedViewHolder.mTvNum.setText("");
            mSelectedViewHolder.mTvSmallTitle.setText("");
            mSelectedViewHolder.mTvNum.setTextColor(Color.parseColor("#ffffff"));
            mSelectedViewHolder.mTvNum.setBackgroundResource(R.drawable.transparent);
            mSelectedViewHolder.mPassCardLable.setImageResource(R.drawable.transparent);

            return mSelectedViewHolder;
        }
    }

    /**
     * Returns null for a null view or when any step throws; otherwise returns a copy of the view's
     * drawing cache sized by its wrap-content measurement.
     */
    private Bitmap createViewBitmap(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Bitmap) surgeon.surgeon$dispatch("7", new Object[]{this, view});
        } else {
            Bitmap bitmap = null;
            if (view != null) {
                try {
                    // The holders are reused with new content, so the old drawing cache is dropped
                    // to keep it from being handed back for the new content.
                    view.destroyDrawingCache();
                    // UNSPECIFIED specs with size 0 let the layout take its natural size, which
                    // then becomes the bitmap size through layout().
                    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    view.buildDrawingCache();
                    try {
                        // Copied because the drawing cache belongs to the view and is rebuilt on
                        // the next render of the same holder; the immutable copy keeps this
                        // marker's pixels.
                        bitmap = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                    } catch (OutOfMemoryError t) {
                        UniApi.c().w(TAG, t);

                        // ARGB_4444 takes 2 bytes per pixel instead of 4, halving the retry's
                        // memory; if this copy also runs out of memory, the outer catch takes it
                        // and null is returned.
                        bitmap = view.getDrawingCache().copy(Bitmap.Config.ARGB_4444, false);
                    }
                } catch (Throwable throwable) {
                    UniApi.c().w(TAG, throwable);
                }
            }
            return bitmap;
        }
    }

    /**
     * Drops the shared info-window holder so the next getPoiInfoWindow inflates a fresh view; a
     * view already handed out keeps its current state.
     */
    public void clearPoiViewHolder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this});
        } else {
            mPoiInfoViewHolder = null;
        }
    }

    /**
     * Returns the cached bitmap when still alive; otherwise builds one. It returns null for null
     * data and for type-only markers that have no usable icon, and such nulls are never cached.
     */
    @Override
    public Bitmap createMarkerBitmap(MarkerData data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Bitmap) surgeon.surgeon$dispatch("1", new Object[]{this, data});
        } else if (data == null) {
            return null;
        } else {
            // A missing entry and a collected bitmap are treated alike and both trigger a rebuild.
            WeakReference<Bitmap> weakReference = mMarkerCacheList.get(data);
            if (weakReference == null || weakReference.get() == null) {
                MarkerViewHolder markerViewHolder = obtainViewHolder(data);
                // Net markers get the default net drawable as a placeholder; holders without
                // mIvNetIcon show it in mIvIcon instead.
                if (data.isNetMarker()) {
                    if (markerViewHolder.mIvNetIcon != null) {
                        markerViewHolder.mIvNetIcon.setVisibility(View.VISIBLE);
                        markerViewHolder.mIvNetIcon.setImageResource(R.drawable.common_map_marker_net_default);
                    } else {
                        markerViewHolder.mIvIcon.setImageResource(R.drawable.common_map_marker_net_default);
                    }
                } else {
                    if (data.isJourneyMarker) {
                        markerViewHolder.mTvNum.setBackgroundResource(R.drawable.common_map_journey_marker_large);
                        // Journey numbers are one-based, so getIndex() 0 is shown as "1" on the
                        // journey background.
                        markerViewHolder.mTvNum.setText((data.getIndex() + 1) + "");
                        markerViewHolder.mTvSmallTitle.setVisibility(View.GONE);
                    } else if (data.getMarkerResId() != -1) {
                        markerViewHolder.mIvIcon.setImageResource(data.getMarkerResId());
                        markerViewHolder.mTvSmallTitle.setText(data.getPoiTitle());
                    } else {
                        String type = data.getType();
                        boolean hasPassCard;
                        // Boolean.parseBoolean gives true only for "true" in any letter case, so
                        // "yes" or "1" count as no pass card, as do null and empty.
                        if(!TextUtils.isEmpty(data.getHasPassCardDis()))
                            hasPassCard= Boolean.parseBoolean(data.getHasPassCardDis());
                        else
                            hasPassCard=false;
                        // The title and pass-card label are shown or hidden together; on the
                        // reused holders this visibility carries over to later markers that never
                        // reach this branch.
                        if (hasPassCard) {
                            markerViewHolder.mTvSmallTitle.setVisibility(View.VISIBLE);
                            markerViewHolder.mPassCardLable.setVisibility(View.VISIBLE);
                        } else {
                            markerViewHolder.mTvSmallTitle.setVisibility(View.GONE);
                            markerViewHolder.mPassCardLable.setVisibility(View.GONE);
                        }

                        markerViewHolder.mTvNum.setBackgroundResource(obtainNoColor(type));
                        // Indexes 1 to 5 show a number on a type-coloured background. For example,
                        // index 3 with type "city" gives yellow with "3" in #333333, and "HOTEL"
                        // gives red_1 with white text.
                        if (data.getIndex() >= 1 && data.getIndex() <= 5) {
                            markerViewHolder.mTvNum.setText(String.valueOf(data.getIndex()));
                            markerViewHolder.mTvNum.setTextColor(TextUtils.equals(TYPE_COUNTRY, type) || TextUtils.equals(type, TYPE_CITY) ? Color.parseColor("#333333") : Color.parseColor("#ffffff"));
                        } else {
                            // Outside 1 to 5 the type icon is used: "HOTEL" at index 0 shows the
                            // hotel icon, or returns null when isSmall(); a type with no icon,
                            // such as "country", returns null.
                            int resId;
                            resId = obtainTypeIcon(data.getType());
                            if (resId != -1) {
                                if (data.isSmall()) {
                                    return null;
                                }
                                markerViewHolder.mIvIcon.setImageResource(resId);
                            } else {
                                return null;
                            }
                        }
                    }
                }

                // Applied after every branch, so a non-empty POI title also fills net and journey
                // markers, even when the journey branch has hidden the title.
                if(!TextUtils.isEmpty(data.getPoiTitle())){
                    markerViewHolder.mTvSmallTitle.setText(data.getPoiTitle());
                }

                // Only a successful render is cached; a null from createViewBitmap is returned
                // uncached and retried on the next call.
                Bitmap bitmap = createViewBitmap(markerViewHolder.view);
                if (bitmap != null) {
                    WeakReference<Bitmap> ref = new WeakReference<Bitmap>(bitmap);
                    mMarkerCacheList.put(data, ref);
                }

                return bitmap;
            } else {
                // A hit returns at once without touching any holder, so the shared views keep
                // their previous content.
                return weakReference.get();
            }
        }
    }

    /**
     * Checked in this order: journey, then custom resource, then selected, then normal; for
     * example, a selected journey marker still gets the journey layout. The caller has already
     * rejected null data.
     */
    private MarkerViewHolder obtainViewHolder(final MarkerData data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (MarkerViewHolder) surgeon.surgeon$dispatch("2", new Object[]{this, data});
        } else if (data.isJourneyMarker) {
            return createMarkerViewHolderByJourneyMarker();
        } else if (data.getMarkerResId() != -1) {
            return createMarkerViewHolderByCustomMarker();
        } else if (data.isSelect()) {
            return obtainSelectedViewHolder();
        } else {
            return createMarkerViewHolder();
        }
    }

    /**
     * Inflates a new layout on every call, unlike the selected and normal holders, so each cache
     * miss for a journey marker costs one inflation.
     */
    private MarkerViewHolder createMarkerViewHolderByJourneyMarker() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (MarkerViewHolder) surgeon.surgeon$dispatch("4", new Object[]{this});
        } else {
            MarkerViewHolder markerViewHolder = new MarkerViewHolder();
            markerViewHolder.view = (ViewGroup) View.inflate(mContext, R.layout.common_map_journey_marker_layout, null);
            markerViewHolder.mTvNum = (TextView) markerViewHolder.view.findViewById(R.id.journey_poi_no);
            markerViewHolder.mTvSmallTitle = (TextView) markerViewHolder.view.findViewById(R.id.journey_poi_des_name);
            return markerViewHolder;
        }
    }

    /**
     * Also inflated fresh per call; mIvIcon is looked up as a ZenvelixImageView and is the only
     * image view set.
     */
    private MarkerViewHolder createMarkerViewHolderByCustomMarker() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (MarkerViewHolder) surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            MarkerViewHolder markerViewHolder = new MarkerViewHolder();
            markerViewHolder.view = (ViewGroup) View.inflate(mContext, R.layout.common_map_custom_marker_layout, null);
            markerViewHolder.mIvIcon = (ZenvelixImageView) markerViewHolder.view.findViewById(R.id.custom_marker_img);
            markerViewHolder.mTvSmallTitle = (TextView) markerViewHolder.view.findViewById(R.id.custom_marker_title);
            return markerViewHolder;
        }
    }

    /**
     * Reused like the selected holder but never looks up mIvNetIcon, which is why net markers
     * drawn with it fall back to mIvIcon.
     */
    private MarkerViewHolder createMarkerViewHolder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (MarkerViewHolder) surgeon.surgeon$dispatch("10", new Object[]{this});
        } else {
            if (mNormalViewHolder == null) {
                mNormalViewHolder = new MarkerViewHolder();
                mNormalViewHolder.view = (RelativeLayout) View.inflate(mContext, R.layout.destination_poi_map_normal_marker, null);
                mNormalViewHolder.mIvIcon = (ImageView) mNormalViewHolder.view.findViewById(R.id.destination_poi_map_marker_icon);
                mNormalViewHolder.mTvNum = (TextView) mNormalViewHolder.view.findViewById(R.id.destination_poi_map_marker_text);
                mNormalViewHolder.mPassCardLable = (ZenvelixImageView) mNormalViewHolder.view.findViewById(R.id.fiv_pass_card_label);
                mNormalViewHolder.mTvSmallTitle = (TextView) mNormalViewHolder.view.findViewById(R.id.tv_poi_small_title);
            }
            mNormalViewHolder.mIvIcon.setImageResource(R.drawable.transparent);
            mNormalViewHolder.mTvNum.setText("");
            mNormalViewHolder.mTvSmallTitle.setText("");
            mNormalViewHolder.mTvNum.setTextColor(Color.parseColor("#ffffff"));
            mNormalViewHolder.mTvNum.setBackgroundResource(R.drawable.transparent);
            mNormalViewHolder.mPassCardLable.setImageResource(R.drawable.transparent);
            return mNormalViewHolder;
        }
    }

    /**
     * 按类型获取marker序号背景
     */
    private int obtainNoColor(String type) {
        // Unknown types, including TYPE_COUNTRY and upper-case "CITY", keep the green default.
        // "COMMUNATION" returns 0, which setBackgroundResource treats as removing the background.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Integer) surgeon.surgeon$dispatch("8", new Object[]{this, type});
        } else {
            int resId = R.drawable.destination_shape_marker_bg_green;

            // A switch on a null String throws NullPointerException, so TextUtils.isEmpty, which
            // also accepts null, guards it.
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case TYPE_CITY:
                        resId = R.drawable.destination_shape_marker_bg_yellow;
                        break;
                    case "SCENIC":
                        resId = R.drawable.destination_shape_marker_bg_green;
                        break;
                    case "RESTAURANT":
                        resId = R.drawable.destination_shape_marker_bg_red_2;
                        break;
                    case "PLAY":
                        resId = R.drawable.destination_shape_marker_bg_pink;
                        break;
                    case "COMMUNATION":
                        resId = 0;
                        break;
                    case "HOTEL":
                        resId = R.drawable.destination_shape_marker_bg_red_1;
                        break;
                    case "SHOPPING":
                        resId = R.drawable.destination_shape_marker_bg_orange;
                        break;
                }
            }
            return resId;
        }
    }

    /**
     * 获取类型icon
     */
    private int obtainTypeIcon(String type) {
        // Returns -1 when the type has no icon, which makes createMarkerBitmap return null. "city"
        // maps to a transparent drawable, so a city marker outside 1 to 5 still renders with only
        // its yellow number background.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this, type});
        } else {
            int resId = -1;
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "RESTAURANT":
                        resId = R.drawable.destination_map_marker_type_food;
                        break;
                    case "PLAY":
                        resId = R.drawable.destination_map_marker_type_play;
                        break;
                    case "HOTEL":
                        resId = R.drawable.destination_map_marker_type_hotel;
                        break;
                    case "SHOPPING":
                        resId = R.drawable.destination_map_marker_type_shopping;
                        break;
                    case "SCENIC":
                        resId = R.drawable.destination_map_marker_type_scene;
                        break;
                    case "COMMUNATION":
                        resId = R.drawable.commonbiz_map_marker_type_communation;
                        break;
                    case TYPE_CITY:
                        resId = R.drawable.transparent;
                        break;
                }
            }
            return resId;
        }
    }

    @Override
    public Bitmap getMarkerBitmapFromCache(String url) {
        // Reads the URL-keyed cache that the Phenix success listener in updateNetMarkerBitmap
        // fills; returns null for an empty URL, an absent entry or a collected bitmap.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Bitmap) surgeon.surgeon$dispatch("5", new Object[]{this, url});
        } else {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            final WeakReference<Bitmap> weakReference = mNetMarkerCacheList.get(url);
            if (weakReference != null && weakReference.get() != null) {
                return weakReference.get();
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the same view on every call until clearPoiViewHolder. An empty title or info leaves
     * the blank text from the reset, and the button's listener is replaced each time, null
     * included.
     */
    public View getPoiInfoWindow(String title, String info, View.OnClickListener onClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (View) surgeon.surgeon$dispatch("12", new Object[]{this, title, info, onClickListener});
        } else {
            PoiInfoViewHolder viewHolder = obtainPoiInfoViewHolder();
            if (!TextUtils.isEmpty(title)) {
                viewHolder.mTvTitle.setText(title);
            }

            if (!TextUtils.isEmpty(info)) {
                viewHolder.mTvInfo.setText(info);
            }

            viewHolder.mBtn.setOnClickListener(onClickListener);
            return viewHolder.view;
        }
    }

    /**
     * Inflates once and then clears both texts and the button listener on each call, so values
     * from a previous window never show through.
     */
    private PoiInfoViewHolder obtainPoiInfoViewHolder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (PoiInfoViewHolder) surgeon.surgeon$dispatch("13", new Object[]{this});
        } else {
            if (mPoiInfoViewHolder == null) {
                mPoiInfoViewHolder = new PoiInfoViewHolder();
                mPoiInfoViewHolder.view = (FrameLayout) View.inflate(mContext, R.layout.destination_poi_map_poi_info_window, null);
                mPoiInfoViewHolder.mTvTitle = (TextView) mPoiInfoViewHolder.view.findViewById(R.id.destination_poi_map_poi_info_window_title);
                mPoiInfoViewHolder.mTvInfo = (TextView) mPoiInfoViewHolder.view.findViewById(R.id.destination_poi_map_poi_info_window_info);
                mPoiInfoViewHolder.mBtn = (TextView) mPoiInfoViewHolder.view.findViewById(R.id.destination_poi_map_poi_info_window_navigation);
            }
            mPoiInfoViewHolder.mTvTitle.setText("");
            mPoiInfoViewHolder.mTvInfo.setText("");
            mPoiInfoViewHolder.mBtn.setOnClickListener(null);
            return mPoiInfoViewHolder;
        }
    }

    @Override
    public void updateNetMarkerBitmap(final String url, final TripMarker tripMarker) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, url, tripMarker});
        } else {
            if (tripMarker != null && !TextUtils.isEmpty(url)) {
                Bitmap bitmap = getMarkerBitmapFromCache(url);
                if (bitmap != null) {
                    tripMarker.setIcon(bitmap);
                } else {
                    PhenixCreator phenixCreator = Phenix.A().F(url);
                    // The creator gets a CropCircleBitmapProcessor plus success and failure
                    // listeners before the final call below.
                    phenixCreator.h(new CropCircleBitmapProcessor());
                    phenixCreator.S(new IPhenixListener<SuccPhenixEvent>() {
                        // Each anonymous listener has its own static flag, separate from the
                        // factory's, so its id "1" does not clash with createMarkerBitmap.
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent});
                            } else {
                                if (tripMarker == null) {
                                    return false;
                                }
                                try {
                                    // Always renders on the shared selected holder: after the
                                    // reset, the plain icon is hidden and the net icon shows the
                                    // default drawable until the downloaded bitmap replaces it.
                                    MarkerViewHolder markerViewHolder = obtainSelectedViewHolder();

                                    markerViewHolder.mIvIcon.setVisibility(View.GONE);
                                    markerViewHolder.mIvNetIcon.setVisibility(View.VISIBLE);
                                    markerViewHolder.mIvNetIcon.setImageResource(R.drawable.common_map_marker_net_default);

                                    final BitmapDrawable drawable = succPhenixEvent.e();
                                    if (drawable != null) {
                                        if (drawable instanceof ReleasableBitmapDrawable) {
                                            ((ReleasableBitmapDrawable) succPhenixEvent.e()).k();
                                        }
                                        markerViewHolder.mIvNetIcon.setImageBitmap(drawable.getBitmap());
                                    }

                                    // The result is cached under the URL, so later calls for the
                                    // same URL are served by getMarkerBitmapFromCache without a
                                    // new request.
                                    Bitmap bitmap = createViewBitmap(markerViewHolder.view);
                                    if (bitmap != null) {
                                        WeakReference<Bitmap> ref = new WeakReference<Bitmap>(bitmap);
                                        mNetMarkerCacheList.put(url, ref);
                                        tripMarker.setIcon(bitmap);
                                    }
                                } catch (Throwable th) {
                                    // Any throwable from rendering is passed to UniApi.c().w, the
                                    // marker keeps its old icon and true is still returned.
                                    UniApi.c().w(TAG, th);
                                }
                                return true;
                            }
                        }
                    });

                    phenixCreator.m(new IPhenixListener<FailPhenixEvent>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public boolean onHappen(FailPhenixEvent event) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, event});
                            } else {
                                if (tripMarker == null) {
                                    return false;
                                }
                                try {
                                    // On failure the default net drawable is rendered but not
                                    // cached, so a later call with the same URL issues the request
                                    // again.
                                    MarkerViewHolder markerViewHolder = obtainSelectedViewHolder();

                                    markerViewHolder.mIvIcon.setVisibility(View.GONE);
                                    markerViewHolder.mIvNetIcon.setVisibility(View.VISIBLE);
                                    markerViewHolder.mIvNetIcon.setImageResource(R.drawable.common_map_marker_net_default);
                                    Bitmap bitmap = createViewBitmap(markerViewHolder.view);
                                    if (bitmap != null) {
                                        tripMarker.setIcon(bitmap);
                                    }
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                                return true;
                            }
                        }
                    });
                    // Called only after the processor and both listeners are attached to
                    // phenixCreator.
                    phenixCreator.n();
                }
            }
        }
    }
}
