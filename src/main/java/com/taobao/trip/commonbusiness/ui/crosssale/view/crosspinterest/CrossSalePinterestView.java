/*
 * Renders a titled block of cross-marketing items as rows of two item views, records an exposure
 * tag for each shown item, and handles item clicks by logging a click event, opening a link and
 * possibly sending an award request. All the work happens in the constructor, which inflates the
 * layout and then fills it from the model, so the model must be passed in when the view is built.
 * Clicks from every item view funnel into the static handleItemClick, which calls openLink and
 * uses the shared FusionBus. Each method and listener first asks InstrumentAPI.support about the
 * static $surgeonFlag; when that accepts the key, surgeon$dispatch runs instead of the local body.
 */
package com.taobao.trip.commonbusiness.ui.crosssale.view.crosspinterest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.netrequest.AwardNet;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingPinterest;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingPinterestItem;
import com.ut.mini.UTAnalytics;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class CrossSalePinterestView extends LinearLayout {
    private static transient ISurgeon $surgeonFlag;
    private Context mContext;
    private CrossMarketingPinterest mItem;
    private TextView mTvTitle;
    private LinearLayout mLlItems;
    /**
     * Taken from FusionBus.getInstance for this context in the constructor; handleItemClick uses
     * it to send the award request.
     */
    private FusionBus mFusionBus;
    /**
     * Passed as the C segment to getSpmWithSpmCD. The D segment is the item's index, so the
     * exposure spm values differ only by position.
     */
    public static final String spmC = "cmv2i1";

    public CrossSalePinterestView(Context context, CrossMarketingPinterest crossMarketingPinterest) {
        super(context);
        this.mFusionBus = FusionBus.getInstance(context);
        this.mContext = context;
        this.mItem = crossMarketingPinterest;
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "2")) {
            ipChange.surgeon$dispatch("2", new Object[]{this});
        } else {
            LayoutInflater.from(this.mContext).inflate(R.layout.cross_sale_pinterest_view, this);
            this.mTvTitle = (TextView) findViewById(R.id.cross_sale_pinterest_tv_title);
            this.mLlItems = (LinearLayout) findViewById(R.id.cross_sale_pinterest_ll_items);
        }
        ISurgeon ipChange2 = $surgeonFlag;
        if (InstrumentAPI.support(ipChange2, "1")) {
            ipChange2.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        CrossMarketingPinterest model = this.mItem;
        // A null model leaves the view as inflated, with its visibility unchanged.
        if (model == null) {
            return;
        }
        // A missing title alone hides the block, even when items are present.
        if (TextUtils.isEmpty(model.title) || this.mItem.items == null || this.mItem.items.size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        this.mTvTitle.setText(this.mItem.title);
        // Items are laid out two per row; a trailing unpaired item is not shown.
        for (int leftIndex = 0; leftIndex < this.mItem.items.size(); leftIndex += 2) {
            int rightIndex = leftIndex + 1;
            if (rightIndex >= this.mItem.items.size()) {
                // Example with 5 items: rows hold indices 0–1 and 2–3. At leftIndex 4, rightIndex
                // 5 equals the size, so the constructor returns and index 4 gets no view and no
                // exposure tag.
                return;
            }
            LinearLayout row = new LinearLayout(this.mContext);
            // The first row keeps default layout params. Every later row gets an 8dp top margin to
            // separate it from the row above.
            if (leftIndex > 0) {
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowParams.setMargins(0, Utils.dip2px(this.mContext, 8.0f), 0, 0);
                row.setLayoutParams(rowParams);
            }
            row.setOrientation(LinearLayout.HORIZONTAL);
            CrossMarketingPinterestItem leftItem = this.mItem.items.get(leftIndex);
            final CrossMarketingPinterestItem rightItem = this.mItem.items.get(rightIndex);
            // Both listeners route to handleItemClick with this view as the owner, so click
            // handling is the same for either side of the row.
            CrossSalePinterestItemView leftView = new CrossSalePinterestItemView(this.mContext, leftItem, new CrossSalePinterestItemView.ClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onItemClick(CrossMarketingPinterestItem clickedItem) {
                    ISurgeon ipChange3 = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange3, "1")) {
                        ipChange3.surgeon$dispatch("1", new Object[]{this, clickedItem});
                    } else {
                        CrossSalePinterestView.handleItemClick(CrossSalePinterestView.this, clickedItem);
                    }
                }
            }, leftIndex);
            // Width 0 with weight 1 on both halves splits the row evenly. The 3.5dp margins on the
            // inner edges add up to a 7dp gap between the two cards.
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            leftParams.setMargins(0, 0, Utils.dip2px(this.mContext, 3.5f), 0);
            leftView.setLayoutParams(leftParams);
            LinearLayout rightView = new CrossSalePinterestItemView(this.mContext, rightItem, new CrossSalePinterestItemView.ClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onItemClick(CrossMarketingPinterestItem clickedItem) {
                    ISurgeon ipChange3 = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange3, "1")) {
                        ipChange3.surgeon$dispatch("1", new Object[]{this, clickedItem});
                    } else {
                        CrossSalePinterestView.handleItemClick(CrossSalePinterestView.this, clickedItem);
                    }
                }
            }, rightIndex);
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            rightParams.setMargins(Utils.dip2px(this.mContext, 3.5f), 0, 0, 0);
            rightView.setLayoutParams(rightParams);
            row.addView(leftView);
            row.addView(rightView);
            // The row is added to mLlItems before the exposure tags are set on its two children.
            this.mLlItems.addView(row);
            // The index is turned into a string to serve as spmD.
            trackExposure(leftView, leftItem, leftIndex + "");
            trackExposure(rightView, rightItem, rightIndex + "");
        }
    }

    /**
     * Parses the item's trackArgs JSON into a map, adds the spm built from spmC and spmD, and
     * registers an exposure tag for the view keyed by its hashCode. Any exception, for example
     * from absent or unparsable trackArgs, is logged as a warning and leaves the view untagged.
     */
    private void trackExposure(View view, CrossMarketingPinterestItem crossMarketingPinterestItem, String spmD) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "5")) {
            ipChange.surgeon$dispatch("5", new Object[]{this, view, crossMarketingPinterestItem, spmD});
            return;
        }
        try {
            HashMap exposureArgs = JSON.parseObject(crossMarketingPinterestItem.trackArgs, HashMap.class);
            // This replaces any "spm" key already present in trackArgs.
            exposureArgs.put("spm", UniApi.getUserTracker().getSpmWithSpmCD(spmC, spmD));
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, "CrossMarketing", view.hashCode() + "", exposureArgs);
        } catch (Exception e) {
            UniApi.getLogger().w("CrossSalePinterestView", e.toString());
        }
    }

    /**
     * Static, so the anonymous item listeners can call it with the owning view passed in. A null
     * item does nothing.
     */
    static void handleItemClick(CrossSalePinterestView crossSalePinterestView, CrossMarketingPinterestItem crossMarketingPinterestItem) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "3")) {
            ipChange.surgeon$dispatch("3", new Object[]{crossSalePinterestView, crossMarketingPinterestItem});
        } else if (crossMarketingPinterestItem != null) {
            // The click event is committed only when trackArgs is non-empty. A parse failure is
            // logged and does not stop the navigation below.
            if (!TextUtils.isEmpty(crossMarketingPinterestItem.trackArgs)) {
                try {
                    HashMap hashMap = JSON.parseObject(crossMarketingPinterestItem.trackArgs, HashMap.class);
                    UniApi.getUserTracker().trackCommitEvent(crossMarketingPinterestItem.trackName, null, hashMap);
                } catch (Exception e) {
                    Log.w("StackTrace", e);
                }
            }
            // nativeLink is preferred; link is used only when nativeLink is empty.
            if (!TextUtils.isEmpty(crossMarketingPinterestItem.link) || !TextUtils.isEmpty(crossMarketingPinterestItem.nativeLink)) {
                if (!TextUtils.isEmpty(crossMarketingPinterestItem.nativeLink)) {
                    crossSalePinterestView.openLink(crossMarketingPinterestItem.nativeLink);
                } else if (!TextUtils.isEmpty(crossMarketingPinterestItem.link)) {
                    crossSalePinterestView.openLink(crossMarketingPinterestItem.link);
                }
                // The award request is sent only when the item also has some link, so an item with
                // actionParam but no link sends nothing.
                if (!TextUtils.isEmpty(crossMarketingPinterestItem.actionParam)) {
                    AwardNet.AwardNetRequest awardNetRequest = new AwardNet.AwardNetRequest();
                    awardNetRequest.setActionParam(crossMarketingPinterestItem.actionParam);
                    // The message goes out through the owning view's FusionBus. Its
                    // convertToNeedObject returns null unless dispatched, so no converted response
                    // object is produced here.
                    crossSalePinterestView.mFusionBus.sendMessage(new MTopNetTaskMessage<AwardNet.AwardNetRequest>(awardNetRequest, AwardNet.AwardNetResponse.class) {
                        private static transient ISurgeon $surgeonFlag;
                        private static final long serialVersionUID = 8866532716375669298L;

                        @Override
                        public Object convertToNeedObject(Object obj) {
                            ISurgeon ipChange2 = $surgeonFlag;
                            return InstrumentAPI.support(ipChange2, "1") ? ipChange2.surgeon$dispatch("1", new Object[]{this, obj}) : null;
                        }
                    });
                }
            }
        }
    }

    /**
     * Links starting with "http", which includes https, open as a page. Anything else goes through
     * gotoPage with no animation. link must be non-null; both callers pass only non-empty strings.
     */
    private void openLink(String link) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "4")) {
            ipChange.surgeon$dispatch("4", new Object[]{this, link});
        } else if (link.startsWith("http")) {
            NavHelper.openPage(this.mContext, link, null);
        } else {
            NavHelper.gotoPage(this.mContext, link, null, NavHelper.Anim.none);
        }
    }
}
