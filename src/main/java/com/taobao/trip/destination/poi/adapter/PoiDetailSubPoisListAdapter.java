/*
 * Feeds a RecyclerView with a list of sub-POI cards, optionally followed by one trailing "more"
 * cell. setData replaces the POI list, the showMore flag and the more target together, then
 * refreshes every cell. getItemCount adds one slot when showMore is set, and getItemViewType marks
 * the slot at index pois.size() as type 2; onCreateViewHolder and onBindViewHolder then choose the
 * layout and the binding by that type. Card taps and the more cell each upload a click tag and
 * open their jump target through JumpUtils, and every bind records an exposure. Each method first
 * hands the call to the ISurgeon hook when the hook supports that method's key.
 */
package com.taobao.trip.destination.poi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.TripDestinationJumpInfo;
import com.taobao.trip.destination.poi.utils.CaculateUtils;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.spoi.view.CornerMaskFliggyImageView;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.widget.ZenvelixRatingBar;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailSubPoisListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Checked at the top of each method: when InstrumentAPI.support returns true for the method's
     * key, the hook handles the call and the method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private Context context;

    /**
     * When true, one extra cell is appended after the POIs; only setData sets it and only
     * getItemCount reads it.
     */
    private boolean showMore;
    /**
     * Private list that setData copies into and never replaces, so the null branch in getItemCount
     * is not reached from this class's own code.
     */
    private List<NewPoiDetailDataBean.DataBean.PoiBean> pois = new ArrayList<>();

    /**
     * Target opened by the trailing more cell; it is passed to JumpUtils as is, even if setData
     * received null.
     */
    private TripDestinationJumpInfo moreJumpInfo;

    public PoiDetailSubPoisListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // With 3 POIs and showMore set the count is 4, and index 3 is the more cell; without
        // showMore the count is 3.
        if (pois == null) {
            return 0;
        } else if (showMore) {
            return pois.size() + 1;
        } else {
            return pois.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this, position});
        }
        // An index equal to the list size exists only when showMore added the extra slot, so type
        // 2 means the more cell and every real POI index gets type 1.
        if (position == pois.size()) {
            return 2;   //查看更多
        } else {
            return 1;
        }
    }

    /**
     * Replaces all shown data at once; list must not be null, because addAll throws a
     * NullPointerException on a null collection.
     */
    public void setData(List<NewPoiDetailDataBean.DataBean.PoiBean> list, boolean showMore, TripDestinationJumpInfo moreJumpInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, list, showMore, moreJumpInfo});
            return;
        }

        this.showMore = showMore;
        this.moreJumpInfo = moreJumpInfo;

        // Copying into the adapter's own list means later changes to the caller's list do not
        // appear until setData runs again.
        pois.clear();
        pois.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, holder, position});
            return;
        }

        // POI cells always come first, so position indexes pois directly.
        if (holder instanceof  PoiRecommendViewHolder) {
            PoiRecommendViewHolder poiHolder = (PoiRecommendViewHolder) holder;
            NewPoiDetailDataBean.DataBean.PoiBean poi = pois.get(position);
            // setImageUrl is only called for a non-empty picUrl; otherwise the image view keeps
            // whatever it last showed.
            if (!TextUtils.isEmpty(poi.picUrl)) {
                poiHolder.coverImage.setImageUrl(poi.picUrl);
            }

            if (!TextUtils.isEmpty(poi.poiName)) {
                poiHolder.titleView.setVisibility(View.VISIBLE);
                poiHolder.titleView.setText(poi.poiName);
            } else {
                // INVISIBLE keeps the title's space when the name is empty, whereas the distance
                // and tag views collapse with GONE.
                poiHolder.titleView.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(poi.distance)) {
                poiHolder.distanceView.setVisibility(View.VISIBLE);
                poiHolder.distanceView.setText(poi.distance);
            } else {
                poiHolder.distanceView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(poi.tagTxt)) {
                poiHolder.bookLabel.setText(poi.tagTxt);
                poiHolder.bookLabel.setVisibility(View.VISIBLE);
            } else {
                poiHolder.bookLabel.setVisibility(View.GONE);
            }

            // A new listener is set on each bind and captures this position and poi, so the click
            // tag and the jump target match the card as it was last bound.
            poiHolder.itemView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View arg) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, arg});
                        return;
                    } else {
                        // For position 2 the tag becomes 181.9659619.sub_poi.d2, the same string
                        // used for the exposure below.
                        DestinationSpmHandler.uploadClickProps2(arg, "sub_poi", null, "181.9659619.sub_poi.d" + position);
                        JumpUtils.openJumpInfo(context, poi.jumpInfo);
                    }
                }
            });

            // A scoreLevel of "0" counts as no rating. The value is halved for the star bar, so
            // "9" gives 4.5 stars; a non-numeric value is logged and the bar's visibility is left
            // as it was.
            if (!TextUtils.isEmpty(poi.scoreLevel) && !poi.scoreLevel.equals("0")) {
                try {
                    float scoreFloat = Float.valueOf(poi.scoreLevel);
                    poiHolder.ratingBar.setStar(scoreFloat / 2);
                    poiHolder.ratingBar.setVisibility(View.VISIBLE);
                } catch (NumberFormatException e) {
                    UniApi.getLogger().e("PoiDetailPoiRecommendAdapter", e.toString());
                }
            } else {
                poiHolder.ratingBar.setVisibility(View.GONE);
            }



            // Checks score for emptiness but scoreLevel for "0"; the score text comes from
            // CaculateUtils.halveScore with 分 appended, and the fallback sets the no-score text
            // without changing visibility.
            if (!TextUtils.isEmpty(poi.score) && !"0".equals(poi.scoreLevel)) {
                poiHolder.creditView.setVisibility(View.VISIBLE);
                poiHolder.creditView.setText(CaculateUtils.halveScore(poi.score) + "分");
            } else {
                poiHolder.creditView.setText("暂无评分");
            }

            // trackExposure is called on every bind of a card, including when a recycled holder is
            // bound again.
            UniApi.getUserTracker().trackExposure("181.9659619.sub_poi.d" + position, poiHolder.itemView, null);
        }

        // A plain if rather than else-if; the two holder types are distinct classes, so at most
        // one branch runs.
        if (holder instanceof MoreRecommendViewHolder) {
            MoreRecommendViewHolder moreHolder = (MoreRecommendViewHolder) holder;

            moreHolder.moreView.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View arg) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, arg});
                        return;
                    } else {
                        DestinationSpmHandler.uploadClickProps2(arg, "sub_poi", null, "181.9659619.sub_poi.more");
                        // moreJumpInfo is read when the tap happens, so a setData call after
                        // binding changes where the tap goes.
                        JumpUtils.openJumpInfo(context, moreJumpInfo);
                    }
                }
            });
            UniApi.getUserTracker().trackExposure("181.9659619.sub_poi.more", moreHolder.moreView, null);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, parent, viewType});
        }
        View view;
        // Any type other than 1, which here means type 2 from getItemViewType, gets the more
        // layout.
        if (1 == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.destination_new_sub_poi_item, parent, false);
            return new PoiRecommendViewHolder(view);
        } else {
            //更多
            view = LayoutInflater.from(context).inflate(R.layout.destination_new_poi_more_recommend, parent, false);
            return new MoreRecommendViewHolder(view);
        }
    }

    /**
     * Finds a card's child views once per inflated layout; onBindViewHolder reads these fields
     * directly.
     */
    public class PoiRecommendViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private CornerMaskFliggyImageView coverImage;
        private TextView titleView;
        private TextView distanceView;
        private ZenvelixRatingBar ratingBar;
        private TextView creditView;
        public TextView bookLabel;

        public PoiRecommendViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            coverImage = (CornerMaskFliggyImageView) itemView.findViewById(R.id.fiv_poi_cover_image);
            titleView = (TextView) itemView.findViewById(R.id.tv_poi_title);

            LinearLayout scoreLayout = (LinearLayout) itemView.findViewById(R.id.ll_poi_score);
            ratingBar = (ZenvelixRatingBar) itemView.findViewById(R.id.destination_poi_detail_want_go_rate);
            creditView = (TextView) itemView.findViewById(R.id.destination_poi_guesslike_credit);
            distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
            bookLabel = (TextView) itemView.findViewById(R.id.tv_can_book_label);

            // Applied once at creation, so every recycled card keeps this corner radius.
            coverImage.setRadius(6f);
        }
    }

    /**
     * The whole inflated more layout is the click target, so moreView is the item view itself.
     */
    public class MoreRecommendViewHolder extends RecyclerView.ViewHolder {

        private View moreView;

        public MoreRecommendViewHolder(View itemView) {
            super(itemView);
            this.moreView = itemView;
        }
    }
}
