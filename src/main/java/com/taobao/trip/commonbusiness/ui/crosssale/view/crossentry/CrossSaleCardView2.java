/*
 * Builds a titled card that hides itself unless it has a title and at least one item, and
 * otherwise adds one CrossSaleCardItemView2 row per item, in list order. Each row's click handler
 * logs a commit event from the item's trackArgs JSON, opens nativeLink in preference to link, and
 * when actionParam is set sends an AwardNet request through the FusionBus. Each row is also tagged
 * for exposure tracking with an spm built from spmC and the row index. All of this runs from the
 * constructor, so the card's content is fixed once it is built.
 */
package com.taobao.trip.commonbusiness.ui.crosssale.view.crossentry;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.netrequest.AwardNet;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingCard2;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingCardItem2;
import com.ut.mini.UTAnalytics;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;

public class CrossSaleCardView2 extends LinearLayout{

    private Context                   mContext;
    private CrossMarketingCard2       mCard;
    private LinearLayout              mLlItemContainer;
    private TextView                  mTvTitle;
    private FusionBus                 mFusionBus;

    /**
     * The spm C segment. initData pairs it with each row's index as the D segment to build that
     * row's exposure spm.
     */
    public static final String spmC = "cmv2c2";

    public CrossSaleCardView2(Context context, CrossMarketingCard2 card) {
        super(context);
        this.mFusionBus = FusionBus.getInstance(context);
        this.mContext = context;
        this.mCard = card;
        // Inflating attaches the layout to this view, so the findViewById lookups and initData
        // must run after it.
        LayoutInflater.from(mContext).inflate(R.layout.cross_sale_card2_view, this);
        this.mTvTitle = (TextView) findViewById(R.id.cross_sale_card2_tv_title);
        this.mLlItemContainer = (LinearLayout) findViewById(R.id.cross_sale_card2_ll_items);
        initData();
    }

    private void initData() {
        // A card that is null, has an empty title, or has a null or empty item list is set to GONE
        // and gets no rows. For example, a card with a title but zero items stays hidden.
        if (mCard == null || TextUtils.isEmpty(mCard.title) || mCard.items == null || mCard.items.size() <= 0) {
            setVisibility(GONE);
            return;
        }else{
            setVisibility(VISIBLE);
        }
        mTvTitle.setText(mCard.title);

        List<CrossMarketingCardItem2> items = mCard.items;

        for( int i = 0 ; i< items.size() ; i++){

                CrossMarketingCardItem2 item = items.get(i);
                // The loop index i is handed to the row as its position.
                CrossSaleCardItemView2 view = new CrossSaleCardItemView2(mContext, item, new CrossSaleCardItemView2.ClickListener() {
                    @Override
                    public void onItemClick(CrossMarketingCardItem2 item) {

                        if (item != null) {
                            if (!TextUtils.isEmpty(item.trackArgs)) {
                               try {
                                   // If trackArgs is not valid JSON, the exception is caught and
                                   // logged. Only the commit event is skipped; the link and award
                                   // steps below still run.
                                   HashMap map = JSON.parseObject(item.trackArgs, HashMap.class);
                                   UniApi.getUserTracker().trackCommitEvent(item.trackName,null,map);
                               }catch (Exception e){
                                     Log.w("StackTrace", e);
                               }
                            }

                            if (!TextUtils.isEmpty(item.link) || !TextUtils.isEmpty(item.nativeLink)) {

                                // When both links are set, only nativeLink is opened.
                                if (!TextUtils.isEmpty(item.nativeLink)) {
                                    openLink(item.nativeLink);
                                } else if (!TextUtils.isEmpty(item.link)) {
                                    openLink(item.link);
                                }

                                // The award request sits inside the link check, so it is sent only
                                // when the item also has a link or nativeLink.
                                if (!TextUtils.isEmpty(item.actionParam)) {
                                    AwardNet.AwardNetRequest request = new AwardNet.AwardNetRequest();
                                    request.setActionParam(item.actionParam);
                                    MTopNetTaskMessage<AwardNet.AwardNetRequest> message = new MTopNetTaskMessage<AwardNet.AwardNetRequest>(request, AwardNet.AwardNetResponse.class) {
                                        private static final long serialVersionUID = 8866532716375669298L;
                                        @Override
                                        public Object convertToNeedObject(Object o) {
                                            // The response is not converted here: this override
                                            // always returns null.
                                            return null;
                                        }
                                    };
                                    mFusionBus.sendMessage(message);
                                }
                            }
                        }
                    }
                },i);
                mLlItemContainer.addView(view);
                // The zero-based row index as a string, so the third row gives "2".
                String index = ""+i;
                //为item 打开资源位曝光点
                try {
                    // Unlike the click path, trackArgs is parsed here without an empty check. Any
                    // exception from parsing or tagging is caught and logged, and that row is left
                    // without an exposure tag.
                    HashMap map = JSON.parseObject(item.trackArgs, HashMap.class);
                    map.put("spm",UniApi.getUserTracker().getSpmWithSpmCD(spmC,index));
                    // The view's hashCode serves as the exposure identifier for this row.
                    UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, "CrossMarketing", "" + view.hashCode(), map);
                } catch (Exception e) {
                    UniApi.getLogger().w("CrossSaleCardView2", e.toString());
                }
        }
    }

    private void openLink(String link) {
        // Any link starting with "http" (which also covers https) opens as a web page. Any other
        // link is treated as a native route and opened without animation. Callers check for empty
        // links first, so link is not null here.
        if (link.startsWith("http")) {
            NavHelper.openPage(mContext, link, null);
        } else {
            NavHelper.gotoPage(mContext, link, null, NavHelper.Anim.none);
        }
    }
}
