/*
 * Builds and fills a bottom card for one point of interest on a map. genRootView inflates the card
 * layout and caches its child views in fields. bindData later fills those views from a
 * PoiListItemBean via refreshCardData, then registers exposure logging on the name view.
 * genRootView must run before bindData, since refreshCardData reads the cached fields without null
 * checks. Each refresh also installs fresh click listeners on the card, its detail button and its
 * navigation button; these log the click and then open the bean's jump target or an external map
 * app. Every public method first offers itself to an InstrumentAPI hook keyed by a string, and
 * skips its own body when the hook takes the call.
 */
package com.taobao.trip.commonbusiness.commonmap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.CornerMaskZenvelixImageView;
import com.zenvelix.fast.R;
import com.zenvelix.map.api.position.LatLng;
import com.taobao.trip.commonbusiness.commonmap.biz.CommonMapConfig;
import com.taobao.trip.commonbusiness.commonmap.model.PoiListViewBean;
import com.taobao.trip.commonbusiness.commonmap.tracker.MapSpmHandler;
import com.taobao.trip.commonbusiness.commonmap.utils.CommonMapUtils;
import com.taobao.trip.commonbusiness.commonmap.utils.JumpUtils;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

public class PoiCardAdapter extends BaseBottomCardAdapter<PoiListViewBean.PoiListItemBean> {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Flags in the bean are strings, so a flag counts as set only when it equals "true" exactly;
     * values such as "TRUE" or "1" leave the badge hidden.
     */
    private static final String TRUE = "true";
    Context mContext;
    private CornerMaskZenvelixImageView mPoiIcon;
    private TextView mPoiName;
    private TextView mPoiScores;
    private TextView mPoiPrice;
    private TextView mPoiDesc;
    private ImageView mPoiOrder;
    private ImageView mPoiPasscard;
    private TextView mPoiAddress;
    private TextView mPoiDistance;
    private RelativeLayout mPoi2Detail; // 进poi详情的按钮
    private RelativeLayout mPoi2Navigation; // 导航
    private RelativeLayout mCardContainer; // 整个卡片的容器
    // 评价分
    private LinearLayout mPoiCommentScoreLayout;
    private View mRootView;

    /**
     * The no-arg constructor leaves mContext null, so only the Context constructor yields an
     * adapter whose inflate and getString calls have a context to use.
     */
    private PoiCardAdapter() {
    }

    public PoiCardAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public View genRootView() {
        // When InstrumentAPI reports support for key "1", inflation is delegated to $surgeonFlag,
        // and this method then assigns none of the view fields below.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (View) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        // The layout is inflated with a null parent, and the result is kept in mRootView so that
        // refreshCardData can make it visible.
        mRootView = View.inflate(mContext, R.layout.commonbusiness_common_map_poi_card, null);
        mPoiIcon = mRootView.findViewById(R.id.iv_poi_image_icon);
        mPoiIcon.setRadius(10f);
        mPoiName = mRootView.findViewById(R.id.tv_poi_name);
        mPoiScores = mRootView.findViewById(R.id.tv_poi_card_score);
        mPoiPrice = mRootView.findViewById(R.id.tv_poi_card_price);
        mPoiDesc = mRootView.findViewById(R.id.tv_poi_card_desc);
        mPoiOrder = mRootView.findViewById(R.id.ivi_poi_can_order);
        mPoiPasscard = mRootView.findViewById(R.id.iv_poi_pass_card);
        mPoiAddress = mRootView.findViewById(R.id.tv_poi_card_address);
        mPoiDistance = mRootView.findViewById(R.id.tv_poi_card_distance);
        mPoiCommentScoreLayout = mRootView.findViewById(R.id.ll_comment_score);

        mPoi2Detail = mRootView.findViewById(R.id.rl_card_check_detail);
        mPoi2Navigation = mRootView.findViewById(R.id.rl_card_navigation);
        mCardContainer = mRootView.findViewById(R.id.rl_poi_card_container);
        return mRootView;
    }

    public void refreshCardData(final PoiListViewBean.PoiListItemBean bean) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, bean});
            return;
        }
        // The card is made visible on every refresh, so a caller that hid the root view gets it
        // back when new data is bound.
        mRootView.setVisibility(View.VISIBLE);
        mPoiIcon.setImageUrl(bean.imagesPath);
        mPoiName.setText(bean.imageTitle);
        // The score row is shown only for a non-empty score; null and "" both hide the whole
        // layout rather than leaving a blank number.
        if (!TextUtils.isEmpty(bean.score)) {
            mPoiScores.setText(bean.score);
            mPoiCommentScoreLayout.setVisibility(View.VISIBLE);
        } else {
            mPoiCommentScoreLayout.setVisibility(View.GONE);
        }

        // Without tag info both badges are hidden, so a badge from a previously bound bean does
        // not carry over onto one lacking poiTagInfo.
        if (bean.poiTagInfo != null) {
            if (TRUE.equals(bean.poiTagInfo.canBook)) {
                mPoiOrder.setVisibility(View.VISIBLE);
                mPoiOrder.setImageResource(R.drawable.map_ic_poi_book);
            } else {
                mPoiOrder.setVisibility(View.GONE);
            }
            if (TRUE.equals(bean.poiTagInfo.hasPassCardDis)) {
                mPoiPasscard.setVisibility(View.VISIBLE);
                mPoiPasscard.setImageResource(R.drawable.commonmap_poi_passcard_lable);
            } else {
                mPoiPasscard.setVisibility(View.GONE);
            }
        } else {
            mPoiOrder.setVisibility(View.GONE);
            mPoiPasscard.setVisibility(View.GONE);
        }

        // mPoiPrice displays the commentCounts text here, and it hides when that text is null or
        // empty.
        if (!TextUtils.isEmpty(bean.commentCounts)) {
            mPoiPrice.setVisibility(View.VISIBLE);
            mPoiPrice.setText(bean.commentCounts);
        } else {
            mPoiPrice.setVisibility(View.GONE);
        }

        // Tags take precedence over the description: when any tag is present, desc is ignored even
        // for a city.
        if (CollectionUtils.isNotEmpty(bean.tagInfoList)) {
            mPoiDesc.setVisibility(View.VISIBLE);
            // The text is cleared first because append adds to whatever text the reused view still
            // holds.
            mPoiDesc.setText("");
            // 只展示前三个标签
            for (int i = 0; i < bean.tagInfoList.size(); i++) {
                // Tags are appended in order, each followed by a space, stopping at index 3 or at
                // the first tag with empty text, whichever comes first. For example, tags A, "", B
                // give "A ", while A, B, C, D give "A B C ".
                if (i < 3 && !TextUtils.isEmpty(bean.tagInfoList.get(i).text)) {
                    mPoiDesc.append(bean.tagInfoList.get(i).text + " ");
                } else {
                    break;
                }
            }
        } else if ("city".equals(bean.destType) && bean.desc != null) {
            mPoiDesc.setVisibility(View.VISIBLE);
            mPoiDesc.setText(bean.desc);
        } else {
            mPoiDesc.setVisibility(View.GONE);
        }
        mPoiAddress.setText(bean.address);
        if (!TextUtils.isEmpty(bean.distance)) {
            // The distance string is inserted into the common_map_poi_distance_text format
            // resource via String.format.
            mPoiDistance.setText(String.format(mContext.getString(R.string.common_map_poi_distance_text), bean.distance));
        }
        // With key "3" hooked, listener setup is handed off, and this call does not install the
        // three listeners below.
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, bean});
        } else {
            // Listeners are replaced on every refresh, and each anonymous class captures the final
            // bean parameter, so a click acts on the bean from the latest refresh.
            mCardContainer.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // A bean without jumpInfo makes the card tap a no-op, and the click is not
                    // logged either.
                    if (bean.jumpInfo != null) {
                        MapSpmHandler.uploadClickProps(v, "mapPoiCard", null, CommonMapUtils.generateSpm("map_poi_card", "card", -1));
                        JumpUtils.jumpWithTripJumpInfo(mContext, bean.jumpInfo);
                    }
                }
            });

            mPoi2Detail.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    if (bean.jumpInfo != null) {
                        MapSpmHandler.uploadClickProps(v, "poiCardDetailBtn", null, CommonMapUtils.generateSpm("poiCardDetailBtn", "detail_btn", -1));
                        JumpUtils.jumpWithTripJumpInfo(mContext, bean.jumpInfo);
                    }
                }
            });

            mPoi2Navigation.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // Navigation is suppressed for city destinations when the map config says
                    // abroad; this return comes before the click log, so such taps are not
                    // recorded.
                    if ("city".equals(bean.destType) && CommonMapConfig.getInstance().getCommonMapConfig().isAbroad()) {
                        return;
                    }
                    String newSpm = CommonMapUtils.generateSpm("poiCardNavBtn", "map_poi_card", -1);
                    MapSpmHandler.uploadClickProps(v, "poiCardNavBtn", null, newSpm);
                    // Without a current location there is no start point, so the tap ends after
                    // logging and no map app opens.
                    LocationVO vo = LocationManager.n().o();
                    if (vo == null) {
                        return;
                    }
                    LatLng currentLatlng = new LatLng(vo.getLatitude(), vo.getLongtitude());
                    LatLng poiLatlng = null;
                    // A null or non-numeric latitude or longitude makes parseDouble throw; the
                    // exception is logged, poiLatlng stays null, and the map app is not opened.
                    try { //异常不影响逻辑执行
                        poiLatlng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));
                    } catch (Exception e) {
                        UniApi.c().e("PoiCardAdapter", e.getStackTrace().toString());
                    }
                    if (poiLatlng != null) {
                        // The start point is labelled with fixed "my location" text and the
                        // destination with the card's title.
                        CommonMapUtils.openMapApp(mContext, currentLatlng, "我的位置", poiLatlng, bean.imageTitle);
                    }
                }
            });
        }
    }

    @Override
    public void bindData(PoiListViewBean.PoiListItemBean bean) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, bean});
            return;
        }
        refreshCardData(bean);
        // Exposure logging is attached to the name view after the data is bound, using the same
        // map_poi_card/card pair as the card's click spm.
        super.setExposureLogging(mPoiName, "map_poi_card", "card");
    }
}
