/*
 * Shows a sheet of installed map apps and sends the destination from the fragment arguments, plus
 * an optional start point, to the chosen app as a route or marker link. parseData copies the
 * arguments into fields, then initUI either leaves at once or fills a horizontal RecyclerView with
 * one Item per installed app. In the domestic case it leaves at once: to the AMAP_MAP_PACKAGE app
 * if installed, or to a web navigation page if no listed app is installed. Each Item's listener
 * records the tap and calls openMap, which builds a URI, starts the activity and pops this
 * fragment. LocationWithName carries a coordinate pair and a name into the URI builders.
 */
package com.taobao.trip.commonbusiness.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.utils.UIDataTools;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.ut.mini.internal.UTTeamWork;

import mivevan.android.common.utils.CoordUtils;
import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Every path that opens a map also calls popToBack, so the fragment lives only until a choice is
 * made or dismissed.
 */
public class MapNavigationFragment extends TripBaseFragment {
    private static final String TAG = "MapNavigationFragment";


    /**
     * These three package names act as both install-check keys and Item ids; openMap and
     * pknToCtrlName switch on them, so a new app must be added in all three places.
     */
    private static final String AMAP_MAP_PACKAGE = "com.autonavi.minimap";
    private static final String GOOGLE_MAP_PACKAGE = "com.google.android.apps.maps";
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    private RecyclerView mRecyclerView;
    /**
     * Destination coordinates are kept as the raw argument strings and are written into URIs as
     * given, unless convertHkMoTwCoord changes them.
     */
    private String mLat;
    private String mLon;
    private String mAddress;
    private String mCity;
    private String mAppName;
    /**
     * Optional start point; when either start coordinate is empty, the route builders fall back to
     * destination-only or marker forms.
     */
    private String mSLat;
    private String mSLon;
    private String mSName;
    /**
     * Only when false does initUI try onHandleAMap, which may bypass the chooser entirely.
     */
    private boolean isInternational = false;
    /**
     * Any non-empty value turns off convertHkMoTwCoord, and the value "1" makes baiduDirectionUri
     * declare wgs84 instead of gcj02.
     */
    private String mLngLatType;
    /**
     * The value "hotel" with no usable start point makes both the AMAP and Baidu builders emit a
     * marker link instead of a route.
     */
    private String mSourceFrom;
    /**
     * Sent as sourceApplication or src when the map is opened automatically; openAMap fires an
     * extra tracking event only for this value.
     */
    private final static String BUSINESS_GROWTH = "growth_feizhu";
    private static final String COORD_TYPE_WGS84 = "wgs84";
    private static final String COORD_TYPE_GCJ02 = "gcj02";

    private static final String AMAP_SCHEME = "amapuri://route/plan/?";
    private static final String BAIDU_SCHEME = "baidumap://map/direction?";
    private static final String AMAP_SCHEME_POI = "androidamap://viewMap?";
    private static final String BAIDU_SCHEME_POI = "baidumap://map/marker?";


    /**
     * Returns the context of the inflated root view, so it is null until onCreateView has run;
     * every UI helper here relies on that order.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    private Context mContext;
    private View mRootView;
    private ItemAdapter mAdapter;

    private LinearLayout mContainer;

    @Override
    protected String getPageSpmCnt() {
        // Page id; its "181.8972944" prefix is reused to build the per-app control ids in
        // onBindViewHolder and getMapClickLink.
        return "181.8972944.0.0";
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        UTTeamWork.getInstance().startExpoTrack(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the host app's display label for use as the source name in map URIs; if lookup
        // fails, mAppName stays null and StringBuilder writes it as the text "null".
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            mAppName = getContext().getResources().getString(packageInfo.applicationInfo.labelRes);
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        // Arguments must be read before initUI, because initUI can open a map immediately using
        // these fields.
        parseData();
        initUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.commbiz_map_navigation, container, false);
        mContext = mRootView.getContext();
        return mRootView;
    }

    /**
     * Each field is set only when its key is present, so missing keys leave strings null and
     * isInternational false; no argument is validated or parsed here.
     */
    private void parseData() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        if (bundle.containsKey("sname")) {
            mSName = bundle.getString("sname");
        }
        if (bundle.containsKey("slat")) {
            mSLat = bundle.getString("slat");
        }
        if (bundle.containsKey("slon")) {
            mSLon = bundle.getString("slon");
        }
        if (bundle.containsKey("lat")) {
            mLat = bundle.getString("lat");
        }
        if (bundle.containsKey("lon")) {
            mLon = bundle.getString("lon");
        }
        if (bundle.containsKey("address")) {
            mAddress = bundle.getString("address");
        }
        if (bundle.containsKey("city")) {
            mCity = bundle.getString("city");
        }
        if (bundle.containsKey("isInternational")) {
            isInternational = bundle.getBoolean("isInternational");
        }
        if(bundle.containsKey("lngLatType")){
            mLngLatType = bundle.getString("lngLatType",null);
        }
        if(bundle.containsKey("sourceFrom")){
            mSourceFrom = bundle.getString("sourceFrom",null);
        }
    }

    /**
     * The app list is built first because onHandleAMap needs it to decide whether any map app is
     * installed at all.
     */
    private void initUI() {
        List<Item> mapAppList = getMapAppList();
        if(!isInternational){
            // On true a map or web page is already opening and popToBack was called, so none of
            // the sheet views are wired.
            if(onHandleAMap(mapAppList)){
                return;
            }
        }

        mContainer = (LinearLayout) mRootView.findViewById(R.id.commbiz_map_navigation_container);
        mRootView.findViewById(R.id.commbiz_map_navigation_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popToBack();
            }
        });

        // The list is created in code and appended to the layout's container, laid out
        // horizontally so icons sit in a row.
        mRecyclerView = new RecyclerView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRecyclerView.setLayoutParams(layoutParams);
        mContainer.addView(mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new ItemAdapter();
        // getMapAppList never returns null, but the guard keeps the adapter from holding a null
        // list.
        mAdapter.mItems = mapAppList == null ? new ArrayList<>() : mapAppList;
        mRecyclerView.setAdapter(mAdapter);
        // Tapping anywhere outside a cell dismisses the sheet.
        mRootView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                popToBack();
            }
        });

        // Reached mainly in the international case, since the domestic path already handled an
        // empty list by opening the web page.
        if (mAdapter.getItemCount() < 1) {
            mRootView.setVisibility(View.VISIBLE);
            toast("亲，请安装地图类应用", Toast.LENGTH_LONG);
            popToBack();
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        // The measured height is used as the starting Y offset, so the panel slides up from one
        // full panel height below its resting place over 400 ms while the background fades in.
        mRootView.measure(-1, -1);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, mRootView.getMeasuredHeight(), 0);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(400);
        mRootView.findViewById(R.id.commbiz_map_navigation_layout).startAnimation(translateAnimation);
        mRootView.findViewById(R.id.commbiz_map_navigation_layout_bg).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in));
    }

    /**
     * Backed by the Item list from getMapAppList; each row cell gets its text, icon and click
     * listener straight from its Item.
     */
    public class ItemAdapter extends RecyclerView.Adapter<TopHolder> {

        private List<Item> mItems = Collections.emptyList();

        ItemAdapter() {

        }

        @Override
        public TopHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Every holder wraps a bare LinearLayout; TopHolder adds the actual cell layout, icon
            // and title to it.
            return new TopHolder(new LinearLayout(viewGroup.getContext()));
        }

        @Override
        public void onBindViewHolder(TopHolder viewHolder, int position) {
            Item item = mItems.get(position);
            viewHolder.title.setText(item.getTitle());
            viewHolder.icon.setImageDrawable(item.getIcon());
            viewHolder.layout.setOnClickListener(item.getListener());
            // For the id "com.baidu.BaiduMap" the exposure control id becomes
            // "181.8972944.navi.baidu", matching the id used for the click in getMapClickLink.
            String ctrl = "181.8972944.navi." + pknToCtrlName(item.id);
            UniApi.g().trackExposure(ctrl,viewHolder.itemView,null);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

    }

    /**
     * Builds one cell entirely in code: a vertical layout holding a 38 dp icon above a single-line
     * centered title.
     */
    class TopHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageView icon;
        private TextView title;

        TopHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each cell is a fifth of the screen width, so on a 1080 px screen a cell is 216 px
            // and up to five apps fit without scrolling.
            layoutParams.width = UIDataTools.getScreenWidth(MapNavigationFragment.this.getContext()) / 5;
            layout = new LinearLayout(itemView.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(layoutParams);

            icon = new ImageView(itemView.getContext());
            // The icon size and margins are converted from dp to pixels so the cell looks the same
            // across screen densities.
            layoutParams = new LinearLayout.LayoutParams(UIDataTools.dip2px(itemView.getContext(), 38), UIDataTools.dip2px(itemView.getContext(), 38));
            ((LinearLayout.LayoutParams)layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
            ((LinearLayout.LayoutParams)layoutParams).bottomMargin = UIDataTools.dip2px(MapNavigationFragment.this.getContext(), 4);
            ((LinearLayout.LayoutParams)layoutParams).topMargin = UIDataTools.dip2px(MapNavigationFragment.this.getContext(), 10);
            icon.setLayoutParams(layoutParams);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(icon);

            title = new TextView(itemView.getContext());
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            title.setLayoutParams(layoutParams);
            title.setMaxLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.parseColor("#646464"));
            // The size is passed in pixels from dip2px, which makes the text behave like a 14 dp
            // size.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIDataTools.dip2px(MapNavigationFragment.this.getContext(), 14));
            title.setPadding(0, 0, 0, UIDataTools.dip2px(MapNavigationFragment.this.getContext(), 10));
            layout.addView(title);
            ((LinearLayout) itemView).addView(layout);
        }

    }

    /**
     * Returns true when it has already opened something: the installed AMAP_MAP_PACKAGE app,
     * tagged with BUSINESS_GROWTH, or, when no listed map app is installed, the web navigation
     * page.
     */
    private boolean onHandleAMap(List<Item> items){
        PackageInfo aMapInfo = getPackageInfo(getActivity(), AMAP_MAP_PACKAGE);
        if (aMapInfo != null) {
            openAMap(BUSINESS_GROWTH);
            return true;
        } else if (items == null || items.size() == 0) {
            openH5AMap();
            return true;
        }
        return false;
    }

    /**
     * Checks the three packages in a fixed order, so cells always appear as AMAP, Google, Baidu,
     * skipping any not installed; the result may be empty but never null.
     */
    private List<Item> getMapAppList() {
        ArrayList<Item> uriList = new ArrayList<>();

        PackageManager packageManager = getActivity().getPackageManager();

        PackageInfo autoNaviInfo = getPackageInfo(getActivity(), "com.autonavi.minimap");//高德
        if (autoNaviInfo != null) {
            Item item = new Item();
            item.setId("com.autonavi.minimap");
            // Title and icon come from the installed app's own label and icon, so they follow the
            // device language and the app's branding.
            item.setTitle(packageManager.getApplicationLabel(autoNaviInfo.applicationInfo).toString());
            item.setIcon(packageManager.getApplicationIcon(autoNaviInfo.applicationInfo));
            item.setListener(getMapClickLink("com.autonavi.minimap"));
            uriList.add(item);
        }

        PackageInfo googleInfo = getPackageInfo(getActivity(), "com.google.android.apps.maps");//Google地图
        if (googleInfo != null) {
            Item item = new Item();
            item.setId("com.google.android.apps.maps");
            item.setTitle(packageManager.getApplicationLabel(googleInfo.applicationInfo).toString());
            item.setIcon(packageManager.getApplicationIcon(googleInfo.applicationInfo));
            item.setListener(getMapClickLink("com.google.android.apps.maps"));
            uriList.add(item);
        }

        PackageInfo baiduInfo = getPackageInfo(getActivity(), "com.baidu.BaiduMap");//百度地图
        if (baiduInfo != null) {
            Item item = new Item();
            item.setId("com.baidu.BaiduMap");
            item.setTitle(packageManager.getApplicationLabel(baiduInfo.applicationInfo).toString());
            item.setIcon(packageManager.getApplicationIcon(baiduInfo.applicationInfo));
            item.setListener(getMapClickLink("com.baidu.BaiduMap"));
            uriList.add(item);
        }
        return uriList;
    }

    /**
     * Maps a package name to the short name used in tracking ids; any other package gives
     * "default".
     */
    String pknToCtrlName(String id){
        switch (id){
            case BAIDU_MAP_PACKAGE:
                return "baidu";
            case GOOGLE_MAP_PACKAGE:
                return "google";
            case AMAP_MAP_PACKAGE:
                return "amap";
        }
        return "default";
    }

    /**
     * The package is captured per listener, so one factory serves all cells; the tap is recorded
     * before the map opens.
     */
    private View.OnClickListener getMapClickLink(final String pkn) {
        return new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String ctrlName = pknToCtrlName(pkn);
                String ctrlSpm = "181.8972944.navi." + ctrlName;
                UniApi.g().uploadClickProps(v,ctrlName,null,ctrlSpm);
                openMap(pkn);
            }
        };
    }

    /**
     * Null or empty names and packages outside the three constants do nothing, and the sheet stays
     * open.
     */
    private void openMap(String pnk) {
        if (!TextUtils.isEmpty(pnk)) {
            switch (pnk) {
                case GOOGLE_MAP_PACKAGE:
                    openGoogleMap();
                    break;
                case BAIDU_MAP_PACKAGE:
                    openBaiduMap();
                    break;
                case AMAP_MAP_PACKAGE:
                    openAMap(mAppName);
                    break;
            }
        }
    }

    /**
     * Unlike the AMAP path, coordinates here are not passed through convertHkMoTwCoord.
     */
    private void openGoogleMap() {
        Intent intent = null;
        try {
            if((!TextUtils.isEmpty(mSLat) && !TextUtils.isEmpty(mSLon))) {//有起点坐标时按起终点规划路线。
                intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("http://maps.google.cn/maps?saddr=" + mSLat + "," + mSLon + "&daddr=" +mLat + "," + mLon));
                intent.setClassName(GOOGLE_MAP_PACKAGE, "com.google.android.maps.MapsActivity");
            }else {//当起点坐标为空时直接采用原生方式，让google自己去定位。
                intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("google.navigation:q="+mLat+","+mLon));//创建路径规划
                intent.setPackage(GOOGLE_MAP_PACKAGE);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        // Closes the sheet right after launching; a launch failure is not caught here.
        startActivity(intent);
        popToBack();
    }

    /**
     * Returns null when the package is not installed; the NameNotFoundException is only logged, so
     * callers treat null as not installed.
     */
    private PackageInfo getPackageInfo(final Context context, final String pnk) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pnk, 0);
        } catch (PackageManager.NameNotFoundException e) {
            UniApi.c().w(TAG, e);
        }
        return packageInfo;
    }

    /**
     * Builds a route, or a marker under the hotel rule, for the AMAP_MAP_PACKAGE app; bizCode is
     * written into the URI as sourceApplication.
     */
    private void openAMap(String bizCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(AMAP_MAP_PACKAGE);
        // Both points go through convertHkMoTwCoord; index 0 is the latitude and index 1 the
        // longitude.
        String[] latLng = convertHkMoTwCoord(mLat,mLon);
        String dest_latitude =  latLng[0];
        String dest_longitude = latLng[1];
        String dest_location_name = mAddress;

        latLng = convertHkMoTwCoord(mSLat,mSLon);
        String start_latitude =  latLng[0];
        String start_longitude = latLng[1];
        String start_location_name = mSName;

        LocationWithName start = null;
        LocationWithName destination = new LocationWithName(dest_latitude,dest_longitude,dest_location_name);
        // The start point is included only when both converted coordinates are non-empty; a start
        // name alone is dropped.
        boolean hasStartPosition = !TextUtils.isEmpty(start_latitude) && !TextUtils.isEmpty(start_longitude);

        if (hasStartPosition) {
            start = new LocationWithName(start_latitude, start_longitude, start_location_name);
        }
        Uri uri = amapDirectionUri(start,destination,bizCode);
        intent.setData(uri);
        // Only the automatic open from onHandleAMap passes BUSINESS_GROWTH; a tap in the sheet
        // passes mAppName and records no event here.
        if(TextUtils.equals("growth_feizhu",bizCode)){
            HashMap<String,String> param = new HashMap<>();
            param.put("url",uri.toString());
            UniApi.g().trackCommitEvent("Navigation_AMap",null,param);
        }
        startActivity(intent);
        popToBack();
    }


    /**
     * Both LocationWithName objects are always built, even from null fields; baiduDirectionUri
     * decides from their contents which link form to use. Coordinates are not converted on this
     * path.
     */
    private void openBaiduMap() {
        Intent i1 = new Intent();
        String start_latitude =  mSLat;
        String start_longitude = mSLon;
        String start_name = mSName;
        String dest_latitude = mLat;
        String dest_longitude = mLon;
        String dest_name= mAddress;
        LocationWithName start = new LocationWithName(start_latitude,start_longitude,start_name);
        LocationWithName destination = new LocationWithName(dest_latitude,dest_longitude,dest_name);
        Uri uri = baiduDirectionUri(start,destination);
        i1.setData(uri);
        startActivity(i1);
        popToBack();
    }

    private Uri amapDirectionUri(LocationWithName start,LocationWithName destination,String package_name){
        // openAMap always passes a destination, so the null return is not reached from the code
        // shown.
        if(destination == null){
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Under the hotel rule the marker form is used, showing the destination as a named point
        // instead of planning a route.
        if(isNeedJumpToAMapPoi(start)){
            stringBuilder.append(AMAP_SCHEME_POI).append("sourceApplication=").append(package_name);
            stringBuilder.append("&poiname=").append(Uri.encode(destination.name)).append("&lat=").append(destination.latitude).append("&lon=").append(destination.longitude);
            stringBuilder.append("&dev=").append(0);
        }else {
            stringBuilder.append(AMAP_SCHEME).append("sourceApplication=").append(package_name);
            if (start != null) {
                stringBuilder.append("&").append(LocationWithName.buildQuery(start, true));
            }
            stringBuilder.append("&").append(LocationWithName.buildQuery(destination, false));
            stringBuilder.append("&t=").append(0);
        }
        return Uri.parse(stringBuilder.toString());
    }

    /**
     * Returns null when the destination has neither a coordinate pair nor a name. Otherwise it
     * picks a marker link under the hotel rule, or a direction link with or without origin.
     */
    private Uri baiduDirectionUri(LocationWithName start,LocationWithName destination){
        if(destination == null || !destination.hasLocationInfo()){
            return null;
        }
        // A start with only a name still counts, because hasLocationInfo accepts a name alone.
        boolean hasStartPosition = start != null && start.hasLocationInfo();
        // A null or any other value of mLngLatType gives gcj02; only "1" gives wgs84.
        String coord_type = "1".equals(mLngLatType) ? COORD_TYPE_WGS84 : COORD_TYPE_GCJ02;
        StringBuilder stringBuilder;
        if(isNeedJumpToAMapPoi(start)){
            stringBuilder = new StringBuilder().append(BAIDU_SCHEME_POI).append("location=").append(destination.latitude).append(",").append(destination.longitude);
            stringBuilder.append("&title=").append(Uri.encode(destination.name)).append("&coord_type=").append(coord_type).append("&src=").append(mAppName);
        }else {
            if (hasStartPosition) {
                // describe gives values such as "name:A|latlng:30.1,120.2" for origin and
                // destination.
                stringBuilder = new StringBuilder().append(BAIDU_SCHEME).append("origin=").append(LocationWithName.describe(start));
                stringBuilder.append("&destination=").append(LocationWithName.describe(destination)).append("&coord_type=").append(coord_type).append("&src=").append(mAppName);
            } else {
                stringBuilder = new StringBuilder().append(BAIDU_SCHEME).append("destination=").append(LocationWithName.describe(destination));
                stringBuilder.append("&coord_type=").append(coord_type).append("&src=").append(mAppName);
            }
        }
        return Uri.parse(stringBuilder.toString());
    }

    /**
     * Fallback when no map app is installed: builds a web navigation link and opens it inside the
     * host app through NavHelper.
     */
    private void openH5AMap() {
        String[] latLng = convertHkMoTwCoord(mLat,mLon);
        String dest_latitude =  latLng[0];
        String dest_longitude = latLng[1];
        String dest_location_name = mAddress;

        latLng = convertHkMoTwCoord(mSLat,mSLon);
        String start_latitude =  latLng[0];
        String start_longitude = latLng[1];
        String start_location_name = mSName;
        // The start is always included, even when its fields are null; those values are then
        // written into the from parameter as text.
        LocationWithName start = new LocationWithName(start_latitude,start_longitude,start_location_name);
        LocationWithName destination = new LocationWithName(dest_latitude,dest_longitude,dest_location_name);
        Uri.Builder aMapH5UriBuilder = Uri.parse("https://uri.amap.com/navigation").buildUpon();
        // This link orders each point as longitude, latitude, name, the reverse of the scheme
        // links; appendQueryParameter encodes the whole value.
        aMapH5UriBuilder.appendQueryParameter("from",start.longitude + "," +start.latitude + "," + start.name);
        aMapH5UriBuilder.appendQueryParameter("to",destination.longitude + "," +destination.latitude + "," + destination.name);
        aMapH5UriBuilder.appendQueryParameter("src",BUSINESS_GROWTH);
        String aMapH5Uri = aMapH5UriBuilder.toString();
        HashMap<String,String> param = new HashMap<>();
        param.put("url",aMapH5Uri);
        UniApi.g().trackCommitEvent("Navigation_AMap_H5",null,param);
        NavHelper.openPage(getActivity(),aMapH5Uri,null);
        popToBack();
    }

    /**
     * Returns the inputs unchanged when mLngLatType is set. Otherwise it parses both strings and,
     * if either fails to parse (null, empty or non-numeric), also keeps the originals. Converted
     * values are written back with String.valueOf, so 22.3 stays "22.3" but an integer result
     * gains a ".0".
     */
    private String[] convertHkMoTwCoord(String latitude,String longitude){
        if(isNotNeedConvertCoord()){
            return new String[]{latitude,longitude};
        }
        try {
            double lat = Double.parseDouble(latitude);
            double lng = Double.parseDouble(longitude);
            double[] latlng = convertHkMoTwCoord(lat,lng);
            latitude = String.valueOf(latlng[0]);
            longitude = String.valueOf(latlng[1]);
        }catch (Exception e){
            // 坐标无法解析时保留原值
        }
        return new String[]{latitude,longitude};
    }

    /**
     * Returns the result of CoordUtils.a only when CoordUtils.b is true and CoordUtils.c is false;
     * otherwise the input pair is returned as is.
     */
    private double[] convertHkMoTwCoord(double lat,double lng){
        if (CoordUtils.b(lat, lng) && !CoordUtils.c(lat, lng)){
            return CoordUtils.a(lat, lng);
        }
        return new double[]{lat,lng};
    }

    /**
     * True only when the source is exactly "hotel" and the start is missing or lacks either
     * coordinate; the start name does not matter.
     */
    private boolean isNeedJumpToAMapPoi(LocationWithName startLocation) {
        return TextUtils.equals("hotel", mSourceFrom) && (startLocation == null || TextUtils.isEmpty(startLocation.latitude) || TextUtils.isEmpty(startLocation.longitude));
    }

    /**
     * Any non-empty coordinate type turns off conversion, including the value "1" that
     * baiduDirectionUri reads as wgs84.
     */
    private boolean isNotNeedConvertCoord(){
        return !TextUtils.isEmpty(mLngLatType);
    }

    /**
     * Plain holder of string coordinates and a display name; the static helpers turn it into the
     * query fragments for the map links.
     */
    public static class LocationWithName{

        public LocationWithName(String latitude, String longitude, String name) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
        }

        private String latitude;
        private String longitude;
        private String name;

        /**
         * Returns "" when there is neither a coordinate pair nor a name. The name is URI-encoded
         * and the coordinates are appended raw, so ("Hotel", "30", "120") gives
         * "name:Hotel|latlng:30,120".
         */
        static String describe(LocationWithName locationWithName) {
            if (locationWithName == null || !locationWithName.hasLocationInfo()) {
                return "";
            }
            StringBuilder b = new StringBuilder();
            if (!TextUtils.isEmpty(locationWithName.name)) {
                b.append("name:").append(Uri.encode(locationWithName.name));
            }
            if(!TextUtils.isEmpty(locationWithName.latitude) && !TextUtils.isEmpty(locationWithName.longitude)){

                b.append("|").append("latlng:").append(locationWithName.latitude).append(",").append(locationWithName.longitude);
            }
            return b.toString();
        }


        /**
         * isMe picks the "s" prefix for a start and "d" for a destination. Coordinates are written
         * only as a pair, and each pair adds its own dev=0, so a start with name "A" and no
         * coordinates gives just "sname=A".
         */
        static String buildQuery(LocationWithName locationWithName, boolean isMe) {
            StringBuilder b = new StringBuilder();
            String str = isMe ? "s" : "d";
            if (!TextUtils.isEmpty(locationWithName.name)) {
                b.append(str).append("name=").append(Uri.encode(locationWithName.name));
            }
            if(!TextUtils.isEmpty(locationWithName.latitude) && !TextUtils.isEmpty(locationWithName.longitude)){
                b.append("&").append(str).append("lat=").append(locationWithName.latitude);
                b.append("&").append(str).append("lon=").append(locationWithName.longitude);
                b.append("&dev=0");
            }
            return b.toString();
        }

        /**
         * A point is usable with a full coordinate pair or with just a name; one coordinate alone
         * does not count.
         */
        private boolean hasLocationInfo() {
            return (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) || (!TextUtils.isEmpty(name));
        }
    }

    /**
     * One sheet cell: id holds the map package name that pknToCtrlName and the click listener key
     * on, and title and icon come from the installed app.
     */
    public class Item implements Serializable {
        private String id;
        private String pkn;
        private Drawable icon;
        private String title;
        private View.OnClickListener listener;

        public Item() {

        }

        public Item(int iconResId, String title, Drawable icon) {
            this.id = id;
            this.title = title;
            this.icon = icon;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public String getPkn() {
            return pkn;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public void setPkn(String pkn) {
            this.pkn = pkn;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
