/*
 * Renders a hotel-booking card inside a rounded FrameLayout: stay dates, a search button, a
 * rotating benefit ticker, a horizontal strip of locations, recommended hotels and a banner. The
 * constructor inflates the layout and wires both RecyclerViews. A host then calls setData, which
 * binds the given HotelSourceData at once and, when that data is non-null, asks HotelPageSourceNet
 * for fresh data; that data is bound again on success, or the card is hidden on failure. bindData
 * feeds refreshViews, which fills the title and tracking state and then runs the five rend methods
 * in a fixed order. The host must forward onResume, onPause and onActivityResult so the ticker
 * follows the page lifecycle and calendar picks return to the date fields.
 */
package com.taobao.trip.commonbusiness.hotelpagesource;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.roundlayout.RoundCornerViewDelegate;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.hotelpagesource.bean.HotelSourceData;
import com.taobao.trip.commonbusiness.hotelpagesource.loopview.HotelSourceTextLoopView;
import com.taobao.trip.commonbusiness.hotelpagesource.net.HotelPageSourceNet;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.commonui.calendar.CalendarPickerView;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.common.utils.DateUtil;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.global.SDKUtils;

public class HotelPageSourceView extends FrameLayout {
    private static final String TAG = "HotelPageSourceView";
    /**
     * Request code passed when the calendar is opened; onActivityResult acts only on results that
     * carry this same value.
     */
    private static final int CALENDAR_CODE = 10086;
    Context mContext;

    private View mRootView;
    private ZenvelixImageView mNightBackView;
    private ZenvelixImageView mBannerView;

    private TextView mSourceTitleView;
    private TextView mFromDateView, mFromWeekView, mToDateView, mToWeekView;
    private TextView mSourceNumView;
    private View mSearchView;
    private TextView mSearchTitleView, mSearchPoiTitleView;
    private View mSearchTextLine;
    private TextView mSearchDiscountView;
    private ZenvelixImageView mSearchImageView;
    private LinearLayout mSearchSubView;

    private HotelSourceTextLoopView mTipLoopView;
    private RecyclerView mLocationRcView;
    private HotelSourcePoiAdapter mHotelSourcePoiAdapter;

    private View mHotelRecommendView;
    private TextView mHotelRecommendTitleView;
    private TextView mHotelRecommendMoreView;
    private RecyclerView mHotelRcView;
    private HotelSourceRecommendAdapter mHotelSourceRecommendAdapter;

    /**
     * Current stay dates as yyyy-MM-dd strings, set from searchConfig in rendSearch and
     * overwritten by calendar results. Being static, they are shared by every instance of this
     * view, and the last writer wins. Both are read whenever the calendar is opened, so it starts
     * on the current selection.
     */
    public static String mCheckInTime, mCheckOutTime;
    private HotelSourceData mData;
    /**
     * True when the title config's crossType is anything other than "nightOrMorning"; rendLocation
     * shows the location strip only while this is true.
     */
    private boolean isDawnScene;

    /**
     * Rounded-corner helper created in the constructor. draw and onLayout use it without a null
     * check, so it must exist before the first layout or draw pass.
     */
    private RoundCornerViewDelegate mRoundViewDelegate;

    public HotelPageSourceView(@NonNull Context context) {
        this(context, null);
    }

    public HotelPageSourceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelPageSourceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        if (mRoundViewDelegate == null) {
            mRoundViewDelegate = new RoundCornerViewDelegate(this, getContext());
        }
        // Inflating with this view as root attaches the layout directly to the FrameLayout, so the
        // returned view is this view and the lookups below search its new children.
        View rooView = LayoutInflater.from(mContext).inflate(R.layout.hotel_page_source_view, this);
        setBackGroundColor("#F7F8FA");
        //view
        mRootView = rooView.findViewById(R.id.hotel_page_source_root_view);
        mNightBackView = rooView.findViewById(R.id.hotel_page_source_night_back);
        mBannerView = rooView.findViewById(R.id.hotel_page_source_banner);
        mSourceTitleView = rooView.findViewById(R.id.hotel_page_source_title);
        mFromDateView = rooView.findViewById(R.id.hotel_page_source_from_date);
        mFromWeekView = rooView.findViewById(R.id.hotel_page_source_from_week);
        mToDateView = rooView.findViewById(R.id.hotel_page_source_to_date);
        mToWeekView = rooView.findViewById(R.id.hotel_page_source_to_week);

        mSourceNumView = rooView.findViewById(R.id.hotel_page_source_num);
        mSearchView = rooView.findViewById(R.id.hotel_page_source_search_view);
        mSearchTextLine = rooView.findViewById(R.id.hotel_page_source_search_line_view);
        mSearchTitleView = rooView.findViewById(R.id.hotel_page_source_search_title);
        mSearchPoiTitleView = rooView.findViewById(R.id.hotel_page_source_search_poi_title);
        mSearchDiscountView = rooView.findViewById(R.id.hotel_page_source_search_discount);
        mSearchImageView = rooView.findViewById(R.id.hotel_page_source_search_back_image);
        mSearchSubView = rooView.findViewById(R.id.hotel_page_source_search_subview);
        mTipLoopView = rooView.findViewById(R.id.hotel_page_source_tip_loop_view);
        mLocationRcView = rooView.findViewById(R.id.hotel_page_source_location_view);
        mHotelSourcePoiAdapter = new HotelSourcePoiAdapter(mContext);
        // Each list gets its own horizontal LinearLayoutManager, because one LayoutManager cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mLocationRcView.setLayoutManager(linearLayoutManager);
        mLocationRcView.setAdapter(mHotelSourcePoiAdapter);

        mHotelRecommendView = rooView.findViewById(R.id.hotel_page_source_hotel_view);
        mHotelRecommendTitleView = rooView.findViewById(R.id.hotel_page_source_hotel_title);
        mHotelRecommendMoreView = rooView.findViewById(R.id.hotel_page_source_hotel_more);
        mHotelRcView = rooView.findViewById(R.id.hotel_page_source_hotel_rc);
        mHotelSourceRecommendAdapter = new HotelSourceRecommendAdapter(mContext);
        LinearLayoutManager hotelLinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mHotelRcView.setLayoutManager(hotelLinearLayoutManager);
        mHotelRcView.setAdapter(mHotelSourceRecommendAdapter);
    }

    public void setData(String spmB, HotelSourceBizType type, HotelSourceData data) {
        setData(spmB, type, null, null, data);
    }

    public void setData(String spmB, HotelSourceBizType type, JSONObject ext, HotelSourceData data) {
        setData(spmB, type, null, ext, data);
    }

    public void setData(String spmB, HotelSourceBizType type, String biz, JSONObject ext, HotelSourceData data) {
        // spmB is handed to the tracking helper before binding, so the exposure calls made while
        // rendering run after it is set. The passed data is shown immediately. A null value hides
        // the card and also skips the network request, so no fresh data is fetched in that case.
        HomeSourceTrackUtils.setSpmB(spmB);
        bindData(data);
        if(data != null){
            requestData(spmB, type, biz, ext);
        }
    }

    public void onResume() {
        if (mTipLoopView != null) {
            // Must be forwarded from the host page's onResume; the resume flag is set before start
            // is called on the ticker.
            mTipLoopView.setPageResume(true);
            mTipLoopView.start();
        }
    }

    public void onPause() {
        if (mTipLoopView != null) {
            // Mirror of onResume: the flag is cleared and the ticker stopped, so it does not keep
            // rotating while the page is in the background.
            mTipLoopView.setPageResume(false);
            mTipLoopView.stop();
        }
    }

    public void setBackGroundColor(String color) {
        setBackgroundColor(ColorUtils.parseColor(color));
    }

    public void setRectRadius(float radius) {
        if (mRoundViewDelegate != null) {
            // radius is given in dp and converted to pixels before it reaches the delegate.
            mRoundViewDelegate.setRectRadius(UIUtils.dip2px(getContext(), radius));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The delegate's layer is set up before super.draw, and canvas.restore runs after it, so
        // the children are drawn between the two calls.
        mRoundViewDelegate.drawCanvasLayer(canvas);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        int l = getPaddingLeft();
        int r = getPaddingRight();
        int t = getPaddingTop();
        int b = getPaddingBottom();
        // Padding and current size are passed after every layout pass, even when changed is false,
        // so the rounded area follows size and padding changes.
        mRoundViewDelegate.setRoundRectArea(l, r, t, b, width, height);
    }

    private void requestData(String spmB, HotelSourceBizType type, String biz, JSONObject ext) {
        HotelPageSourceNet.getHotelPageSource(spmB, type, biz, ext, new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
                // The response is cast to HotelPageSourceNet.Response and its nested data
                // unwrapped; bindData then re-renders every section, replacing whatever setData
                // had shown.
                HotelPageSourceNet.HotelPageSourceData hotelPageSourceData = ((HotelPageSourceNet.Response) fusionMessage.getResponseData()).getData();
                bindData(hotelPageSourceData.getHotelPageSourceData());
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                super.onFailed(fusionMessage);
                // A failed request hides the whole card, even when setData had already shown the
                // data it was given.
                setVisibility(GONE);
            }
        });
    }

    final void bindData(HotelSourceData data) {
        // Any exception thrown while rendering is caught and logged with its message. Sections
        // updated before the failure keep their new state, and later sections keep their old one.
        try {
            mData = data;
            if(mData != null){
                setVisibility(VISIBLE);
                refreshViews();
            }else{
                setVisibility(GONE);
            }
        } catch (Throwable e) {
            UniApi.c().e(TAG, e.getMessage());
        }
    }

    private void refreshViews() {
        // Without a title config nothing is rendered, not even search or banner, although bindData
        // has already made the card visible.
        if(mData == null || mData.titleConfig == null){
            return;
        }
        // sub title
        HotelSourceData.TitleConfigBean titleItem = mData.titleConfig;
        // Night case: a fixed background image, the plain crossTitle in white, and isDawnScene
        // cleared.
        if (TextUtils.equals(titleItem.crossType, "nightOrMorning")) {
            isDawnScene = false;
            mNightBackView.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01m3RrZn1TUNSPqVSHW_!!6000000002385-2-tps-826-344.png");
            mNightBackView.setVisibility(VISIBLE);
            mSourceTitleView.setText(titleItem.crossTitle);
            mSourceTitleView.setTextColor(Color.WHITE);
        } else {
            isDawnScene = true;
            mNightBackView.setVisibility(GONE);
            mSourceTitleView.setTextColor(ColorUtils.parseColor("#0F131A"));
            // The title is built from an optional tips prefix followed by up to three optional
            // parts, each coloured #FF7400 when its own highlight flag is set. For example, tips
            // "A", preValue "B" with preHighlight, value "C" without highlight and an empty
            // sufValue give "A，BC", with only B coloured.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(titleItem.tips)) {
                builder.append(titleItem.tips);
                builder.append("，");
            }
            if (!TextUtils.isEmpty(titleItem.preValue)) {
                if (titleItem.preHighlight) {
                    builder.append(titleItem.preValue, new ForegroundColorSpan(ColorUtils.parseColor("#FF7400")), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.append(titleItem.preValue);
                }
            }
            if (!TextUtils.isEmpty(titleItem.value)) {
                if (titleItem.highlight) {
                    builder.append(titleItem.value, new ForegroundColorSpan(ColorUtils.parseColor("#FF7400")), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.append(titleItem.value);
                }
            }
            if (!TextUtils.isEmpty(titleItem.sufValue)) {
                if (titleItem.sufHighlight) {
                    builder.append(titleItem.sufValue, new ForegroundColorSpan(ColorUtils.parseColor("#FF7400")), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.append(titleItem.sufValue);
                }
            }
            mSourceTitleView.setText(builder);
        }
        // Scene and trackInfo are handed to the tracking helper before the rend methods call its
        // exposure methods.
        HomeSourceTrackUtils.setDawnScene(isDawnScene);
        HotelSourceData.HotelConfigBean hotelItem = mData.hotelConfig;
        if(hotelItem != null){
            // Only trackInfo goes into the tracking map, and it is passed only when hotelConfig is
            // present.
            HashMap<String, String> argsMap = new HashMap<>();
            argsMap.put("trackInfo", hotelItem.trackInfo);
            HomeSourceTrackUtils.setTrackMap(argsMap);
        }
        // Order matters here: rendLocation reads isDawnScene, which is set above.
        rendSearch();
        rendBenefit();
        rendLocation();
        rendHotelRecommend();
        rendBanner();
    }

    private void rendSearch() {
        if (mData == null) {
            return;
        }
        if (mData.searchConfig == null) {
            return;
        }
        // 入住 离店
        final HotelSourceData.SearchConfigBean searchItem = mData.searchConfig;
        HomeSourceTrackUtils.datePickerExposure(mFromDateView, null);
        // Seeds the shared static dates from the server config, so a later calendar open starts on
        // them.
        mCheckInTime = searchItem.crossCheckIn;
        mCheckOutTime = searchItem.crossCheckOut;
        mFromDateView.setText(HotelSourceUtils.getDateMD(searchItem.crossCheckIn));
        mFromWeekView.setText(HotelSourceUtils.getWeekday(searchItem.crossCheckIn));
        mToDateView.setText(HotelSourceUtils.getDateMD(searchItem.crossCheckOut));
        mToWeekView.setText(HotelSourceUtils.getWeekday(searchItem.crossCheckOut));
        // Both date fields open the same calendar using the static dates rather than searchItem's,
        // so a range already picked in the calendar is kept when it is reopened.
        mFromDateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeSourceTrackUtils.datePickerClickProps(v, null);
                UniApi.f().n(mContext, "common_zenvelix_calendar", obtainCalenderBundle(mCheckInTime, mCheckOutTime), CALENDAR_CODE);
            }
        });
        mToDateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeSourceTrackUtils.datePickerClickProps(v, null);
                UniApi.f().n(mContext, "common_zenvelix_calendar", obtainCalenderBundle(mCheckInTime, mCheckOutTime), CALENDAR_CODE);
            }
        });
        // 共几晚
        String num = HotelSourceUtils.getGapCount(searchItem.crossCheckOut, searchItem.crossCheckIn);
        if (!TextUtils.isEmpty(num)) {
            mSourceNumView.setText("共" + num + "晚");
        }

        // 查询预定
        HomeSourceTrackUtils.searchReserveHotelExposure(mSearchView, null);
        // A positive text value picks the background image with room for a discount, shows the
        // divider line and prints the number. Zero or below picks the other image and hides the
        // line.
        if (searchItem.text > 0) {
            mSearchImageView.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01pv5vPs1s7LuL6CHXC_!!6000000005719-2-tps-630-87.png");
            mSearchTextLine.setVisibility(VISIBLE);
            mSearchDiscountView.setText(String.valueOf(searchItem.text));
        } else {
            mSearchImageView.setImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN01Z6sOp71rqPGdFuXSa_!!6000000005682-2-tps-602-80.png");
            mSearchTextLine.setVisibility(GONE);
        }
        // The search sub-view is 43dp high. A 40dp right margin is reserved only when a POI name
        // and a positive discount are both shown; otherwise there is no margin. With no POI name
        // the title reads "预订酒店"; with one, it reads "附近酒店" beside the name.
        FrameLayout.LayoutParams siv = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(43.0f));
        if (TextUtils.isEmpty(searchItem.crossPoiName)) {
            mSearchPoiTitleView.setVisibility(GONE);
            mSearchTitleView.setText("预订酒店");
            siv.setMargins(0, 0, 0, 0);
        } else {
            if (searchItem.text > 0) {
                siv.setMargins(0, 0, UIUtils.dip2px(40.0f), 0);
            } else {
                siv.setMargins(0, 0, 0, 0);
            }
            mSearchPoiTitleView.setText(searchItem.crossPoiName);
            mSearchPoiTitleView.setVisibility(VISIBLE);
            mSearchTitleView.setText("附近酒店");
        }
        mSearchSubView.setLayoutParams(siv);
        // searchItem is final and captured by the listener, so a click uses the searchUrl from the
        // bind that set this listener.
        mSearchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeSourceTrackUtils.searchReserveHotelClickProps(v, null);
                HotelSourceUtils.gotoUrlWithDate(mContext, searchItem.searchUrl);
            }
        });
    }

    private void rendBenefit() {
        if (mData == null) {
            return;
        }
        if (mData.benefitConfig == null) {
            return;
        }
        // Without a benefit config the ticker is not given new items and keeps whatever it already
        // had.
        mTipLoopView.setData(mData.benefitConfig.items);
    }

    private void rendLocation() {
        if (mData == null) {
            return;
        }
        // The strip is shown only for a non-null business list in the dawn scene; an empty but
        // non-null list still makes it visible.
        if (mData.businessList != null && isDawnScene) {
            mLocationRcView.setVisibility(VISIBLE);
            mHotelSourcePoiAdapter.setData(mData.businessList);
            mHotelSourcePoiAdapter.notifyDataSetChanged();
        } else {
            mLocationRcView.setVisibility(GONE);
        }
    }

    private void rendHotelRecommend() {
        if (mData == null) {
            return;
        }
        final HotelSourceData.HotelConfigBean hotelItem = mData.hotelConfig;
        // show must equal "1" exactly; any other value, including null, hides the section.
        if (hotelItem == null || !TextUtils.equals("1", hotelItem.show)) {
            mHotelRecommendView.setVisibility(GONE);
            return;
        }
        // With no hotels the method returns without touching visibility, adapter or title, so
        // those keep their state from any earlier bind.
        if (hotelItem.hotels == null || hotelItem.hotels.size() <= 0) {
            return;
        }
        mHotelSourceRecommendAdapter.setData(hotelItem.hotels, hotelItem.jumpType);
        mHotelSourceRecommendAdapter.notifyDataSetChanged();
        // The title field works as a flag: "1" plus a non-empty titleValue shows titleValue, and
        // anything else hides the title view.
        if (TextUtils.equals("1", hotelItem.title) && !TextUtils.isEmpty(hotelItem.titleValue)) {
            mHotelRecommendTitleView.setVisibility(VISIBLE);
            mHotelRecommendTitleView.setText(hotelItem.titleValue);
        } else {
            mHotelRecommendTitleView.setVisibility(GONE);
        }
        HomeSourceTrackUtils.hotelMoreExposure(mHotelRecommendMoreView, null);
        mHotelRecommendMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeSourceTrackUtils.hotelMoreClickProps(v, null);
                HotelSourceUtils.gotoUrlWithDate(mContext, hotelItem.linkUrl);
            }
        });
    }

    private void rendBanner() {
        if (mData == null) {
            return;
        }
        final HotelSourceData.BannerConfigBean bannerItem = mData.bannerConfig;
        // Same "1" rule as the hotel section. If show is "1" but imgUrl is empty, exposure is
        // still logged and the banner's visibility is left as it was.
        if (bannerItem == null || !TextUtils.equals("1", bannerItem.show)) {
            mBannerView.setVisibility(GONE);
            return;
        }
        HomeSourceTrackUtils.bannerExposure(mBannerView, null);
        if (!TextUtils.isEmpty(bannerItem.imgUrl)) {
            mBannerView.setVisibility(VISIBLE);
            mBannerView.setImageUrl(bannerItem.imgUrl);
            mBannerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeSourceTrackUtils.bannerClickProps(v, null);
                    Bundle bundle = new Bundle();
                    // jumpUrl is passed under the "url" key to the webview page route.
                    bundle.putString("url", bannerItem.jumpUrl);
                    UniApi.f().a(mContext, "page://act_webview", bundle);
                }
            });
        }
    }

    // 日期选择
    public Bundle obtainCalenderBundle(String startDate, String endDate) {
        // Both strings are parsed as yyyy-MM-dd and sent together as the preselected range; the
        // raw strings are also sent as start and end.
        Date mStart = DateUtil.n(startDate, "yyyy-MM-dd");
        Date mEnd = DateUtil.n(endDate, "yyyy-MM-dd");
        List<Date> dateList = new ArrayList<>();
        dateList.add(mStart);
        dateList.add(mEnd);
        Calendar minDate = getCurrCalendar();
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTime(minDate.getTime());
        maxDate.add(Calendar.DAY_OF_YEAR, 365);
        Bundle bundle = new Bundle();
        bundle.putSerializable("calendar_date_start", startDate);
        bundle.putSerializable("calendar_date_end", endDate);
        bundle.putSerializable("calendar_range_srart_selected", (Serializable) dateList);
        bundle.putSerializable("calendar_mode", CalendarPickerView.SelectionMode.RANGE);
        // Ranges are limited to 60 nights. The tip text is built from its own literal 60, so the
        // two values must be changed together.
        bundle.putInt("calendar_range_count", 60);
        bundle.putString("selected_text", "入住");
        bundle.putString("selected_second_text", "离店");
        bundle.putString("calendar_range_count_tips", "入住离店间夜数大于" + 60 + "晚");
        bundle.putString("calendar_title", "选择日期");
        bundle.putString("calendar_tip_start", "请选择入住日期");
        bundle.putString("calendar_tip_end", "请选择离店日期");
        bundle.putString("calendar_title_text_or_image", "image");
        bundle.putString("calendar_last_enable_text", "亲，只能选择12个月内的房间");
        return bundle;
    }

    private Calendar getCurrCalendar() {
        // Starts from the SDK's corrected time rather than the device clock, then steps back one
        // day.
        Calendar currDate = Calendar.getInstance();
        currDate.setTimeInMillis(SDKUtils.getCorrectionTimeMillis());
        currDate.add(Calendar.DAY_OF_MONTH, -1);
        return currDate;
    }

    // 日期选择回调
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is not checked, so any result for this request code that carries data
        // overwrites both dates and the night count text.
        if (requestCode == CALENDAR_CODE && data != null) {
            // Reads the picked range under the calendar's first and second keys and refreshes the
            // dates, weekdays and night count in the same way as rendSearch. It also updates the
            // shared static fields, so the next calendar open starts on this pick.
            mCheckInTime = data.getStringExtra("calendar_range_first");
            mCheckOutTime = data.getStringExtra("calendar_range_second");
            mFromDateView.setText(HotelSourceUtils.getDateMD(mCheckInTime));
            mFromWeekView.setText(HotelSourceUtils.getWeekday(mCheckInTime));
            mToDateView.setText(HotelSourceUtils.getDateMD(mCheckOutTime));
            mToWeekView.setText(HotelSourceUtils.getWeekday(mCheckOutTime));
            String num = HotelSourceUtils.getGapCount(mCheckOutTime, mCheckInTime);
            if (!TextUtils.isEmpty(num)) {
                mSourceNumView.setText("共" + num + "晚");
            }
        }
    }
}
