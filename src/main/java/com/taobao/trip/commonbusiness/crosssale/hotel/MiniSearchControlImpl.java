/*
 * Drives a small hotel search card inside a host page: it binds the card's views, fetches the
 * card's content over the network, and lets the user pick a city and dates before opening a hotel
 * page. renderView loads the caller's config into mCurrentConfig and sends the request. A
 * successful, non-hidden response fills the views, copies city and jump link into that same
 * config, and shows the card. City and date taps open pages for a result, so the host must forward
 * onActivityResult here for the chosen values to reach the config and texts. Each method first
 * asks InstrumentAPI whether its numeric id is supported; if so, it hands the call to
 * surgeon$dispatch and skips its own body.
 */
package com.taobao.trip.commonbusiness.crosssale.hotel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.uikit.features.RoundFeature;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.app.track.TrackUrlParams;
import com.taobao.trip.commonbusiness.bean.HotelLocation;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.HotelCrossSaleCSProxy;
import com.taobao.trip.commonbusiness.crosssale.hotel.net.HotelCrossNet;
import com.taobao.trip.commonbusiness.crosssale.hotel.net.HotelCrossResponseData;
import com.taobao.trip.commonbusiness.crosssale.hotel.util.HotelDateUtil;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.calendar.CalendarPickerView;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

import mivevan.android.common.utils.DateUtil;
import mivevan.android.context.RunningPageStack;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class MiniSearchControlImpl implements IMiniSearchControl {
    
    private static final String TAG = "MiniSearchControlImpl";
    
    /**
     * Request code for the city picker; onActivityResult matches it to route the returned city
     * into mCurrentConfig.
     */
    private static final int INTENT_REQUEST_CODE_SELECT_CITY = 19958;
    
    /**
     * Request code for the calendar page; onActivityResult matches it to read the chosen check-in
     * and check-out dates.
     */
    private static final int INTENT_REQUEST_CODE_SELECT_DATE = 19959;
    
    /**
     * These view fields are looked up in initView and stay null until it runs; resizeUI and the
     * response handler write to them directly, so initView must come first.
     */
    protected TextView mTitleView;
    protected TextView mTagTextView;
    
    protected View mRootView;
    
    protected View mContentLayout;
    
    protected View mContentInfoLayout;
    protected ZenvelixImageView mContentBgView;
    
    protected ZenvelixImageView mImgView;
    
    protected View mRightLayout;
    
    protected View mCityLayout;
    protected TextView mCityTextView;
    protected IconFontTextView mArrowView;
    
    protected View mRightBottomLayout;
    
    protected View mCheckInLayout;
    protected TextView mCheckInTextView;
    
    protected View mDayNumLayout;
    protected TextView mDayNumTextView;
    
    protected View mCheckOutLayout;
    protected TextView mCheckOutTextView;
    
    protected TextView mLinkBtn;
    
    /**
     * Called only when setRootViewVisibility changes the card's effective visibility, with true
     * for any state other than GONE.
     */
    private IVisibilityChangeListener mVisibilityChangeListener;
    
    /**
     * One config object for the card's whole life. renderView loads the caller's settings into it,
     * and the response handler, city result and date result overwrite its city, link and dates.
     * refreshDisplayTexts and the search link read from it.
     */
    private final HotelMiniSearchConfig mCurrentConfig = new HotelMiniSearchConfig();
    
    /**
     * Optional hooks that run before city, date and search taps, and the source of track arguments
     * for the search link; when null, those steps are skipped.
     */
    private IMiniSearchClickCallback mClickCallback;
    
    /**
     * While true, setRootViewVisibility turns every requested visibility into GONE, so a later
     * successful response cannot show the card.
     */
    private boolean forceHide = false;
    
    /**
     * 日历结束时间，从开始算起少于12个月（365天）
     */
    private static final int NORMAL_CHECK_RANGE = 363;
    
    /**
     * Builds a four-part spm string from a two-part prefix plus ab and cd. If the config has no
     * spmAB, the prefix is the first two segments of the page spm, taken from the view's context
     * or, failing that, the top activity, and only when that spm has exactly four dot-separated
     * parts. Example: page spm "a1.b2.c3.d4" with "hotel_mini_search" and "search" gives
     * "a1.b2.hotel_mini_search.search". If the prefix, ab or cd is empty, the result is null.
     */
    private String buildSpmKey(String ab, String cd) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "18")) {
            return (String) surgeon1.surgeon$dispatch("18",
                    new Object[]{this, ab, cd});
        }
        String spmAB = mCurrentConfig.getSpmAB();
        if (TextUtils.isEmpty(spmAB)) {
            TrackUrlParams trackUrlParams = null;
            Context context = mRootView.getContext();
            if (context instanceof TrackUrlParams) {
                trackUrlParams = (TrackUrlParams) context;
            } else {
                Activity curAct = RunningPageStack.getTopActivity();
                if (curAct instanceof TrackUrlParams) {
                    trackUrlParams = (TrackUrlParams) curAct;
                }
            }
            if (trackUrlParams != null) {
                final String pageSpmCnt = trackUrlParams.getPageSpmCnt();
                if (!TextUtils.isEmpty(pageSpmCnt)) {
                    // split takes a regular expression, so the dot is escaped; an unescaped "."
                    // would match every character and yield no segments.
                    final String[] split = pageSpmCnt.split("\\.");
                    if (split.length == 4) {
                        spmAB = split[0] + "." + split[1];
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(spmAB)
                && !TextUtils.isEmpty(ab)
                && !TextUtils.isEmpty(cd)) {
            return spmAB + "." + ab + "." + cd;
        }
        return null;
    }
    
    /**
     * Class-level dispatch target checked at the top of each outer method; for any id that
     * InstrumentAPI does not support, the normal body runs.
     */
    private static transient ISurgeon $surgeonFlag;
    
    /**
     * Copies the four display strings from mCurrentConfig into the city, check-in, check-out and
     * night-count views. It is called after each change to city or dates so that the card always
     * mirrors the config.
     */
    private void refreshDisplayTexts() {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "3")) {
            surgeon1.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        mCityTextView.setText(mCurrentConfig.getCityName());
        mCheckInTextView.setText(mCurrentConfig.getCheckInString());
        mCheckOutTextView.setText(mCurrentConfig.getCheckOutString());
        mDayNumTextView.setText(mCurrentConfig.getDayNumString());
    }
    
    /**
     * Sends the cross-sale request for the given city, sending region "1" when isAbroad is set and
     * "0" otherwise. If mCurrentConfig fails isDataLegal, the card is hidden and nothing is sent.
     * The result arrives in the anonymous listener, which is the only path that shows the card.
     */
    private void requestCrossSaleData(String cityName, String cityCode, boolean isAbroad) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "2")) {
            surgeon1.surgeon$dispatch("2", new Object[]{this, cityName, cityCode, isAbroad});
            return;
        }
        if (!mCurrentConfig.isDataLegal()) {
            setRootViewVisibility(View.GONE);
            return;
        }
        HotelCrossNet.HotelCrossRequest crossRequest = new HotelCrossNet.HotelCrossRequest();
        crossRequest.scene = mCurrentConfig.getScene();
        crossRequest.cityName = cityName;
        crossRequest.cityCode = cityCode;
        crossRequest.region = isAbroad ? "1" : "0";
        
        RemoteBusiness.build(crossRequest)
                .registerListener(new IRemoteBaseListener() {
                    // The listener has its own dispatch target, separate from the outer class's
                    // field, so each callback checks its own id.
                    private static transient ISurgeon $surgeonFlag;
                    
                    // Runs when the request succeeds; the steps below decide among hiding the
                    // card, showing it with new content, or leaving it unchanged.
                    @Override
                    public void onSuccess(int requestType, MtopResponse response, BaseOutDo bod, Object requestContext) {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            surgeon1.surgeon$dispatch("1", new Object[]{this, requestType, response, bod,
                                                                        requestContext});
                            return;
                        }
                        // Only a String payload is parsed; a null body or any other data type
                        // leaves both the card and the config untouched.
                        if (bod == null || !(bod.getData() instanceof String)) {
                            return;
                        }
                        final String jsonData = (String) bod.getData();
                        HotelCrossResponseData responseData = null;
                        if (jsonData != null) {
                            try {
                                // A parse failure is logged and leaves responseData null, which
                                // ends the handler on the next line without changing the card.
                                responseData = JSON.parseObject(jsonData, HotelCrossResponseData.class);
                            } catch (Throwable throwable) {
                                UniApi.getLogger().w(TAG, throwable);
                            }
                        }
                        if (responseData == null) return;
                        // When the server marks the card hidden, it is hidden, and the config is
                        // updated with false.
                        if (responseData.isHidden()) {
                            setRootViewVisibility(View.GONE);
                            mCurrentConfig.update(false);
                        } else {
                            // City name, city code and jump URL must all be present; otherwise the
                            // response is ignored, and the card keeps its earlier state and
                            // visibility.
                            if (!TextUtils.isEmpty(responseData.getCityName())
                                    && !TextUtils.isEmpty(responseData.getCityCode())
                                    && !TextUtils.isEmpty(responseData.getJumpUrl())) {
                                
                                mTitleView.setText(responseData.getTitle());
                                if (!TextUtils.isEmpty(responseData.getBenefitContent())) {
                                    mTagTextView.setVisibility(View.VISIBLE);
                                    mTagTextView.setText(responseData.getBenefitContent());
                                } else {
                                    mTagTextView.setVisibility(View.GONE);
                                }
                                
                                // Mirrors update(false) in the hidden branch; the flag tells the
                                // config whether this response shows the card.
                                mCurrentConfig.update(true);
                                
                                // Registers the root view for exposure tracking under the
                                // content_layout spm just before it becomes visible.
                                UTTracker utTracker = UTAnalytics.getInstance().getDefaultTracker();
                                utTracker.setExposureTag(mRootView,
                                        "HotelMiniSearch",
                                        buildSpmKey("hotel_mini_search", "content_layout"),
                                        null);
                                
                                setRootViewVisibility(View.VISIBLE);
                                mContentBgView.setImageUrl(responseData.getBgimage());
                                mImgView.setImageUrl(responseData.getIcon());
                                // The city and link chosen by the server replace the requested
                                // ones. Later setCity comparisons and the search link therefore
                                // use the response values.
                                mCurrentConfig.setCityName(responseData.getCityName());
                                mCurrentConfig.setCityCode(responseData.getCityCode());
                                mCurrentConfig.setJumpUrlBase(responseData.getJumpUrl());
                                refreshDisplayTexts();
                                
                                // The raw JSON string, not the parsed object, goes to the host's
                                // data callback; a failure there is logged and does not undo the
                                // rendered card.
                                try {
                                    if (!TextUtils.isEmpty(jsonData)
                                            && mCurrentConfig.getDataCallback() != null) {
                                        mCurrentConfig.getDataCallback().onMiniSearchData(jsonData);
                                    }
                                } catch (Throwable throwable) {
                                    UniApi.getLogger().w(TAG, throwable);
                                }
                            }
                        }
                    }
                    
                    // Apart from the dispatch check, a business error does nothing, so the card
                    // stays as it was, which is hidden if no earlier response showed it.
                    @Override
                    public void onError(int requestType, MtopResponse response, Object requestContext) {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "3")) {
                            surgeon1.surgeon$dispatch("3", new Object[]{this, requestType, response,
                                                                        requestContext});
                        }
                    }
                    
                    // System errors likewise leave the card and config unchanged.
                    @Override
                    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "2")) {
                            surgeon1.surgeon$dispatch("2", new Object[]{this, requestType, response,
                                                                        requestContext});
                            return;
                        }
                    }
                    
                })
                .reqMethod(MethodEnum.POST)
                .startRequest(HotelCrossNet.HotelCrossResponse.class);
    }
    
    /**
     * 参照屏幕宽度
     */
    final int WIDTH_REFER = 375;
    /**
     * Horizontal inset subtracted from the screen width before scaling: 12 dp on each side,
     * converted to pixels.
     */
    final int OFFSET_WIDTH = UIUtils.dip2px(12) * 2;
    
    /**
     * Scales a length given for a 375-wide design to this screen as (screen width − OFFSET_WIDTH)
     * × px / 375, rounded. Example: a 1080 px screen with OFFSET_WIDTH 72 turns 100 into
     * round(1008 × 0.2667) = 269. Because px is a float, the ratio keeps its fraction. It reads
     * mRootView, so it only works after initView.
     */
    protected int ap2px(float px) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "20")) {
            return (int) surgeon1.surgeon$dispatch("20", new Object[]{this, px});
        }
        return Math.round((UIUtils.getScreenWidth(mRootView.getContext()) - OFFSET_WIDTH) * (px / WIDTH_REFER));
    }
    
    /**
     * 跳转酒店页时携带的当前定位信息
     */
    private Bundle getHotelJumpParams() {
        // Builds the extras for the hotel page from the current location: a "location" string
        // holding JSON with "coordinate" as "longitude,latitude" and "cityCode". If reading the
        // location throws, which includes a null location, the error is logged and an empty bundle
        // is returned, so the navigation still happens.
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "14")) {
            return (Bundle) surgeon1.surgeon$dispatch("14", new Object[]{this});
        }
        LocationVO location = LocationManager.getInstance().getLocation();
        Bundle bundle = new Bundle();
        try {
            String longitude = String.valueOf(location.getLongitude());
            double latitude = location.getLatitude();
            HashMap<String, String> locationMap = new HashMap<>();
            locationMap.put("coordinate", longitude + "," + latitude);
            locationMap.put("cityCode", String.valueOf(location.getCityCode()));
            bundle.putString("location", JSON.toJSONString(locationMap));
        } catch (Throwable throwable) {
            UniApi.getLogger().w(TAG, throwable);
        }
        return bundle;
    }
    
    /**
     * Binds every view from rootView, applies rounded corners and screen-scaled sizes, attaches
     * the tap handlers, and starts the card hidden. It must run before renderView, setCity,
     * setDate or setForceHideView, because those touch the view fields.
     */
    public void initView(View rootView) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "1")) {
            surgeon1.surgeon$dispatch("1", new Object[]{this, rootView});
            return;
        }
        this.mRootView = rootView;
        
        mTitleView = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_title);
        mTagTextView = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_tag_text);
        mContentLayout = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_content_layout);
        
        mContentInfoLayout = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_content_info_layout);
        mRightLayout = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_right_layout);
        mRightBottomLayout = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_right_bottom_layout);
        
        mContentBgView = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_content_bg);
        RoundFeature contentBgRoundFeature = new RoundFeature();
        contentBgRoundFeature.setRadius(0.12f, 0.12f, 0.12f, 0.12f);
        mContentBgView.addFeature(contentBgRoundFeature);
        
        mImgView = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_img);
        RoundFeature imgRoundFeature = new RoundFeature();
        imgRoundFeature.setRadius(0.1f, 0.1f, 0.1f, 0.1f);
        mImgView.addFeature(imgRoundFeature);
        
        mCityLayout = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_city_layout);
        mCityTextView = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_city);
        mArrowView = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_city_arrow);
        
        mCheckInLayout = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_check_in_layout);
        mCheckInTextView = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_check_in);
        
        mCheckOutLayout = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_check_out_layout);
        mCheckOutTextView = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_check_out);
        
        mDayNumLayout = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_day_num_layout);
        mDayNumTextView = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_day_num);
        
        mLinkBtn = mRootView.findViewById(R.id.commbiz_cross_hotel_mini_search_link_btn);
        
        // resizeUI needs every lookup above to be done first, because it edits the layout params
        // of nearly all these views.
        resizeUI();
        
        // City tap: the host's beforeCityClick runs first, then the click is tracked, then the
        // city picker opens for a result. Failures in the first two steps are only logged, so they
        // never block the picker.
        mCityLayout.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;
            
            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // After the listener's own id check, the outer class's dispatch is checked with id
                // 15 and receives the outer instance.
                ISurgeon surgeon2 = MiniSearchControlImpl.$surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "15")) {
                    surgeon2.surgeon$dispatch("15", new Object[]{MiniSearchControlImpl.this, v});
                    return;
                }
                try {
                    IMiniSearchClickCallback callback = MiniSearchControlImpl.this.mClickCallback;
                    if (callback != null) {
                        callback.beforeCityClick(v);
                    }
                } catch (Throwable throwable) {
                    UniApi.getLogger().w(TAG, throwable);
                }
                try {
                    UniApi.getUserTracker().uploadClickProps(v, "hotel_city_select", null, buildSpmKey("hotel_mini_search", "city_select"));
                } catch (Throwable throwable) {
                    UniApi.getLogger().w(TAG, throwable);
                }
                final Bundle bundle = new Bundle();
                bundle.putString("biz_name", "hotel_cross_sale");
                bundle.putInt("type", 2);
                bundle.putInt("city_type", 0);
                // The current city goes to the picker so it can show the present choice; the reply
                // returns through onActivityResult under INTENT_REQUEST_CODE_SELECT_CITY.
                bundle.putString("bundle_current_city", mCurrentConfig.getCityName());
                NavHelper.openPageForResult(
                        mRootView.getContext(), HotelCrossSaleCSProxy.getNavPageName(), bundle,
                        INTENT_REQUEST_CODE_SELECT_CITY);
            }
        });
        // The check-in, check-out and night-count areas all open the same range calendar through
        // selectDate.
        mCheckInLayout.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;
            
            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                selectDate(v);
            }
        });
        mCheckOutLayout.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;
            
            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                selectDate(v);
            }
        });
        mDayNumLayout.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;
            
            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                selectDate(v);
            }
        });
        // Search tap: runs beforeSearchClick, tracks the click, then opens the page that
        // mCurrentConfig builds from its jump URL and the optional track arguments, with the
        // location extras attached.
        mLinkBtn.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;
            
            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                ISurgeon surgeon2 = MiniSearchControlImpl.$surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "13")) {
                    surgeon2.surgeon$dispatch("13", new Object[]{MiniSearchControlImpl.this, v});
                    return;
                }
                try {
                    IMiniSearchClickCallback callback = MiniSearchControlImpl.this.mClickCallback;
                    if (callback != null) {
                        callback.beforeSearchClick(v);
                    }
                } catch (Throwable throwable) {
                    UniApi.getLogger().w(TAG, throwable);
                }
                try {
                    UniApi.getUserTracker().uploadClickProps(v, "hotel_search", null, buildSpmKey("hotel_mini_search", "search"));
                } catch (Throwable throwable) {
                    UniApi.getLogger().w(TAG, throwable);
                }
                // Track arguments come from the click callback if one is set; otherwise null is
                // passed to getJumpUrl.
                String trackArgs = null;
                if (mClickCallback != null) {
                    trackArgs = mClickCallback.getTrackArgs();
                }
                NavHelper.openPage(
                        mRootView.getContext(),
                        mCurrentConfig.getJumpUrl(trackArgs),
                        getHotelJumpParams());
            }
        });
        
        // Set directly instead of through setRootViewVisibility, so the visibility listener is not
        // told about this first hide.
        mRootView.setVisibility(View.GONE);
    }
    
    /**
     * Returns true for the two request codes this card owns, whether or not the user confirmed,
     * and false for any other code so the host can route it elsewhere. Only RESULT_OK changes the
     * config.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "7")) {
            return (boolean) surgeon1.surgeon$dispatch("7", new Object[]{this,
                                                                                  requestCode,
                                                                                  resultCode,
                                                                                  data});
        }
        if (requestCode == INTENT_REQUEST_CODE_SELECT_CITY) {
            if (resultCode == Activity.RESULT_OK) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "12")) {
                    surgeon2.surgeon$dispatch("12", new Object[]{this, data});
                    return true;
                }
                if (data != null) {
                    String cityName = null;
                    String cityCode = null;
                    // A HotelLocation extra takes precedence; without one, the plain city_name and
                    // city_code strings are read. The chosen city is only stored and shown, and no
                    // new request is sent here.
                    HotelLocation hotelLocation = (HotelLocation) data
                            .getSerializableExtra("location");
                    if (hotelLocation != null) {
                        cityName = hotelLocation.cityName;
                        // Concatenating with "" turns the code field into the String the config
                        // stores.
                        cityCode = hotelLocation.cityCode + "";
                    } else {
                        cityName = data.getStringExtra("city_name");
                        cityCode = data.getStringExtra("city_code");
                    }
                    mCurrentConfig.setCityName(cityName);
                    mCurrentConfig.setCityCode(cityCode);
                    refreshDisplayTexts();
                }
            }
            return true;
        } else if (requestCode == INTENT_REQUEST_CODE_SELECT_DATE) {
            if (resultCode == Activity.RESULT_OK) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "11")) {
                    surgeon2.surgeon$dispatch("11", new Object[]{this, data});
                    return true;
                }
                // The calendar returns both dates as "yyyy-MM-dd" strings, which are parsed to
                // milliseconds before being stored together in the config.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String checkInDateStr = extras.getString("calendar_range_first");
                    String checkOutDateStr = extras.getString("calendar_range_second");
                    mCurrentConfig.setCheckInOut(
                            DateUtil.parseToMillis(checkInDateStr, "yyyy-MM-dd"),
                            DateUtil.parseToMillis(checkOutDateStr, "yyyy-MM-dd"));
                    refreshDisplayTexts();
                }
            }
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Loads the host config into mCurrentConfig and requests data for the city the config now
     * holds. The card stays hidden until a valid response arrives.
     */
    @Override
    public void renderView(@NonNull HotelMiniSearchConfig config) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "4")) {
            surgeon1.surgeon$dispatch("4", new Object[]{this, config});
            return;
        }
        mCurrentConfig.setInputConfig(config);
        requestCrossSaleData(
                mCurrentConfig.getCityName(),
                mCurrentConfig.getCityCode(),
                mCurrentConfig.isAbroad());
    }
    
    /**
     * Sets each size, margin and text size through ap2px, so the card keeps its proportions at any
     * screen width. For example, the content area is 100 design units tall and the image 75 × 75.
     * Text sizes use COMPLEX_UNIT_PX because ap2px already returns pixels.
     */
    protected void resizeUI() {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "19")) {
            surgeon1.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        // Layout param edits take effect at the next layout pass; this runs inside initView before
        // the card is first shown.
        mContentLayout.getLayoutParams().height = ap2px(100);
        
        ViewGroup.MarginLayoutParams contentInfoLp = (ViewGroup.MarginLayoutParams) mContentInfoLayout.getLayoutParams();
        contentInfoLp.leftMargin = ap2px(12);
        contentInfoLp.bottomMargin = ap2px(12);
        contentInfoLp.rightMargin = ap2px(12);
        
        mImgView.getLayoutParams().width = ap2px(75);
        mImgView.getLayoutParams().height = ap2px(75);
        
        ViewGroup.MarginLayoutParams rightLp = (ViewGroup.MarginLayoutParams) mRightLayout.getLayoutParams();
        rightLp.leftMargin = ap2px(10);
        
        ViewGroup.MarginLayoutParams cityLayoutLp = (ViewGroup.MarginLayoutParams) mCityLayout.getLayoutParams();
        cityLayoutLp.bottomMargin = ap2px(10);
        mCityTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ap2px(17));
        
        ViewGroup.MarginLayoutParams arrowViewLp = (ViewGroup.MarginLayoutParams) mArrowView.getLayoutParams();
        arrowViewLp.leftMargin = ap2px(1);
        mArrowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ap2px(12));
        
        mRightBottomLayout.getLayoutParams().height = ap2px(30);
        
        ViewGroup.MarginLayoutParams checkInLp = (ViewGroup.MarginLayoutParams) mCheckInLayout.getLayoutParams();
        checkInLp.topMargin = ap2px(2);
        
        ViewGroup.MarginLayoutParams checkInTextLp = (ViewGroup.MarginLayoutParams) mCheckInTextView.getLayoutParams();
        checkInTextLp.bottomMargin = ap2px(4);
        mCheckInTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ap2px(14.5f));
        mCheckInTextView.setMaxWidth(ap2px(65));
        
        ViewGroup.MarginLayoutParams dayNumLp = (ViewGroup.MarginLayoutParams) mDayNumLayout.getLayoutParams();
        dayNumLp.bottomMargin = ap2px(1);
        dayNumLp.topMargin = ap2px(2);
        dayNumLp.leftMargin = ap2px(6);
        dayNumLp.rightMargin = ap2px(6);
        mDayNumTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ap2px(12));
        mDayNumTextView.setPadding(ap2px(8.5f), 0, ap2px(8.5f), 0);
        
        ViewGroup.MarginLayoutParams checkOutLp = (ViewGroup.MarginLayoutParams) mCheckOutLayout.getLayoutParams();
        checkOutLp.topMargin = ap2px(2);
        
        ViewGroup.MarginLayoutParams checkOutTextLp = (ViewGroup.MarginLayoutParams) mCheckOutTextView.getLayoutParams();
        checkOutTextLp.bottomMargin = ap2px(4);
        mCheckOutTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ap2px(14.5f));
        mCheckOutTextView.setMaxWidth(ap2px(65));
        
        ViewGroup.MarginLayoutParams linkBtnLp = (ViewGroup.MarginLayoutParams) mLinkBtn.getLayoutParams();
        linkBtnLp.leftMargin = ap2px(14);
        linkBtnLp.width = ap2px(60);
        linkBtnLp.height = ap2px(30);
        mLinkBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ap2px(15));
    }
    
    /**
     * Opens the range calendar with the config's check-in and check-out pre-selected. It first
     * runs beforeDateClick and the click tracking, each guarded so that a failure only logs.
     */
    protected void selectDate(View v) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "16")) {
            surgeon1.surgeon$dispatch("16", new Object[]{this, v});
            return;
        }
        try {
            IMiniSearchClickCallback callback = MiniSearchControlImpl.this.mClickCallback;
            if (callback != null) {
                callback.beforeDateClick(v);
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().w(TAG, throwable);
        }
        try {
            UniApi.getUserTracker().uploadClickProps(v, "hotel_date_select", null, buildSpmKey("hotel_mini_search", "date_select"));
        } catch (Throwable throwable) {
            UniApi.getLogger().w(TAG, throwable);
        }
        // Any error while building or opening the calendar is logged, and the tap then has no
        // effect.
        try {
            Date checkInDt = new Date(mCurrentConfig.getCheckIn());
            Date checkOutDt = new Date(mCurrentConfig.getCheckOut());
            List<Date> dateList = new ArrayList<>();
            dateList.add(checkInDt);
            dateList.add(checkOutDt);
            
            //calendar
            Calendar startCal = HotelDateUtil.prepareCalendarStartDate();
            // The end date is NORMAL_CHECK_RANGE (363) days after the start date that
            // HotelDateUtil prepares, so both bounds share the same starting point.
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(startCal.getTime());
            endCal.add(Calendar.DAY_OF_YEAR, NORMAL_CHECK_RANGE);
    
            Bundle bundle = new Bundle();
            bundle.putSerializable("calendar_date_start", startCal.getTime());
            bundle.putSerializable("calendar_date_end", endCal.getTime());
            bundle.putSerializable("calendar_range_srart_selected", (Serializable) dateList);
            bundle.putSerializable("calendar_mode", CalendarPickerView.SelectionMode.RANGE);
            // Caps the selectable range at 28, paired with the tip text below; the calendar page
            // applies the cap.
            bundle.putInt("calendar_range_count", 28);
    
            bundle.putString("selected_text", "入住");
            bundle.putString("selected_second_text", "退房");
            
            bundle.putString("calendar_range_count_tips", "酒店最多支持预订28晚");
            bundle.putString("calendar_title", "选择日期");
            bundle.putString("calendar_tip_start", "请选择入住日期");
            bundle.putString("calendar_tip_end", "请选择退房日期");
    
            bundle.putString("calendar_title_text_or_image", "image");
            bundle.putString("calendar_last_enable_text", "亲，只能选择12个月内的房间");
    
            // Lets HotelDateUtil add its optional top tip to the same bundle before the page
            // opens.
            HotelDateUtil.mayCalendarShowTopTips(bundle);
            NavHelper.openPageForResult(
                    mRootView.getContext(), "hotel_new_calendar",
                    bundle,
                    INTENT_REQUEST_CODE_SELECT_DATE);
        } catch (Throwable throwable) {
            UniApi.getLogger().w(TAG, throwable);
        }
    }
    
    /**
     * Sends a new request only when the city code differs from the config's or the card is hidden;
     * the same code on a visible card is a no-op. The config's city is not set here and changes
     * only when a valid response arrives.
     */
    @Override
    public void setCity(String cityName, String cityCode, boolean isAbroad) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "5")) {
            surgeon1.surgeon$dispatch("5", new Object[]{this, cityName, cityCode, isAbroad});
            return;
        }
        if (!TextUtils.equals(mCurrentConfig.getCityCode(), cityCode)
                || mRootView.getVisibility() == View.GONE) {
            requestCrossSaleData(
                    cityName,
                    cityCode,
                    isAbroad);
        }
    }
    
    /**
     * Stored for the next tap; the handlers read the field at click time, so it can be swapped at
     * any point.
     */
    public void setClickCallback(IMiniSearchClickCallback clickCallback) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "17")) {
            surgeon1.surgeon$dispatch("17", new Object[]{this, clickCallback});
            return;
        }
        this.mClickCallback = clickCallback;
    }
    
    /**
     * A null check-in ignores the call; otherwise both values go to the config and the texts
     * refresh. checkOut is passed on as given, including null.
     */
    @Override
    public void setDate(Long checkIn, Long checkOut) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "6")) {
            surgeon1.surgeon$dispatch("6", new Object[]{this, checkIn, checkOut});
            return;
        }
        if (checkIn == null) return;
        mCurrentConfig.setCheckInOut(checkIn, checkOut);
        refreshDisplayTexts();
    }
    
    /**
     * true hides the card at once, bypassing the listener. false only clears the flag and does not
     * re-show the card; it reappears only through a later setRootViewVisibility, such as a
     * successful response.
     */
    public void setForceHideView(boolean forceHide) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "9")) {
            surgeon1.surgeon$dispatch("9", new Object[]{this, forceHide});
            return;
        }
        this.forceHide = forceHide;
        if (forceHide) {
            mRootView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Applies forceHide, notifies the listener only when the resulting visibility differs from the
     * current one, then sets it. Example: VISIBLE requested while forceHide is true becomes GONE,
     * and if the card is already GONE no callback fires.
     */
    void setRootViewVisibility(int visibility) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "8")) {
            surgeon1.surgeon$dispatch("8", new Object[]{this, visibility});
            return;
        }
        visibility = forceHide ? View.GONE : visibility;
        if (visibility != mRootView.getVisibility()) {
            if (mVisibilityChangeListener != null) {
                mVisibilityChangeListener.onVisibilityChanged(
                        mRootView, visibility != View.GONE);
            }
        }
        mRootView.setVisibility(visibility);
    }
    
    /**
     * Stored and used by setRootViewVisibility on its next change; passing null stops the
     * notifications.
     */
    public void setVisibilityChangeListener(IVisibilityChangeListener visibilityChangeListener) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "10")) {
            surgeon1.surgeon$dispatch("10", new Object[]{this, visibilityChangeListener});
            return;
        }
        this.mVisibilityChangeListener = visibilityChangeListener;
    }

}
