/*
 * Shows a card of recommended routes in a horizontal scroll row with a custom scroll bar, driven
 * by a RecommendRS passed to setData. render checks the data and fills in the title, colours and
 * route items. It also wires two clicks: the city label opens a city dialog, and the title icon
 * asks for location and calls loadRecommends. That method sends a network message whose callback
 * parses the reply and calls setData again, so render can run many times on the same instance.
 * Missing data or any failure along the way hides the view.
 */
package com.taobao.trip.train.homenew.view;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.train.homenew.bean.RecommendRS;
import com.taobao.trip.train.homenew.bean.RecommendRouteInfo;
import com.taobao.trip.train.netrequest.LineRecommendNet;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uikit.iconfont.IconFontTextView;

import java.util.List;

public class LineRecommendView extends RelativeLayout {

    /**
     * Kept for inflating items, toasts, permission requests and the dialog.
     */
    private Context context;
    /**
     * Lets anonymous listeners hand this view to the dialog, where plain this would mean the
     * listener.
     */
    private LineRecommendView selfView;
    private View rootView;
    private TextView titleView;
    private IconFontTextView titleIcon;
    private LinearLayout routeContainer;
    private RelativeLayout backgroundLayout;
    private RelativeLayout topLabelLayout;
    private RecommendRS data;
    private HorizontalScrollView scrollView;
    private LineRecommendScrollBar scrollBar;
    private LocationManager locationManager ;
    public LineRecommendView(Context context) {
        this(context, null);
    }

    public LineRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LineRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        selfView = this;
        // If inflating or looking up any child fails, the card is hidden rather than left half
        // built.
        try {
            LayoutInflater.from(context).inflate(R.layout.home_new_line_recommend_view, this);
            titleView = (TextView) findViewById(R.id.line_recommend_title);
            titleIcon = (IconFontTextView) findViewById(R.id.line_recommend_title_icon);
            routeContainer = (LinearLayout) findViewById(R.id.line_recommend_container);
            backgroundLayout = (RelativeLayout) findViewById(R.id.line_recommend_bg);
            topLabelLayout = (RelativeLayout) findViewById(R.id.line_recommend_top_label);
            scrollView = (HorizontalScrollView) findViewById(R.id.line_recommend_hs);
            scrollBar = (LineRecommendScrollBar) findViewById(R.id.line_recommend_scroll_bar);
            // The same object as this, so hiding rootView hides the whole card.
            rootView = (View) this;
            locationManager = LocationManager.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            setVisibility(View.GONE);
        }
    }

    /**
     * Requires API 23 because it calls attachScrollView on the scroll bar.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void render() {
        // Every early return before the loop leaves the old items and listeners in place and only
        // changes visibility.
        if (rootView == null || selfView == null) {
            return;
        }
        if (data == null) {
            rootView.setVisibility(View.GONE);
            return;
        }

        if (routeContainer == null){
            rootView.setVisibility(View.GONE);
            return;
        }

        // A null or empty route list hides the card.
        if (data.getRecommendRouteInfos() == null || data.getRecommendRouteInfos().size() == 0) {
            rootView.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(data.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(data.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        // A colour string that Color.parseColor rejects throws; the catch leaves the previous text
        // colour.
        if (!TextUtils.isEmpty(data.getTitleColor())) {
            try {
                titleView.setTextColor(Color.parseColor(data.getTitleColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            titleView.setTextColor(Color.parseColor("#333333"));
        }

        // The background must be a GradientDrawable; otherwise the cast throws and is caught,
        // leaving the colour unchanged. An empty colour falls back to white.
        if (!TextUtils.isEmpty(data.getBackGroundColor())) {
            try {
                ((GradientDrawable) backgroundLayout.getBackground()).setColor(Color.parseColor(data.getBackGroundColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                ((GradientDrawable) backgroundLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The label is clickable only with more than one departure city and a selected city. The
        // check runs again at click time because the listener reads the data field, which a later
        // setData may have replaced.
        if (topLabelLayout != null && data.getDeptCitys() != null && data.getDeptCitys().size() > 1
                && !TextUtils.isEmpty(data.getSelectCity())) {

            topLabelLayout.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void onSingleClick(View v) {
                    if (topLabelLayout != null && data.getDeptCitys() != null && data.getDeptCitys().size() > 1
                            && !TextUtils.isEmpty(data.getSelectCity())) {
                       new LineRecommendDialog(context, selfView, data.getDeptCitys(), data.getSelectCity()).show();
                    }
                }
            });
        }
        titleIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                try {
                    // With permission already held, location is requested at once; otherwise
                    // permission is asked first, and a grant leads to the same request.
                    if (locationManager.checkLocationPermission()) {
                        locationManager.requestLocation(new LocationChangeListener() {
                            @Override
                            public void onLocationChange(final LocationVO locationVO) {
                                // The located city drives a fresh recommendation request, whose
                                // reply re-renders this view.
                                loadRecommends(locationVO.getCity());
                            }

                            @Override
                            public void onLocationFailed(int i, String s) {
                                Toast.makeText(context, "定位失败，请开启易行的定位权限或手动选择定位", Toast.LENGTH_SHORT).show();
                                // On failure a toast is shown and recommendations still load with
                                // an empty city.
                                loadRecommends("");
                            }
                        });
                    } else {
                        PermissionsHelper.requestPermissionsWithRationale(context, "需要定位权限,请授权", new PermissionsHelper.PermissionCallbacks() {

                            @Override
                            public void onPermissionsGranted(int requestCode, List<String> perms) {
                                locationManager.requestLocation(new LocationChangeListener() {
                                    @Override
                                    public void onLocationChange(final LocationVO locationVO) {
                                        loadRecommends(locationVO.getCity());
                                    }

                                    @Override
                                    public void onLocationFailed(int i, String s) {
                                        Toast.makeText(context, "定位失败，请开启易行的定位权限或手动选择定位", Toast.LENGTH_SHORT).show();
                                        loadRecommends("");
                                    }
                                });
                            }

                            @Override
                            public void onPermissionsDenied(int requestCode, List<String> perms) {
                                Toast.makeText(context, "定位失败，请开启易行的定位权限或手动选择定位", Toast.LENGTH_SHORT).show();
                                loadRecommends("");
                            }
                        }, Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "定位失败，请开启易行的定位权限或手动选择定位", Toast.LENGTH_SHORT).show();
                    loadRecommends("");
                }
            }
        });
        // Clears the items of an earlier render before rebuilding.
        routeContainer.removeAllViews();
        int itemCount=0;
        //所有线路的节点数必须相同，否则隐藏整个模块
        boolean disabled=false;
        // Routes that are null, have no details, or have fewer than four details are skipped and
        // add no item.
        for (int i = 0; i < data.getRecommendRouteInfos().size(); i++) {
            if (data.getRecommendRouteInfos().get(i) == null){
                continue;
            }
            if (data.getRecommendRouteInfos().get(i).getRecommendRouteDetails() == null){
                continue;
            }
            if (data.getRecommendRouteInfos().get(i).getRecommendRouteDetails().size() < 4){
                continue;
            }
            // The detail count of entry 0 sets itemCount. Any kept route with a different count
            // stops the loop and hides the card, e.g. 5 details then 6.
            if(i==0){
                itemCount=data.getRecommendRouteInfos().get(i).getRecommendRouteDetails().size();
            }else if(itemCount!=data.getRecommendRouteInfos().get(i).getRecommendRouteDetails().size()){
                disabled=true;
                break;
            }
            final RecommendRouteInfo info=data.getRecommendRouteInfos().get(i);
            View itemView = createItemView(info);
            // -2 is LayoutParams.WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            // Only the first item added gets a 12 dp left margin.
            if (routeContainer.getChildCount() == 0 ) {
                params.leftMargin = Utils.dip2px(context, 12.0F);
            }
            // The 6 dp right margin goes on the item added when the child count equals the full
            // route count minus one, which is the last item when no route was skipped.
            if (routeContainer.getChildCount() == data.getRecommendRouteInfos().size() - 1 ) {
                params.rightMargin = Utils.dip2px(context, 6.0F);
            }
            itemView.setLayoutParams(params);
            routeContainer.addView(itemView);
        }
        // Items already added stay in the container, but the whole card is hidden.
        if(disabled){
            setVisibility(GONE);
            return;
        }
        // If every route was skipped, nothing is shown.
        if (routeContainer.getChildCount() == 0) {
            rootView.setVisibility(View.GONE);
            return;
        }
        // The bar gets an 8 px height and the full route count, including skipped entries.
        scrollBar.setSize(8,data.getRecommendRouteInfos().size());
        scrollBar.attachScrollView(scrollView);
        rootView.setVisibility(View.VISIBLE);
    }
    /**
     * A null city becomes an empty string. The callback holds this view so the reply can call
     * setData, and any exception while sending is dropped silently.
     */
    private void loadRecommends(final String city) {
        try {
            LineRecommendNet.Request request = new LineRecommendNet.Request();
            request.setDepCity(city == null ? "" : city);
            MTopNetTaskMessage<LineRecommendNet.Request> message = new MTopNetTaskMessage<>(request, LineRecommendNet.Response.class);
            message.setFusionCallBack(new LineRecommendViewCallback(this));
            // The bus is obtained with the application-wide context rather than this view's
            // context.
            FusionBus.getInstance(StaticContext.context()).sendMessage(message);
        } catch (Exception e) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setData(RecommendRS data) {
        // Below API 23 the card is always hidden and data is not stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setVisibility(View.GONE);
            return;
        }
        try {
            // The data is stored before render so that click listeners and later renders read the
            // newest value.
            this.data = data;
            render();
        } catch (Exception e) {
            e.printStackTrace();
            setVisibility(View.GONE);
        }
    }
    /**
     * Each call builds a new item view, filled from a single route.
     */
    private View createItemView(RecommendRouteInfo info){
        LineRecommendItemView itemView = new LineRecommendItemView(context);
        itemView.setData(info);
        return itemView;
    }
}
