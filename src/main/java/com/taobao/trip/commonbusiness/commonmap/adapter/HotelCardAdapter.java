/*
 * Fills a hotel card shown at the bottom of a map and handles its taps. genRootView must run
 * first: it inflates the layout, looks up the child views and attaches the click listeners, and
 * refreshCardData relies on all of them. bindData stores the item in mCardData, shows or hides
 * each row depending on which fields are present, then tags the name view for exposure. The
 * listeners read mCardData at click time, so they act on the most recently bound item: the card
 * body follows its jump info, the navigation button opens a map app and the phone button dials.
 */
package com.taobao.trip.commonbusiness.commonmap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvelix.commonui.widget.CornerMaskZenvelixImageView;
import com.zenvelix.fast.R;
import com.zenvelix.map.api.position.LatLng;
import com.taobao.trip.commonbusiness.commonmap.model.PoiListViewBean;
import com.taobao.trip.commonbusiness.commonmap.tracker.MapSpmHandler;
import com.taobao.trip.commonbusiness.commonmap.utils.CommonMapUtils;
import com.taobao.trip.commonbusiness.commonmap.utils.JumpUtils;
import com.taobao.trip.commonui.OnSingleClickListener;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

public class HotelCardAdapter extends BaseBottomCardAdapter<PoiListViewBean.PoiListItemBean> {

    Context mContext;
    private View mRootView;
    private CornerMaskZenvelixImageView ivHotelImageIcon;
    private TextView tvHotelName;
    private TextView tvHotelCardScore;
    private TextView tvHotelCardPrice;
    private View tvHotelCardScoreEnd;
    private TextView tvHotelCardDistance;
    private TextView tvHotelCardAddress;
    private LinearLayout rlHotelCardContainer;
    private FrameLayout rlCardNavigation;
    private View tvTel;
    private LinearLayout llCommentScore;

    public HotelCardAdapter(Context mContext){
        this.mContext = mContext;
    }

    private HotelCardAdapter() {}

    @Override
    public View genRootView() {
        // Order matters: initListener attaches to views that initView has just looked up, so
        // swapping the calls would leave those fields null.
        mRootView = View.inflate(mContext, R.layout.commonbusiness_common_map_hotel_card, null);
        initView(mRootView);
        initListener();
        return mRootView;
    }

    private void initView(View pageView) {
        ivHotelImageIcon = (CornerMaskZenvelixImageView)pageView.findViewById(R.id.iv_hotel_image_icon);
        tvHotelName = (TextView)pageView.findViewById(R.id.tv_hotel_name);
        tvHotelCardScore = (TextView)pageView.findViewById(R.id.tv_hotel_card_score);
        tvHotelCardPrice = (TextView)pageView.findViewById(R.id.tv_hotel_card_price);
        tvHotelCardScoreEnd = pageView.findViewById(R.id.tv_hotel_score_text_end);
        llCommentScore = (LinearLayout)pageView.findViewById(R.id.ll_comment_score);
        tvHotelCardDistance = (TextView)pageView.findViewById(R.id.tv_hotel_card_distance);
        tvHotelCardAddress = (TextView)pageView.findViewById(R.id.tv_hotel_card_address);
        rlHotelCardContainer = (LinearLayout)pageView.findViewById(R.id.rl_hotel_card_container);
        rlCardNavigation = (FrameLayout)pageView.findViewById(R.id.rl_card_navigation);
        tvTel = pageView.findViewById(R.id.tv_hotel_card_tel);
    }

    private void initListener() {
        // Taps with no bound data or no jump info do nothing; otherwise the click is reported with
        // a card spm before navigating.
        rlHotelCardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCardData == null || mCardData.jumpInfo == null) {
                    return;
                }
                MapSpmHandler.uploadClickProps(v, "map_hotel_card", null, CommonMapUtils.generateSpm("map_hotel_card", "card", -1));
                JumpUtils.jumpWithTripJumpInfo(mContext, mCardData.jumpInfo);
            }
        });

        rlCardNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCardData == null) return;

                // Unlike the card click, this spm puts the button name first and the card name
                // second.
                String navigation_spm = CommonMapUtils.generateSpm("hotelCardNavBtn", "map_hotel_card", -1);
                MapSpmHandler.uploadClickProps(v, "hotelCardNavBtn", null, navigation_spm);
                // Without a last known location there is no start point, so the user is asked to
                // grant location access instead.
                LocationVO locationVO = LocationManager.getInstance().getLastLocation();
                if (locationVO == null) {
                    UIHelper.showToast(mContext, "请先授予定位权限", Toast.LENGTH_SHORT);
                    return;
                }
                LatLng myLatLng = new LatLng(locationVO.getLatitude(), locationVO.getLongtitude());
                LatLng destLatLng = null;
                // latitude and longitude arrive as strings; a null or non-numeric value makes
                // parsing throw, the error is logged and destLatLng stays null, so the click ends
                // there.
                try {
                    destLatLng = new LatLng(Double.parseDouble(mCardData.latitude),
                            Double.parseDouble(mCardData.longitude));
                } catch (Exception e) {
                    UniApi.getLogger().e("HotelCardAdapter", e.getStackTrace().toString());
                }
                if (destLatLng == null) return;

                // The start point gets a fixed label and the destination is labelled with the
                // hotel title.
                CommonMapUtils.openMapApp(mContext, myLatLng, "我的位置", destLatLng, mCardData.imageTitle);
            }
        });

        tvTel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // The tap is reported and the number dialled only when a phone number is present;
                // refreshCardData hides this view otherwise.
                if (!TextUtils.isEmpty(mCardData.tel)) {
                    MapSpmHandler.uploadClickProps(v, "hotelCardTel", null, CommonMapUtils.generateSpm("hotelCardTel", "map_hotel_card", -1));
                    CommonMapUtils.dial(v.getContext(), mCardData.tel);
                }
            }
        });
    }

    /**
     * mCardData is set first so the listeners see the new item; mRootView and the child views must
     * already exist.
     */
    public void refreshCardData(PoiListViewBean.PoiListItemBean cardViewDataBean) {
        mCardData = cardViewDataBean;
        mRootView.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(cardViewDataBean.imagesPath))
            ivHotelImageIcon.setVisibility(View.GONE);
        else{
            ivHotelImageIcon.setImageUrl(cardViewDataBean.imagesPath);
            ivHotelImageIcon.setVisibility(View.VISIBLE);
        }
        tvHotelName.setText(cardViewDataBean.imageTitle);

        // score is parsed only to decide visibility: "4.5" shows the row with the original text,
        // while null, empty or non-numeric text, "0" or a negative value hides it.
        double score = 0;
        try {
            score = Double.valueOf(cardViewDataBean.score);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (score > 0){
            llCommentScore.setVisibility(View.VISIBLE);
            tvHotelCardScore.setText(cardViewDataBean.score);
            tvHotelCardScoreEnd.setVisibility(View.VISIBLE);
        }else{
            llCommentScore.setVisibility(View.GONE);
        }

        // The comment count is shown in the view named for price.
        if (!TextUtils.isEmpty(cardViewDataBean.commentCounts)){
            tvHotelCardPrice.setVisibility(View.VISIBLE);
            tvHotelCardPrice.setText(cardViewDataBean.commentCounts);
        }else{
            tvHotelCardPrice.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cardViewDataBean.address)){
            tvHotelCardAddress.setText(cardViewDataBean.address);
            tvHotelCardAddress.setVisibility(View.VISIBLE);
        }else{
            tvHotelCardAddress.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cardViewDataBean.distance)) {
            // Distance goes into a localized format string; an empty distance leaves the view's
            // earlier text unchanged.
            tvHotelCardDistance.setText(String.format(mContext.getString(R.string.common_map_dest_distance_text), cardViewDataBean.distance));
        }

        if (TextUtils.isEmpty(cardViewDataBean.tel))
            tvTel.setVisibility(View.GONE);
        else
            tvTel.setVisibility(View.VISIBLE);

        // An empty listener still makes the root clickable, so taps on blank card areas are
        // consumed by the card rather than passing to views beneath it.
        mRootView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

            }
        });
    }

    /**
     * Last bound item, replaced on each refresh and read by the click listeners.
     */
    PoiListViewBean.PoiListItemBean mCardData;

    @Override
    public void bindData(PoiListViewBean.PoiListItemBean data) {
        refreshCardData(data);
        // Exposure is tagged on the name view once the data is shown.
        setExposureLogging(tvHotelName, "map_hotel_card", "card");
    }
}
