/*
 * A ListView adapter for train list screens that shows a mixed list of model objects, each drawn
 * by its own view builder. getItemViewType turns an element's runtime class into a type number
 * through the inherited viewTypeMap, and getView switches on that number to cast the element and
 * call the matching builder; many builders here return null and, being public and non-final, can
 * be overridden. Rows come from mainListData.dataList, while setTransitList stages transit
 * recommendations in transitListData.topList. The staged data is handed to
 * mainListData.applyFilter only when notifyDataSetChanged runs, so callers must notify after
 * setTransitList. Station rows read the shared actionDefines map and open one lazily created popup
 * when their ID icon is tapped.
 */
package com.taobao.trip.crossbusiness.train.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.crossbusiness.buslist.repository.BusListSearchNet;
import com.taobao.trip.crossbusiness.main.base.TransitConstant;
import com.taobao.trip.crossbusiness.main.utils.TransitUtils;
import com.taobao.trip.crossbusiness.main.model.ListBannerBean;
import com.taobao.trip.crossbusiness.train.model.TrainBusFlightData;
import com.taobao.trip.crossbusiness.train.model.TrainCrossStationListSuggestResponse;
import com.taobao.trip.crossbusiness.train.model.TrainListItem;
import com.taobao.trip.crossbusiness.train.model.TrainTransitItemNewBean;
import com.taobao.trip.crossbusiness.train.model.flight.FlightRecommendBanner;
import com.taobao.trip.crossbusiness.train.model.stationtostation.ActionDefine;
import com.taobao.trip.crossbusiness.train.model.stationtostation.NoDataItem;
import com.taobao.trip.crossbusiness.train.model.stationtostation.NoTransitDataItem;
import com.taobao.trip.crossbusiness.train.model.stationtostation.OthersHeader;
import com.taobao.trip.crossbusiness.train.model.stationtostation.RecommendBanner;
import com.taobao.trip.crossbusiness.train.model.stationtostation.TrainStation3VO;
import com.taobao.trip.crossbusiness.train.model.stationtostation.TrainStationToStationBean;
import com.taobao.trip.crossbusiness.train.model.stationtostation.TransitGuide;

import mivevan.android.tracker.api.ExposureTracker;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BaseTrainListAdapter extends ITrainListAdapter {

    /**
     * Holds topList and noTransitDataItem as set by setTransitList, and is passed to
     * mainListData.applyFilter on each notifyDataSetChanged.
     */
    public SiftableListDataCollections transitListData;
    /**
     * Its dataList is the list that every count, item, type and view lookup in this adapter
     * indexes into.
     */
    public SiftableListDataCollections mainListData;
    /**
     * Map handed to each station row's bindVo; it stays null until setActionDefines is called.
     */
    protected Map<String, ActionDefine> actionDefines;

    /**
     * The Activity given to the constructor, used for the inflater service, the ID popup and
     * station row binding.
     */
    protected Context context;
    /**
     * Created on the first ID-icon tap and reused after that, so one popup serves every row of
     * this adapter.
     */
    private StationItemIconClickPopupWindow stationIconPopup;

    /**
     * Both collections are created here, so mainListData and transitListData are never null,
     * although mainListData.dataList may still be.
     */
    public BaseTrainListAdapter(Activity context) {
        transitListData = new SiftableListDataCollections();
        mainListData = new SiftableListDataCollections();

        this.context = context;
    }

    /**
     * A raw List, since its elements are of many unrelated model classes.
     */
    public List getDataList() {
        return mainListData.dataList;
    }

    @Override
    public int getCount() {
        // A null data list counts as an empty list, giving zero rows.
        if (getDataList() == null) {
            return 0;
        }
        return getDataList().size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end yield null instead of throwing.
        if (position < this.getCount()) {
            return getDataList().get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an element gets a different id once items ahead of it are
        // added or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One type for each mapped class plus one for type 0, which getItemViewType returns for
        // unmapped or null elements.
        return viewTypeMap.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Lookup uses the exact runtime class, so a subclass only matches if it has its own entry;
        // for example, a TrainStation3VO row gets whatever number viewTypeMap holds for that
        // class, and a null or unmapped element gets 0.
        if (viewTypeMap != null && getDataList() != null && getDataList().get(position) != null && viewTypeMap.containsKey(getDataList().get(position).getClass())) {
            return viewTypeMap.get(getDataList().get(position).getClass());
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The numbers in viewTypeMap must pair with the casts below, such as 13 with
        // TrainStation3VO or 22 with TrainListItem.TrainsBean, or the cast throws
        // ClassCastException.
        Object o = getItem(position);
        int type = getItemViewType(position);
        View view = null;

        // The inflater is fetched from the stored context on every call and passed to the builder.
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (type) {
            // Unmapped and null elements land here; casting null succeeds, so the builder receives
            // a null data object.
            case 0:
                TrainBusFlightData data = (TrainBusFlightData) o;
                view = getTrainBusFlightView(convertView, parent, data, layoutInflater);
                break;
            case 1:
                ListBannerBean listBanner = (ListBannerBean) o;
                view = getListBannerView(convertView, parent, listBanner, layoutInflater);
                break;
            // These types produce no view at all.
            case 2:
            case 4:
            case 5:
            case 6:
                view = null;
                break;
            case 3:
                JSONObject jsonObject = (JSONObject) o;
                view = getJsonObjectView(position, jsonObject);
                break;
            case 7:
                BusListSearchNet.BusListBean.Reminder reminder = (BusListSearchNet.BusListBean.Reminder) o;
                view = getReminderView(convertView, parent, reminder, layoutInflater);
                break;
            case 8:
                RecommendBanner recommendBanner = (RecommendBanner) o;
                view = getRecommendBanner(convertView, parent, recommendBanner, layoutInflater, position);
                break;
            case 9:
                TrainTransitItemNewBean.TransRecommendPlanVOHead head = (TrainTransitItemNewBean.TransRecommendPlanVOHead) o;
                view = getHeadView(convertView, parent, head, layoutInflater, position);
                break;
            case 10:
                TrainTransitItemNewBean.TransRecommendItemVO item = (TrainTransitItemNewBean.TransRecommendItemVO) o;
                view = getRecommendItemVo(convertView, parent, item, layoutInflater, position);
                break;
            case 11:
                TrainTransitItemNewBean.TransRecommendPlanVOMore more = (TrainTransitItemNewBean.TransRecommendPlanVOMore) o;
                view = getMoreView(convertView, parent, more, layoutInflater, position);
                break;
            case 12:
                com.taobao.trip.crossbusiness.main.model.ListBannerBean banner = (com.taobao.trip.crossbusiness.main.model.ListBannerBean) o;
                view = getBannerView(convertView, parent, banner, layoutInflater);
                break;
            case 13:
                TrainStation3VO item1 = (TrainStation3VO) o;
                view = getStationItemView(convertView, parent, item1, layoutInflater, position);
                break;
            case 14:
                OthersHeader othersHeader = (OthersHeader) o;
                view = getOthersHead(convertView, parent, othersHeader, layoutInflater, position);
                break;
            case 15:
                TransitGuide transitGuide = (TransitGuide) o;
                view=getTransitGuideView(convertView, parent, transitGuide, layoutInflater, position);
                break;
            case 16:
                NoDataItem errorItem = (NoDataItem) o;
                view = getErrorItem(convertView, parent, errorItem, layoutInflater, position);
                break;
            case 17:
                TrainCrossStationListSuggestResponse.CrossStationSuggest suggest = (TrainCrossStationListSuggestResponse.CrossStationSuggest) o;
                view = getCrossStationSuggestView(convertView, parent, suggest, layoutInflater, position);
                break;

            case 18:
                TrainCrossStationListSuggestResponse.CrossStationHead csHead = (TrainCrossStationListSuggestResponse.CrossStationHead) o;
                view = getCsHeadView(convertView, parent, csHead, layoutInflater, position);
                break;

            case 19:
                TrainCrossStationListSuggestResponse.CrossStationTail tail = (TrainCrossStationListSuggestResponse.CrossStationTail) o;
                view = getCsTailView(convertView, parent, tail, layoutInflater, position);
                break;

            case 20:
                NoTransitDataItem noTransitData = (NoTransitDataItem) o;
                view = getNoTransitDataItemView(convertView, parent, noTransitData, layoutInflater, position);
                break;

            case 21:
                TrainStationToStationBean.TopBanner topBanner = (TrainStationToStationBean.TopBanner) o;
                view = getTopBannerView(convertView, parent, topBanner, layoutInflater, position);
                break;

            case 22:
                TrainListItem.TrainsBean trainItem = (TrainListItem.TrainsBean) o;
                view = getTrainView(convertView, parent, trainItem, layoutInflater, position);
                break;

            case 23:
                FlightRecommendBanner RecommendFlight = (FlightRecommendBanner) o;
                view = getRecommendFilght(convertView, parent, RecommendFlight, layoutInflater, position);
                break;

            // Any type number not listed above is drawn as a station row, the same as type 13.
            default:
                TrainStation3VO vo = (TrainStation3VO) o;
                view = getStationItemView(convertView, parent, vo, layoutInflater, position);
                break;
        }

        return view;
    }

    /**
     * Non-static, so every instance shares the enclosing adapter's single popup; a new instance is
     * created each time a station row is bound.
     */
    public class IdClickListener extends OnSingleClickListener {

        @Override
        public void onSingleClick(View v) {
            // The popup is built only on the first tap, using the adapter's context.
            if (null == BaseTrainListAdapter.this.stationIconPopup) {
                BaseTrainListAdapter.this.stationIconPopup = new StationItemIconClickPopupWindow(BaseTrainListAdapter.this.context);

            }
            // The popup is anchored below the tapped icon, then dismissAfter is given 2500L.
            BaseTrainListAdapter.this.stationIconPopup.showAsDropDown(v);
            BaseTrainListAdapter.this.stationIconPopup.dismissAfter(2500L);

        }

    }

    /**
     * Stored by reference and read at bind time, so rows already bound keep whatever map they were
     * given.
     */
    public void setActionDefines(Map<String, ActionDefine> actionDefines) {
        this.actionDefines = actionDefines;
    }

    public View getTrainBusFlightView(View convertView, ViewGroup parent, TrainBusFlightData data, LayoutInflater layoutInflater) {
        // Returns null here, and getView hands that null straight back to the ListView.
        return null;
    }

    public View getListBannerView(View convertView, ViewGroup parent, ListBannerBean bean, LayoutInflater layoutInflater) {
        return null;
    }

    public View getJsonObjectView(int pos, JSONObject jsonObject) {
        return null;
    }

    public View getReminderView(View convertView, ViewGroup parent, BusListSearchNet.BusListBean.Reminder o, LayoutInflater layoutInflater) {
        return null;
    }

    public View getBannerView(View convertView, ViewGroup parent, com.taobao.trip.crossbusiness.main.model.ListBannerBean bean, LayoutInflater layoutInflater) {
        return null;
    }

    public View getTrainView(View convertView, ViewGroup parent, TrainListItem.TrainsBean bean, LayoutInflater layoutInflater, int pos) {

        return null;
    }

    /**
     * Uses the holder pattern: a fresh row inflates train_list_item and caches every child lookup
     * in a TrainListDirectItemHolder, while a recycled row reuses its tag. The recycled
     * convertView must therefore come from this layout, which holds because the ListView recycles
     * by view type.
     */
    public View getStationItemView(View convertView, ViewGroup parent, TrainStation3VO item, LayoutInflater layoutInflater, int pos) {
        TrainListDirectItemHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the returned row itself; the parent
            // is passed only to resolve layout params.
            convertView = layoutInflater.inflate(R.layout.train_list_item, parent, false);

            holder = new TrainListDirectItemHolder();
            holder.depTimeText = (TextView) convertView.findViewById(R.id.train_item_depart_time);
            holder.departStationText = (TextView) convertView.findViewById(R.id.train_item_depart_station);
            holder.arrTimeText = (TextView) convertView.findViewById(R.id.train_item_arrive_time);
            holder.arrDayTagText = (TextView) convertView.findViewById(R.id.train_item_arrive_time_tag);
            holder.arriveStationText = (TextView) convertView.findViewById(R.id.train_item_arrive_station);
            holder.emilyTagText = (TextView) convertView.findViewById(R.id.train_item_style_send_station);
            holder.trainNoText = (TextView) convertView.findViewById(R.id.train_item_number);
            holder.costTimeText = (TextView) convertView.findViewById(R.id.train_item_cost_time);
            holder.idCardIcon = (ImageView) convertView.findViewById(R.id.trip_train_list_id_tip);
            holder.startNodeIcon = (ImageView) convertView.findViewById(R.id.trip_train_list_iv_start);
            holder.endNodeIcon = (ImageView) convertView.findViewById(R.id.trip_train_list_iv_end);
            holder.priceSymbolText = (TextView) convertView.findViewById(R.id.train_item_rmb);
            holder.priceText = (TextView) convertView.findViewById(R.id.train_item_price);
            holder.priceSuffixText = (TextView) convertView.findViewById(R.id.train_item_qi);
            holder.firstLabelText = (TextView) convertView.findViewById(R.id.train_item_seat_0);
            holder.secondLabelText = (TextView) convertView.findViewById(R.id.train_item_seat_1);
            holder.thirdLabelText = (TextView) convertView.findViewById(R.id.train_item_seat_2);
            holder.fourthLabelText = (TextView) convertView.findViewById(R.id.train_item_seat_3);
            holder.singleLabelText = (TextView) convertView.findViewById(R.id.train_item_seat_description);
            holder.labelsContainer = convertView.findViewById(R.id.train_item_seat_line);
            holder.defaultActionText = (TextView) convertView.findViewById(R.id.train_item_style_default);
            holder.grayActionText = (TextView) convertView.findViewById(R.id.train_item_style_gray);
            holder.arrowIcon = convertView.findViewById(R.id.train_item_arrow);
            holder.grabRateText = (TextView) convertView.findViewById(R.id.train_item_grab_rate);
            // Storing the holder as the tag lets later calls skip all the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (TrainListDirectItemHolder) convertView.getTag();
        }

        // With a null item the row is not rebound, so a recycled row keeps the content of its
        // previous element.
        if (item != null) {
            holder.bindVo(context, item, actionDefines, new IdClickListener());
        }

        // Exposure is tracked on every getView with an empty properties map, keyed by the row's
        // rank among same-class rows; for list [Head, Station, Station] at position 2, the suffix
        // is item_1.
        HashMap<String ,String> properties = new HashMap<>();
        ExposureTracker exposureTracker = UniApi.g();
        exposureTracker.trackExposure(new StringBuilder("181.7406757.listing.item_").append(getSameTypeIndex(pos)).toString(), convertView, properties);

        return convertView;
    }

    // Index of the item among the items of the same class, counted up to the given position
    public int getSameTypeIndex(int position) {
        int index = 0;
        List list = getDataList();
        HashMap<Class, Integer> counts = new HashMap<>();
        if (CollectionUtils.isNotEmpty(list)) {
            int last = 0;
            // Stops at whichever comes first, the given position or the list end, so a position
            // past the end ranks the list's last element.
            for (int i = 0; i <= position && i < list.size(); i++) {
                if (counts.containsKey(list.get(i).getClass())) {
                    counts.put(list.get(i).getClass(), counts.get(list.get(i).getClass()) + 1);
                } else {
                    counts.put(list.get(i).getClass(), 0);
                }
                last = i;
            }
            // Uses the last visited index rather than position, which keeps the lookup inside the
            // list when position exceeds its size.
            index = counts.get(list.get(last).getClass());
        }
        return index;
    }

    public View getMoreView(View convertView, ViewGroup parent, TrainTransitItemNewBean.TransRecommendPlanVOMore more, LayoutInflater layoutInflater, int pos) {
        return null;
    }

    public View getHeadView(View convertView, ViewGroup parent, TrainTransitItemNewBean.TransRecommendPlanVOHead head, LayoutInflater layoutInflater, int pos) {
        // A null or empty title list is replaced by a one-element list holding a fixed default
        // title; this changes the head object itself, so later binds see that list.
        if (head.titleList == null || head.titleList.size() == 0) {
            head.titleList = new ArrayList<>();
            head.titleList.add("\u4e3a\u60a8\u63a8\u8350\u4e2d\u8f6c\u65b9\u6848");
        }
        return TransitUtils.buildTagViews(0, 0, convertView, parent, head.titleList);
    }

    /**
     * Returns null when the item has no actionDefine. setTransitList stamps that field on each
     * item from its plan.
     */
    public View getRecommendItemVo(View convertView, ViewGroup parent, TrainTransitItemNewBean.TransRecommendItemVO item, LayoutInflater layoutInflater, int pos) {
        ViewGroup v;
        if (item.actionDefine != null) {
            // Tracking suffix is the type's name from typeNameMap followed by the position; if the
            // map holds name "x" and pos is 4 it gives "x4", and a missing type concatenates as
            // "null4".
            String suffix = TransitConstant.typeNameMap.get(item.getType()) + String.valueOf(pos);
            // Items whose action id is TRAIN_NEARBY use the nearby layout; all others use the
            // general recommend layout.
            if ("TRAIN_NEARBY".equals(item.actionDefine.getId())) {
                v = (ViewGroup) TransitUtils.getNearbyItemView("181.7406757.transferList." + suffix, 0, 0, convertView, parent, item);
            } else {
                v = (ViewGroup) TransitUtils.getRecommendItemView("181.7406757.transferList." + suffix, 0, 0, convertView, parent, item);
            }
            // The cast to ViewGroup and getChildAt(0) require the TransitUtils builders to return
            // a group with at least one child; that child is tagged with the item.
            v.getChildAt(0).setTag(item);
            return v;
        }
        return null;
    }

    public View getNoTransitDataItemView(View convertView, ViewGroup parent, NoTransitDataItem el, LayoutInflater layoutInflater, int pos) {
        // The row is built in code rather than inflated; since its text is fixed, a recycled view
        // is returned unchanged.
        if (convertView == null) {
            Context context = parent.getContext();
            TextView textView = new TextView(context);
            // The size value is the pixel result of TransitUtils.dpToPx for 6 dp.
            textView.setTextSize(TransitUtils.dpToPx(context, 6));
            textView.setText("\u975e\u5e38\u62b1\u6b49\uff0c\u8be5\u8f66\u6b21\u6682\u65e0\u4e2d\u8f6c\u65b9\u6848");
            textView.setTextColor(Color.parseColor("#5C5F66"));
            // AbsListView.LayoutParams because the TextView is a direct ListView child; full width
            // lets CENTER_HORIZONTAL center the text across the row.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            // 10 dp of vertical padding, converted to whole pixels by truncation.
            textView.setPadding(0, (int) TransitUtils.dpToPx(context, 10), 0, (int) TransitUtils.dpToPx(context, 10));
            convertView = textView;
        }
        return convertView;
    }

    public View getRecommendBanner(View convertView, ViewGroup parent, RecommendBanner banner, LayoutInflater layoutInflater, int pos) {
        return null;
    }

    public View getOthersHead(View convertView, ViewGroup parent, OthersHeader head, LayoutInflater layoutInflater, int pos) {
        // Delegates entirely to TransitUtils with the header's text.
        return TransitUtils.buildHeadView(0, 0, convertView, parent, head.headerText);
    }

    public View getTransitGuideView(View convertView, ViewGroup parent, TransitGuide transitGuide, LayoutInflater layoutInflater, int pos) {
        // A null guide throws NullPointerException here, even though the guide's content is not
        // used and the head is built with null text.
        Objects.requireNonNull(transitGuide);
        return TransitUtils.buildPlainHeadView(0, 0, convertView, parent, null);
    }

    public View getTopBannerView(View convertView, ViewGroup parent, TrainStationToStationBean.TopBanner banner, LayoutInflater layoutInflater, int pos) {
        // The layout is inflated once, but the banner is rebound on every call, including for
        // recycled views.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.cross_biz_train_list_top_banner, parent, false);
        }
        // With a null banner the view is returned without new content or a click listener, so a
        // recycled view keeps its old binding.
        if (banner != null) {
            final ZenvelixImageView imageView = (ZenvelixImageView) convertView.findViewById(R.id.cross_business_train_top_banner_image);
            TextView title = (TextView) convertView.findViewById(R.id.cross_business_train_top_banner_title);
            TextView describe = (TextView) convertView.findViewById(R.id.cross_business_train_top_banner_sub_title);
            imageView.setImageUrl(banner.bgImage);
            title.setText(banner.title);
            describe.setText(banner.desc);

            HashMap<String ,String> bannerProperties = new HashMap<>();
            // Exposure is tracked each time the banner is bound.
            UniApi.g().trackExposure("181.7406757.banner.d0", convertView, bannerProperties);
            // The listener is replaced on each bind, so the banner it captures is always the
            // current element.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported even when there is no target; navigation happens only
                    // for a non-empty target URL, which opens act_webview with the URL under the
                    // key "url".
                    UniApi.g().uploadClickProps(v, "banner", new HashMap<String,String>(), "181.7406757.banner.d0");
                    if (!TextUtils.isEmpty(banner.target)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", banner.target);
                        NavHelper.openPage(v.getContext(), "act_webview", bundle, NavHelper.Anim.city_guide);
                    }
                }
            });
        }
        return convertView;

    }

    public View getErrorItem(View convertView, ViewGroup parent, NoDataItem transitGuide, LayoutInflater layoutInflater, int pos) {
        // Inflated with a null parent, and reused as is when recycled.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.trip_train_list_item_error, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.trip_train_list_item_error_image);
        TextView textView = (TextView) convertView.findViewById(R.id.trip_train_list_item_error_image_largetxt);
        TextView desc = (TextView) convertView.findViewById(R.id.trip_train_list_item_error_image_undertxt);

        // Image type 1 gets a 130x84 dp image and hides the description; any other value gets
        // 240x160 dp and shows it.
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (transitGuide.getImageType() == 1) {
            lp.width = TransitUtils.dpToPxInt(convertView.getContext(), 130);
            lp.height = TransitUtils.dpToPxInt(convertView.getContext(), 84);
            desc.setVisibility(View.GONE);
        } else {
            lp.width = TransitUtils.dpToPxInt(convertView.getContext(), 240);
            lp.height = TransitUtils.dpToPxInt(convertView.getContext(), 160);
            desc.setVisibility(View.VISIBLE);
        }
        // The changed params are set back on the view so the new size takes effect.
        imageView.setLayoutParams(lp);

        // Only the headline text is bound; the description's text is left as the layout defines
        // it.
        textView.setText(transitGuide.message);

        return convertView;
    }

    public View getRecommendFilght(View convertView, ViewGroup parent, FlightRecommendBanner transitRecommendFlight, LayoutInflater layoutInflater, int pos) {
        return null;
    }


    public View getCrossStationSuggestView(View convertView, ViewGroup parent, TrainCrossStationListSuggestResponse.CrossStationSuggest suggest, LayoutInflater layoutInflater, int pos) {

        return null;
    }

    public View getCsHeadView(View convertView, ViewGroup parent, TrainCrossStationListSuggestResponse.CrossStationHead head, LayoutInflater layoutInflater, int pos) {
        // The title is wrapped in a one-element list so the shared tag builder can draw it; a null
        // title is added as a null element.
        List<String> desList = new ArrayList<>();
        desList.add(head.title);
        return TransitUtils.buildTagViews(0, 0, convertView, parent, desList);
    }

    public View getCsTailView(View convertView, ViewGroup parent, TrainCrossStationListSuggestResponse.CrossStationTail tail, LayoutInflater layoutInflater, int pos) {
        return null;

    }

    /**
     * Passes the object to mainListData.selectItem, then notifies, which reapplies the filter with
     * the current transit data.
     */
    public void appendItems(Object o) {
        mainListData.selectItem(o);
        notifyDataSetChanged();
    }

    /**
     * Builds transitListData.topList from the first plan only, but does not notify;
     * notifyDataSetChanged must follow for the change to show. A null response, an empty plan
     * list, a null plan or a show count of 0 leaves topList null. For a plan with 3 items and
     * canOpenMore true, topList becomes [Head, item, item, item, More], five elements.
     */
    public void setTransitList(TrainTransitItemNewBean responseObj, boolean canOpenMore) {

        Log.d("BaseTrainListAdapter", "setTransitList " + responseObj);
        if (responseObj != null) {
            if (responseObj.getRecommendPlanList() != null && responseObj.getRecommendPlanList().size() > 0) {
                List listTransfer = null;
                TrainTransitItemNewBean.TransRecommendPlanVO plan = responseObj.getRecommendPlan(0);
                if (plan != null && plan.getShowCount() != 0) {
                    listTransfer = new ArrayList();
                    // A new head element carries the plan's title list; getHeadView later supplies
                    // a default title if that list is null or empty.
                    TrainTransitItemNewBean.TransRecommendPlanVOHead head = new TrainTransitItemNewBean.TransRecommendPlanVOHead();
                    head.titleList = plan.getTitleList();
                    listTransfer.add(head);
                    // Each item first gets the plan's type and action defines, which
                    // getRecommendItemVo needs for its tracking name and for its null check.
                    for (int m = 0; m < plan.getRecommendItemList().size(); m++) {
                        TrainTransitItemNewBean.TransRecommendItemVO vo = plan.getRecommendItemList().get(m);
                        vo.type = plan.getType();
                        vo.setActionDefine(plan.getActionDefines());
                    }
                    for (int m = 0; m < plan.getRecommendItemList().size(); m++) {
                        TrainTransitItemNewBean.TransRecommendItemVO vo = plan.getRecommendItemList().get(m);
                        listTransfer.add(vo);
                    }
                    // The More element is appended only when the caller allows opening more.
                    if (canOpenMore) {
                        listTransfer.add(new TrainTransitItemNewBean.TransRecommendPlanVOMore());
                    }
                }
                this.transitListData.topList = listTransfer;
                // noTransitDataItem is cleared only on this branch; the branches that null topList
                // leave it as it was.
                this.transitListData.noTransitDataItem = null;
            } else {
                this.transitListData.topList = null;
            }
        } else {
            this.transitListData.topList = null;
        }
    }


    @Override
    public void notifyDataSetChanged() {
        // Runs on every notification, including from appendItems, passing a null first argument
        // and the staged transit data before the list is read.
        mainListData.applyFilter(null, transitListData);

        List list = getDataList();
        if (CollectionUtils.isNotEmpty(list)) {
            int recommendHeadIndex = -1;
            for (int i = 0; i < list.size(); i++) {
                Object el = list.get(i);
                if (el instanceof TrainCrossStationListSuggestResponse.CrossStationHead && recommendHeadIndex == -1) {
                    recommendHeadIndex = i + 1;
                }
                if (el instanceof TrainTransitItemNewBean.TransRecommendPlanVOHead && recommendHeadIndex == -1) {
                    recommendHeadIndex = i + 1;
                }
            }
        }

        // The base notification comes last, so the ListView queries getCount and getView only
        // after applyFilter has run.
        super.notifyDataSetChanged();
    }

}
