/*
 * Shows a cross-marketing tab: a title line and, when the tab has at least two items, one row with
 * the first two items side by side. Each item click runs the same steps in order. It commits a
 * user-tracking event from trackArgs, then opens nativeLink or else link, and then, if actionParam
 * is set, sends an AwardNet request as an AwardNetTaskMessage on the FusionBus. The award request
 * only goes out when a link was present. Navigation uses the Activity passed to the constructor.
 */
package com.taobao.trip.commonbusiness.ui.crosssale.view.crosssaletab;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.netrequest.AwardNet;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingTab;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingTabItem;
import com.taobao.trip.commonbusiness.ui.crosssale.view.crosssaletab.callback.CrossSaleTabItemViewClickListener;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class CrossSaleTabView extends RelativeLayout {

    private CrossMarketingTab mCrossMarketingTab;

    private TextView tabInfoText;
    private LinearLayout crossSaleTabViews;
    private FusionBus mFusionBus;
    private Activity activity;

    /**
     * This constructor inflates nothing and leaves activity and the bus null, so the view stays
     * empty.
     */
    public CrossSaleTabView(Context context) {
        super(context);
    }

    public CrossSaleTabView(CrossMarketingTab mCrossMarketingTab, Activity context) {
        // The view is created on the Activity's base context while inflation uses the Activity
        // itself; activity is kept for navigation in openLink.
        super(context.getBaseContext());
        this.mCrossMarketingTab = mCrossMarketingTab;
        this.activity = context;
        // The bus is obtained from StaticContext.context() rather than from the Activity.
        mFusionBus = FusionBus.getInstance(StaticContext.context());
        LayoutInflater.from(context).inflate(R.layout.cross_sale_tab_view, this);

        tabInfoText = (TextView) findViewById(R.id.cross_sale_tab_info);
        crossSaleTabViews = (LinearLayout) findViewById(R.id.cross_sale_tab_views);

        // The title is set even when items are missing, so a tab with fewer than two items shows
        // only its title.
        if (null != mCrossMarketingTab) {
            tabInfoText.setText(mCrossMarketingTab.title);
        }

        // At least two items are needed. With exactly one item no row is built, and with three
        // items only items 0 and 1 are shown.
        if (null == mCrossMarketingTab || null == mCrossMarketingTab.items || mCrossMarketingTab.items.size() < 2) {
            return;
        }

        // Both listeners passed here have the same body, so any change to click handling must be
        // made in both.
        CrossSaleTabItemView crossSaleTabItemView = new CrossSaleTabItemView(context,
                mCrossMarketingTab.items.get(0),
                mCrossMarketingTab.items.get(1),
                new CrossSaleTabItemViewClickListener() {
                    @Override
                    public void onCrossSaleTabItemViewClick(CrossMarketingTabItem item) {
                        // A null item does nothing: no tracking, navigation or award request.
                        if (null == item) {
                            return;
                        }
                        // An empty trackArgs skips tracking. A tracking failure, such as bad JSON,
                        // is logged and does not stop the navigation and award steps below.
                        if (!TextUtils.isEmpty(item.trackArgs)) {
                            try {
                                HashMap<String, String> xparamMap = JSON.parseObject(item.trackArgs, HashMap.class);
                                UniApi.getUserTracker().trackCommitEvent(item.trackName, null, xparamMap);
                            } catch (Exception e) {
                                Log.w("StackTrace", e);
                            }
                        }
                        // An item with neither link skips both navigation and the award request,
                        // even when actionParam is set.
                        if (!TextUtils.isEmpty(item.link) || !TextUtils.isEmpty(item.nativeLink)) {
                            // nativeLink wins when both are set: with nativeLink and link both
                            // non-empty, only nativeLink is opened.
                            if (!TextUtils.isEmpty(item.nativeLink)) {
                                openLink(item.nativeLink);
                            } else if (!TextUtils.isEmpty(item.link)) {
                                openLink(item.link);
                            }

                            // The award request is sent only after a link was opened and only when
                            // actionParam is non-empty.
                            if (TextUtils.isEmpty(item.actionParam)) {
                                return;
                            }
                            AwardNet.AwardNetRequest request = new AwardNet.AwardNetRequest();
                            request.setActionParam(item.actionParam);
                            // The message carries this view and the AwardNetResponse class as its
                            // response type.
                            AwardNetTaskMessage awardNetTaskMessage
                                    = new AwardNetTaskMessage(CrossSaleTabView.this,
                                    request, AwardNet.AwardNetResponse.class);
                            mFusionBus.sendMessage(awardNetTaskMessage);
                        }
                    }
                },
                new CrossSaleTabItemViewClickListener() {
                    @Override
                    public void onCrossSaleTabItemViewClick(CrossMarketingTabItem item) {
                        // These are the same steps as the first item's listener, applied to the
                        // second item.
                        if (null == item) {
                            return;
                        }
                        if (!TextUtils.isEmpty(item.trackArgs)) {
                            try {
                                HashMap<String, String> xparamMap = JSON.parseObject(item.trackArgs, HashMap.class);
                                UniApi.getUserTracker().trackCommitEvent(item.trackName, null, xparamMap);
                            } catch (Exception e) {
                                Log.w("StackTrace", e);
                            }
                        }
                        if (!TextUtils.isEmpty(item.link) || !TextUtils.isEmpty(item.nativeLink)) {
                            if (!TextUtils.isEmpty(item.nativeLink)) {
                                openLink(item.nativeLink);
                            } else if (!TextUtils.isEmpty(item.link)) {
                                openLink(item.link);
                            }

                            if (TextUtils.isEmpty(item.actionParam)) {
                                return;
                            }
                            AwardNet.AwardNetRequest request = new AwardNet.AwardNetRequest();
                            request.setActionParam(item.actionParam);
                            AwardNetTaskMessage awardNetTaskMessage
                                    = new AwardNetTaskMessage(CrossSaleTabView.this,
                                    request, AwardNet.AwardNetResponse.class);
                            mFusionBus.sendMessage(awardNetTaskMessage);
                        }
                    }
                });

        // Only one row is added, and it holds the first two items.
        crossSaleTabViews.addView(crossSaleTabItemView);
    }

    /**
     * Callers pass only non-empty links. A link starting with "http", which includes "https", goes
     * through NavHelper.openPage; any other value goes through gotoPage with no animation.
     */
    private void openLink(String link){
        if(link.startsWith("http")){
            NavHelper.openPage(activity,link,null);
        }else{
            NavHelper.gotoPage(activity,link,null, NavHelper.Anim.none);
        }
    }
}
