/*
 * Turns map marker data into bitmaps by filling a view holder chosen from the data's style and mix
 * type, then rendering that view offscreen and caching the bitmap per MarkerData. Remote marker
 * icons are loaded by path, cropped to a circle, drawn into one shared selected-marker layout and
 * cached by path through weak references; a failed load renders the default net icon instead. A
 * single reusable info-window view is filled with a title, info text and a click listener, and
 * clearPoiViewHolder drops it. Every method first asks InstrumentAPI whether $surgeonFlag supports
 * its key and, if so, returns the dispatched result instead of running its own body.
 */
package com.taobao.trip.commonbusiness.commonmap.marker;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.zenvelix.fast.R;
import com.zenvelix.map.api.addon.TripMarker;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;
import com.taobao.trip.commonbusiness.commonmap.viewholder.MarkerViewHolder;
import com.taobao.trip.commonbusiness.commonmap.viewholder.MixViewHolder;
import com.taobao.trip.commonbusiness.commonmap.viewholder.NormalViewHolder;
import com.taobao.trip.commonbusiness.commonmap.viewholder.PureTextViewHolder;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class NewMarkerBitmapFactory extends AbsMarkerBitmapFactory {
    /**
     * Static hook checked at the top of every method; while InstrumentAPI.support reports a key as
     * supported, the method's arguments go to surgeon$dispatch and its body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = NewMarkerBitmapFactory.class.getSimpleName();
    // 坐标点的展示类型 1只展示图标  2 标题不展示图标
    public static final String TYPE_ONLY_IMAGE = "1";
    public static final String TYPE_NO_IMAGE = "2";
    public static final String TYPE_HOTEL = "hotel";
    public static final String TYPE_TICKET = "ticket";
    public static final String TYPE_FOOD = "eat";
    public static final String TYPE_ACTIVITY = "activity";
    public static final String TYPE_TOILET = "toilet";
    public static final String TYPE_COMMUNICATION = "car";//交通枢纽
    public static final String TYPE_PLAY = "PLAY";
    public static final String TYPE_SHOPPING = "shopping";
    public static final String TYPE_FUN = "fun"; //休闲娱乐
    public static final String TYPE_PIER = "pier";//码头
    public static final String TYPE_SERVICE = "service";
    public static final String TYPE_ENTRANCE = "entrance";
    public static final String TYPE_PARK = "park";//公园
    public static final String TYPE_SCENE = "scene";//景区
    public static final String TYPE_COUNTRY = "country";//国家
    public static final String TYPE_CITY = "city";//城市
    public static final String TYPE_OTHER = "other"; // 其他

    //icon宽高
    public static final int ICON_WIDTH_SMALL = 24;
    public static final int ICON_HIGHT_SMALL = 28;
    public static final int ICON_WIDTH_LARGE = 35;
    public static final int ICON_HIGHT_LARGE = 41;

    // 混合类型：上下结构和左右结构
    public static final String MIX_TYPE_LEFT_RIGHT = "2";
    public static final String MIX_TYPE_TOP_BOTTOM = "1";

    /**
     * Lazily built by getSelectedMarkerHolder and shared by every network icon load, so each load
     * redraws the same view.
     */
    private MarkerViewHolder mSelectedViewHolder;
    /**
     * Single info-window holder reused across getPoiInfoWindow calls until clearPoiViewHolder sets
     * it to null.
     */
    private PoiInfoViewHolder mPoiInfoViewHolder;
    private Context mContext;

    /**
     * Bitmaps for local markers, keyed by MarkerData, so lookups depend on MarkerData's equals and
     * hashCode; entries are only added, never removed, in this class.
     */
    private HashMap<MarkerData, Bitmap> mMarkerCacheList = new HashMap<MarkerData, Bitmap>();

    /**
     * Keeps the application context rather than the passed one, so views inflated and held here do
     * not keep an Activity alive.
     */
    public NewMarkerBitmapFactory(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 创建mapicon类型 MarkerViewHolder
     */
    private MarkerViewHolder createViewHolder() {
        if (InstrumentAPI.support($surgeonFlag, "6")){
            return (MarkerViewHolder)$surgeonFlag.surgeon$dispatch("6",new Object[] {this});
        }
        // Default holder, also used for icon-only markers and for mix types other than left-right.
        return new NormalViewHolder(mContext);
    }

    /**
     * 根据展示类型创建 MarkerViewHolder，并按选中状态缩放、设置anchor
     */
    private MarkerViewHolder createViewHolder(MarkerData data) {
        if (InstrumentAPI.support($surgeonFlag, "2")){
            return (MarkerViewHolder)$surgeonFlag.surgeon$dispatch("2",new Object[] {this,data});
        }
        MarkerViewHolder viewHolder;
        // Style "2" gives a pure text holder, style "1" an icon-only holder, and any other style,
        // including null, falls to the mix-type choice; calling equals on the constant keeps a
        // null style from throwing.
        if (TYPE_NO_IMAGE.equals(data.getStyle())) {
            viewHolder = createPureTextViewHolder();
        } else if (TYPE_ONLY_IMAGE.equals(data.getStyle())) {
            viewHolder = createOnlyImageViewHolder();
        } else {
            viewHolder = createMixTypeViewHolder(data);
        }
        // Zooming comes first so getMarkerAnchor is computed for the selected or unselected size
        // that the view will actually be rendered at.
        viewHolder.zoomSize(data.isSelect());
        data.setAnchor(viewHolder.getMarkerAnchor(data.isSelect()));
        return viewHolder;
    }

    /**
     * 纯文字类型 MarkerViewHolder
     */
    private MarkerViewHolder createPureTextViewHolder() {
        if (InstrumentAPI.support($surgeonFlag, "5")){
            return (MarkerViewHolder)$surgeonFlag.surgeon$dispatch("5",new Object[] {this});
        }
        return new PureTextViewHolder(mContext);
    }

    /**
     * 只展示图标的 MarkerViewHolder，隐藏标题
     */
    private MarkerViewHolder createOnlyImageViewHolder() {
        if (InstrumentAPI.support($surgeonFlag, "3")){
            return (MarkerViewHolder)$surgeonFlag.surgeon$dispatch("3",new Object[] {this});
        }
        MarkerViewHolder viewHolder = createViewHolder();
        // Icon-only markers hide the title so it takes no space in the measured bitmap.
        viewHolder.mTvSmallTitle.setVisibility(View.GONE);
        return viewHolder;
    }

    /**
     * 左右结构使用 MixViewHolder，其余使用默认 MarkerViewHolder
     */
    private MarkerViewHolder createMixTypeViewHolder(MarkerData data) {
        if (InstrumentAPI.support($surgeonFlag, "4")){
            return (MarkerViewHolder)$surgeonFlag.surgeon$dispatch("4",new Object[] {this,data});
        }
        // Mix type "2" is the left-right layout; "1", null or any other value uses the default
        // holder.
        if (MIX_TYPE_LEFT_RIGHT.equals(data.getMixType())) {
            return new MixViewHolder(mContext);
        }
        return createViewHolder();
    }

    /**
     * 选中状态的 MarkerViewHolder，复用同一个实例
     */
    private MarkerViewHolder getSelectedMarkerHolder() {
        if (InstrumentAPI.support($surgeonFlag, "11")){
            return (MarkerViewHolder)$surgeonFlag.surgeon$dispatch("11",new Object[] {this});
        }
        // Inflated once and reused; the icon and title views are looked up only on this first
        // build.
        if (mSelectedViewHolder == null) {
            mSelectedViewHolder = new MarkerViewHolder();
            mSelectedViewHolder.view = (RelativeLayout) View.inflate(mContext, R.layout.destination_poi_map_selected_marker, null);
            mSelectedViewHolder.mIvIcon = (ImageView) mSelectedViewHolder.view.findViewById(R.id.destination_poi_map_marker_icon);
            mSelectedViewHolder.mTvSmallTitle = (TextView) mSelectedViewHolder.view.findViewById(R.id.tv_poi_small_title);
        }
        // Resets the icon to transparent and visible on every call, since the previous load may
        // have left another image in this shared view.
        mSelectedViewHolder.mIvIcon.setImageResource(R.drawable.transparent);
        mSelectedViewHolder.mIvIcon.setVisibility(View.VISIBLE);
        return mSelectedViewHolder;
    }

    /**
     * 根据类型获取图标资源，类型为空时返回-1
     */
    private int getMarkerIconResIdByType(MarkerData data) {
        if (InstrumentAPI.support($surgeonFlag, "10")){
            return (Integer)$surgeonFlag.surgeon$dispatch("10",new Object[] {this,data});
        }
        String type = data.getType();
        // A null or empty type returns -1, which callers read as "keep the holder's own icon", and
        // also keeps the switch from throwing on null.
        if (TextUtils.isEmpty(type)) {
            return -1;
        }
        // Matching is case-sensitive, so "PLAY" hits TYPE_PLAY while "play" falls to the default
        // icon.
        switch (type) {
            case TYPE_ENTRANCE:
                return R.drawable.map_entrance_icon;
            case TYPE_TICKET:
                return R.drawable.map_ticket_icon;
            case TYPE_TOILET:
                return R.drawable.map_toilet_icon;
            case TYPE_SHOPPING:
                return R.drawable.map_shopping_icon;
            case TYPE_COMMUNICATION:
                return R.drawable.map_communication_icon;
            case TYPE_FOOD:
                return R.drawable.map_restaurant_icon;
            case TYPE_FUN:
                return R.drawable.map_activity_icon;
            case TYPE_PLAY:
                return R.drawable.map_play_icon;
            // Cities get a transparent icon, so only their title shows.
            case TYPE_CITY:
                return R.drawable.transparent;
            case TYPE_PARK:
                return R.drawable.map_park_icon;
            case TYPE_PIER:
                return R.drawable.map_pier_icon;
            case TYPE_HOTEL:
                return R.drawable.map_hotel_icon;
            case TYPE_OTHER:
                return R.drawable.map_other_icon;
            case TYPE_SCENE:
                return R.drawable.map_scenic_icon;
            case TYPE_SERVICE:
                return R.drawable.map_service_icon;
            // Types without a case, such as TYPE_ACTIVITY, TYPE_COUNTRY or any unknown string, get
            // the default icon.
            default:
                return R.drawable.map_default_icon;
        }
    }

    /**
     * 生成bitmap
     */
    private Bitmap createBitmapFromView(View view) {
        if (InstrumentAPI.support($surgeonFlag, "9")){
            return (Bitmap)$surgeonFlag.surgeon$dispatch("9",new Object[] {this,view});
        }
        if (view != null) {
            try {
                // Clears any drawing cache left from an earlier render, which matters for the
                // reused selected holder.
                view.destroyDrawingCache();
                // UNSPECIFIED lets the detached view take its natural content size, then layout
                // places it at that size before the cache is drawn.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.buildDrawingCache();
                // 内存不足时，使用低一级的模式来生成bitmap
                try {
                    // Copies the drawing cache so the returned bitmap is independent of the view's
                    // cache, which is destroyed on the next render.
                    return view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                } catch (OutOfMemoryError e) {
                    UniApi.c().w(TAG, e);
                    // ARGB_4444 uses 2 bytes per pixel instead of 4, so a 100x120 marker needs
                    // 24,000 bytes instead of 48,000.
                    return view.getDrawingCache().copy(Bitmap.Config.ARGB_4444, false);
                }
            } catch (Throwable e) {
                UniApi.c().w(TAG, e);
            }
        }
        // Null view or any failure while measuring, drawing or copying ends here with null, which
        // callers treat as "no bitmap".
        return null;
    }

    /**
     * 清除引用VIEW，防止内存泄露
     */
    public void clearPoiViewHolder() {
        if (InstrumentAPI.support($surgeonFlag, "14")){
            $surgeonFlag.surgeon$dispatch("14",new Object[] {this});
            return;
        }
        mPoiInfoViewHolder = null;
    }

    /**
     * 支持动态缩放
     */
    @Override
    public Bitmap createMarkerBitmap(MarkerData data) {
        if (InstrumentAPI.support($surgeonFlag, "1")){
            return (Bitmap)$surgeonFlag.surgeon$dispatch("1",new Object[] {this,data});
        }
        // Null data yields no bitmap and no anchor change.
        if (data == null) {
            return null;
        }
        //设置anchor坐标
        if (TYPE_NO_IMAGE.equals(data.getStyle())) {
            data.setAnchor(new Float[]{0.5f, 1f});
        } else if (TYPE_ONLY_IMAGE.equals(data.getStyle())) {
            data.setAnchor(new Float[]{0.5f, 0.5f});
        } else if (MIX_TYPE_LEFT_RIGHT.equals(data.getMixType())) {
            if (data.isSelect()) {
                data.setAnchor(new Float[]{0.1f, 1f});
            } else {
                data.setAnchor(new Float[]{0.1f, 1f});
            }
        } else {
            data.setAnchor(new Float[]{0.5f, 0.5f});
        }

        // A hit returns the stored bitmap without touching any view.
        Bitmap bitmap = mMarkerCacheList.get(data);
        if (bitmap != null) {
            return bitmap;
        }
        //初始化ViewHolder
        MarkerViewHolder viewHolder;
        // On a miss createViewHolder(data) replaces the anchor set above with the holder's
        // getMarkerAnchor value for the current selection state.
        viewHolder = createViewHolder(data);
        //------------------
        //设置网络图片
        //------------------
        if (data.isNetMarker()) {
            // Network markers show a placeholder here; the real image is applied later through
            // updateNetMarkerBitmap.
            viewHolder.mIvIcon.setVisibility(View.VISIBLE);
            viewHolder.mIvIcon.setImageResource(R.drawable.common_map_marker_net_default);
        }
        //------------------
        //按类型设置图标
        //------------------
        else {
            // Restores title visibility for styles that show it, since the holder may have hidden
            // it.
            if (!TYPE_ONLY_IMAGE.equals(data.getStyle())) {
                viewHolder.mTvSmallTitle.setVisibility(View.VISIBLE);
            }
            int resId = getMarkerIconResIdByType(data);
            // On -1 the holder keeps whatever icon its layout already has.
            if (resId != -1){
                viewHolder.mIvIcon.setImageResource(resId);
            }
        }
        //------------------
        //设置title
        //------------------
        if (!TextUtils.isEmpty(data.getPoiTitle()) && viewHolder.mTvSmallTitle != null && !TYPE_ONLY_IMAGE.equals(data.getStyle())) {
            viewHolder.mTvSmallTitle.setText(data.getPoiTitle());
        }
        // Only a holder exposing mSubTitle reaches this cast, and its size is recomputed from both
        // title and subtitle before rendering.
        if (!TextUtils.isEmpty(data.getSubTitle()) && viewHolder.mSubTitle != null) {
            ((MixViewHolder) viewHolder).resizeViewHolderWithContent(data.getPoiTitle(), data.getSubTitle());
        }

        bitmap = createBitmapFromView(viewHolder.view);
        // Failed renders are not cached, so the next call with equal data tries again.
        if (bitmap != null) {
            mMarkerCacheList.put(data, bitmap);
        }
        return bitmap;
    }

    @Override
    public Bitmap getMarkerBitmapFromCache(String cacheKey) {
        if (InstrumentAPI.support($surgeonFlag, "7")){
            return (Bitmap)$surgeonFlag.surgeon$dispatch("7",new Object[] {this,cacheKey});
        }
        // Null or empty keys return null without a lookup.
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        WeakReference<Bitmap> bitmapWeakReference = mNetMarkerCacheList.get(cacheKey);
        // Returns null both when the path was never cached and when the weakly held bitmap has
        // already been collected.
        if (bitmapWeakReference != null && bitmapWeakReference.get() != null) {
            return bitmapWeakReference.get();
        } else {
            return null;
        }
    }

    /**
     * 获取Poi弹窗
     */
    public View getPoiInfoWindow(String title, String info, View.OnClickListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "12")){
            return (View)$surgeonFlag.surgeon$dispatch("12",new Object[] {this,title,info,listener});
        }
        PoiInfoViewHolder holder;
        // A second hook can supply the holder while the default code below still fills it.
        if (InstrumentAPI.support($surgeonFlag, "13")){
            holder = (PoiInfoViewHolder)$surgeonFlag.surgeon$dispatch("13",new Object[] {this});
        } else {
            if (mPoiInfoViewHolder == null) {
                mPoiInfoViewHolder = new PoiInfoViewHolder();
                mPoiInfoViewHolder.view = (FrameLayout) View.inflate(mContext, R.layout.destination_poi_map_poi_info_window, null);
                mPoiInfoViewHolder.mTvTitle = (TextView) mPoiInfoViewHolder.view.findViewById(R.id.destination_poi_map_poi_info_window_title);
                mPoiInfoViewHolder.mTvInfo = (TextView) mPoiInfoViewHolder.view.findViewById(R.id.destination_poi_map_poi_info_window_info);
                mPoiInfoViewHolder.mBtn = (TextView) mPoiInfoViewHolder.view.findViewById(R.id.destination_poi_map_poi_info_window_navigation);
            }

            // Clearing the reused views first means a null or empty title or info leaves the field
            // blank instead of showing the previous popup's text.
            mPoiInfoViewHolder.mTvTitle.setText("");
            mPoiInfoViewHolder.mTvInfo.setText("");
            mPoiInfoViewHolder.mBtn.setOnClickListener(null);
            holder = mPoiInfoViewHolder;
        }

        if (!TextUtils.isEmpty(title)) {
            holder.mTvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(info)) {
            holder.mTvInfo.setText(info);
        }
        // The listener is always replaced, so passing null removes the earlier one.
        holder.mBtn.setOnClickListener(listener);

        return holder.view;
    }

    @Override
    public void updateNetMarkerBitmap(final String path, final TripMarker marker) {
        if (InstrumentAPI.support($surgeonFlag, "8")){
            $surgeonFlag.surgeon$dispatch("8",new Object[] {this,path,marker});
            return;
        }
        // Nothing happens without a marker or a path, since the path is both the load source and
        // the cache key.
        if (marker == null || TextUtils.isEmpty(path)) {
            return;
        }
        // A weakly cached bitmap for this path is applied directly, skipping the load.
        Bitmap bitmap = getMarkerBitmapFromCache(path);
        if (bitmap != null) {
            marker.setIcon(bitmap);
            return;
        }

        PhenixCreator creator = Phenix.instance().load(path);
        // The loaded image is cropped to a circle before it reaches the success listener.
        creator.bitmapProcessors(new CropCircleBitmapProcessor());
        creator.succListener(new IPhenixListener<SuccPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                if (InstrumentAPI.support($surgeonFlag, "1")){
                    return (Boolean)$surgeonFlag.surgeon$dispatch("1",new Object[] {this,succPhenixEvent});
                }
                if (marker == null) {
                    return false;
                }
                try {
                    // Both listeners draw into the same shared selected holder, so each result is
                    // rendered to a bitmap before any other load can change that view.
                    MarkerViewHolder viewHolder = getSelectedMarkerHolder();
                    viewHolder.mIvIcon.setImageResource(R.drawable.common_map_marker_net_default);
                    BitmapDrawable drawable = succPhenixEvent.getDrawable();
                    if (null != drawable) {
                        if (drawable instanceof ReleasableBitmapDrawable) {
                            ((ReleasableBitmapDrawable) succPhenixEvent.getDrawable()).k();
                        }
                        viewHolder.mIvIcon.setImageBitmap(drawable.getBitmap());
                    }
                    Bitmap bitmap = createBitmapFromView(viewHolder.view);
                    if (bitmap != null) {
                        // Only successful loads are cached; on failure nothing is stored, so a
                        // later call for the same path loads again.
                        mNetMarkerCacheList.put(path, (new WeakReference<>(bitmap)));
                        marker.setIcon(bitmap);
                    }
                } catch (Throwable e) {
                    UniApi.c().w(TAG, e);
                }
                return true;
            }
        });
        creator.failListener(new IPhenixListener<FailPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                if (InstrumentAPI.support($surgeonFlag, "1")){
                    return (Boolean)$surgeonFlag.surgeon$dispatch("1",new Object[] {this,failPhenixEvent});
                }
                if (marker == null) {
                    return false;
                }
                try {
                    MarkerViewHolder viewHolder = getSelectedMarkerHolder();
                    viewHolder.mIvIcon.setVisibility(View.VISIBLE);
                    viewHolder.mIvIcon.setImageResource(R.drawable.common_map_marker_net_default);
                    // The fallback bitmap shows the default net icon and is set on the marker but
                    // not cached.
                    Bitmap bitmap = createBitmapFromView(viewHolder.view);
                    if (bitmap != null) {
                        marker.setIcon(bitmap);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        creator.n();
    }

    /**
     * Plain holder for the inflated info-window layout and its title, info and button views,
     * filled by getPoiInfoWindow.
     */
    class PoiInfoViewHolder {
        private ViewGroup view;
        private TextView mTvTitle;
        private TextView mTvInfo;
        private TextView mBtn;
    }
}
