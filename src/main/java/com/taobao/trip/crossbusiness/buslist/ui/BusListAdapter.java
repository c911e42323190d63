/*
 * Turns one bus-search result into a mixed list of rows and binds each row's view for an Android
 * ListView. updateData flattens the result into a single ordered list of beans. getItemViewType
 * picks a row kind from each bean's runtime class, and getView inflates or reuses that kind's
 * layout and fills it. Bus-line rows are styled from the action and tag definition maps held in
 * the stored result. A click on a bus-line row records the selected bus number, redraws the list
 * so only that row is highlighted, and hands the bean to the view model.
 */
package com.taobao.trip.crossbusiness.buslist.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.crossbusiness.buslist.repository.BusListSearchNet;
import com.taobao.trip.crossbusiness.buslist.spm.BusListSpm;
import com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel;
import com.taobao.trip.crossbusiness.buslist.vm.BusListTipsStringHandler;
import com.taobao.trip.crossbusiness.databinding.BusListItemLayoutBinding;
import com.taobao.trip.crossbusiness.databinding.BusListTipsTextLayoutBinding;
import com.taobao.trip.crossbusiness.databinding.CrossBusYellowTipsBinding;
import com.taobao.trip.crossbusiness.main.model.ListBannerBean;
import com.taobao.trip.crossbusiness.main.utils.PriceUtils;
import com.taobao.trip.crossbusiness.widget.noticeView.NoticeTopView;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private BusListSearchViewModel viewModel;

    /**
     * Flat row list rebuilt by each updateData call; it stays null until the first call, which
     * getCount treats as an empty list.
     */
    private ArrayList<Object> items;
    private String couponCode;
    private String couponChannel;

    /**
     * The last result passed to updateData; getView and setTagLayoutAndDate look up action and tag
     * definitions in it by key.
     */
    private BusListSearchNet.BusListBean busListData;
    private ListCouponDialog.CouponDialogCallBack couponCallback;

    /**
     * Bus number of the last clicked row; getView gives the matching enabled row a tinted
     * background, and a new click replaces it.
     */
    private String selectedBusNumberUUID = null;

    /**
     * The inflater comes from the given context, and the coupon callback is passed to every coupon
     * row holder this adapter creates.
     */
    public BusListAdapter(Context context, BusListSearchViewModel viewModel, ListCouponDialog.CouponDialogCallBack couponCallback) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.viewModel = viewModel;
        this.couponCallback = couponCallback;
    }

    /**
     * Returns true only when the notice module's "showContents" array holds at least one non-null
     * entry whose actionCode is 2. For example, [{actionCode:1},{actionCode:2}] gives true, while
     * an empty array or a missing key gives false. The caller must pass a result whose notice
     * module is non-null.
     */
    private boolean hasActionableNotice(BusListSearchNet.BusListBean data) {
        JSONObject object = data.getNoticeModuleVO();

        // Only the count of matching entries matters; the collected array is used for nothing
        // besides its size.
        if(object.containsKey("showContents")){
            JSONArray arrayAvailable = new JSONArray();
            JSONArray array = object.getJSONArray("showContents");
            if(array!=null && array.size()>0){
                for(int i=0;i<array.size();i++){
                    JSONObject contnent = array.getJSONObject(i);
                    if(contnent!=null && contnent.containsKey("actionCode") && contnent.getIntValue("actionCode") == 2){
                        arrayAvailable.add(contnent);
                    }
                }
            }
            return arrayAvailable.size() > 0;
        }
        return false;
    }

    /**
     * Replaces the whole row list, so rows from an earlier result never remain. Rows go in this
     * order: banner, actionable notice, reminder, bus lines. The voucher prediction is then
     * inserted in front of all of them. For example, a banner, three lines and a voucher give
     * [voucher, banner, line, line, line].
     */
    public void updateData(BusListSearchNet.BusListBean data) {
        this.busListData = data;

        items = new ArrayList<>();

        if (data.getBannerTips() != null) {
            items.add(data.getBannerTips());
        }
        if (data.getNoticeModuleVO() != null && hasActionableNotice(data)) {
            items.add(data.getNoticeModuleVO());
        }

        // A reminder is shown only for result types 1 to 3 and only when it has text, because the
        // reminder row renders that text.
        if (data.getResultType() > 0 && data.getResultType() < 4) {
            if (data.getReminder() != null && data.getReminder().getText() != null) {
                items.add(data.getReminder());
            }
        }

        if (data.getBusLines() != null && data.getBusLines().size() > 0) {
            items.addAll(data.getBusLines());
        }

        // Any success value other than the exact string "false" counts as success, including null.
        // Inserting at index 0 moves every other row down by one.
        if (data.getDeliveryVoucherPredictRsp() != null && !"false".equals(data.getDeliveryVoucherPredictRsp().getSuccess())) {
            this.items.add(0, data.getDeliveryVoucherPredictRsp());
        }
        // Redraws the list with the new rows. The stored result must already be set at this point,
        // because getView reads its definition maps.
        notifyDataSetChanged();
    }

    /**
     * The coupon code and channel are read when a coupon row is bound, so a change shows only on
     * rows drawn after the next redraw.
     */
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponChannel(String couponChannel) {
        this.couponChannel = couponChannel;
    }

    /**
     * getItemViewType returns these values, and they must stay below the count from
     * getViewTypeCount so that ListView can keep a recycle pool for each kind.
     */
    interface ItemType {
        // 首个 banner 提示
        int TIP_HEADER = 0;
        // 车次数据
        int BUS_LINES_ITEM = 1;
        // 列表页提示
        int LIST_TIP = 2;
        // 优惠券
        int COUPONS = 3;
        // 公告
        int LIST_NOTICE = 4;
    }

    @Override
    public int getCount() {
        // Covers the time before the first updateData, when there are no rows to show.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check is made here; ListView only asks for positions below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Binding of the bus-line row currently being filled in getView; setTagLayoutAndDate writes
     * into it, so it has to be assigned before that call.
     */
    private BusListItemLayoutBinding itemBinding;

    @Override
    public int getViewTypeCount() {
        // Declares seven recycle pools, which covers the five type values 0 to 4.
        return 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);

        // ListView only hands back a convertView that was created for the same view type, so each
        // branch can reuse it with getBinding or a cast.
        switch (getItemViewType(position)) {
            case ItemType.TIP_HEADER:
                CrossBusYellowTipsBinding tips = null;
                // If convertView is null, a new binding is inflated; otherwise the existing
                // binding is recovered from the recycled view.
                if (convertView == null) {
                    tips = DataBindingUtil.inflate(inflater, R.layout.cross_bus_yellow_tips, parent, false);
                } else {
                    tips = DataBindingUtil.getBinding(convertView);
                }
                // Exposure is reported each time the banner row is bound, not only when it is
                // created. The banner bean itself is not handed to the layout; the layout reads
                // its content through the view model.
                HashMap<String, String> trackerParams = new HashMap<String, String>();
                trackerParams.put("trackerParams", viewModel.getTrackerParams());
                UniApi.getUserTracker().trackExposure(BusListSpm.Page_Bus_List_Button_Notice.getSpm(), tips.getRoot(), trackerParams);
                tips.extraView.setVisibility(View.GONE);
                tips.setVm(viewModel);
                convertView = tips.getRoot();
                break;

            case ItemType.LIST_NOTICE:
                NoticeTopView tipsView= null;
                if (convertView == null) {
                    tipsView = new NoticeTopView(parent.getContext());
                    // The statistics identifiers are set only when the notice view is first
                    // created, and recycled notice views keep them.
                    tipsView.setSpmAb("181.7473487");
                    tipsView.setPageName("Page_Bus_List");
                    convertView =tipsView;
                } else {
                    tipsView = (NoticeTopView) convertView;
                }

                // The row is a notice row only if this item is the notice module JSON, so the cast
                // matches what updateData added.
                tipsView.bindData((JSONObject) item);
                break;

            case ItemType.LIST_TIP:
                BusListTipsTextLayoutBinding tipLayout = null;
                if (convertView == null) {
                    tipLayout = DataBindingUtil.inflate(inflater, R.layout.bus_list_tips_text_layout, parent, false);
                } else {
                    tipLayout = DataBindingUtil.getBinding(convertView);
                }

                BusListSearchNet.BusListBean.Reminder reminder = (BusListSearchNet.BusListBean.Reminder) items.get(position);

                // parseTags converts the reminder text into the styled text that the tip shows.
                tipLayout.tipText.setText(BusListTipsStringHandler.parseTags(reminder.getText()));

                // Both visibility branches are set explicitly, because a recycled view may still
                // show a target left over from an earlier reminder.
                if (!TextUtils.isEmpty(reminder.getTargetName())) {
                    tipLayout.targetLayout.setVisibility(View.VISIBLE);
                    tipLayout.targetName.setText(reminder.getTargetName());
                } else {
                    tipLayout.targetLayout.setVisibility(View.GONE);
                }
                tipLayout.setVm(viewModel);
                convertView = tipLayout.getRoot();
                break;

            case ItemType.COUPONS:
                ListCouponItemBean detailBean = (ListCouponItemBean) items.get(position);
                View rootView;
                BusListCouponItemViewHolder holder;

                // A new coupon view stores its holder in its tag, and recycled coupon views get
                // the holder back from there without a second lookup.
                if (convertView == null) {
                    rootView = inflater.inflate(R.layout.list_coupon_item, parent, false);
                    holder = new BusListCouponItemViewHolder((RelativeLayout) rootView, couponCallback);
                    rootView.setTag(holder);
                    convertView = rootView;
                } else {
                    holder = (BusListCouponItemViewHolder) convertView.getTag();
                }

                // The holder receives the current coupon code and channel before binding, so
                // coupon rows always reflect the latest setters.
                holder.setPageName(couponCode);
                holder.setPageSpmCnt(couponChannel);
                holder.bind(detailBean);
                break;

            case ItemType.BUS_LINES_ITEM:
                BusListItemLayoutBinding ItemBinding = null;
                if (convertView == null) {
                    ItemBinding = DataBindingUtil.inflate(inflater, R.layout.bus_list_item_layout, parent, false);
                } else {
                    ItemBinding = DataBindingUtil.getBinding(convertView);
                }
                // Stored in the field so that setTagLayoutAndDate, which is called further down,
                // fills this same row.
                itemBinding = ItemBinding;

                final int listPosition = position;
                final BusListSearchNet.BusListBean.BusLinesBean busLineBean = (BusListSearchNet.BusListBean.BusLinesBean) items.get(position);
                itemBinding.setItem(busLineBean);

                HashMap<String, String> map = new HashMap<>();
                if(viewModel.getTrackerParams()!= null) {
                    map.put("trackerParams", viewModel.getTrackerParams());
                }
                if( viewModel.getPreTrackInfo(busLineBean) != null) {
                    map.put("trackInfo", viewModel.getPreTrackInfo(busLineBean));
                }
                // The exposure id ends with the list position, so the same bus line gets a
                // different id if its position changes.
                UniApi.getUserTracker()
                        .trackExposure("181.7473487.listing.item_" + position,ItemBinding.getRoot(),map);

                itemBinding.setVm(viewModel);

                //时间的展示处理  1、有末班，展示首末班，没有的话只展示时间
                if (!TextUtils.isEmpty(busLineBean.getLastDepartTime()) && !TextUtils.isEmpty(busLineBean.getDepartTime())
                        && !TextUtils.isEmpty(busLineBean.getLastDepartTime()) && !TextUtils.isEmpty(busLineBean.getDepartTime())) {
                    // When a line has both a first and a last departure time, it shows the
                    // first/last block and hides the single time. Each value is split on "|" into
                    // start and end, so "06:30|07:00" fills start with "06:30" and end with
                    // "07:00", while "06:30" leaves end empty.
                    itemBinding.departTime.setVisibility(View.GONE);
                    itemBinding.departTimeSub.setVisibility(View.GONE);
                    itemBinding.firstLastTimeLayout.setVisibility(View.VISIBLE);
                    String[] departTime = busLineBean.getDepartTime().split("\\|");
                    if (departTime != null && departTime.length > 0) {
                        itemBinding.firstDepartStart.setText(departTime[0]);
                        itemBinding.firstDepartEnd.setText(departTime.length > 1 ? departTime[1] : "");
                    }
                    String[] lastTime = busLineBean.getLastDepartTime().split("\\|");
                    if (lastTime != null && lastTime.length > 0) {
                        itemBinding.lastDepartStart.setText(lastTime[0]);
                        itemBinding.lastDepartEnd.setText(lastTime.length > 1 ? lastTime[1] : "");
                    }
                } else {
                    // When only one time is known, the single departure time view is used instead,
                    // and any "|" parts of the last departure time go into the main and sub text.
                    itemBinding.firstLastTimeLayout.setVisibility(View.GONE);
                    itemBinding.departTime.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(busLineBean.getLastDepartTime())) {
                        String[] lastTime = busLineBean.getLastDepartTime().split("\\|");
                        if (lastTime != null && lastTime.length > 0) {
                            itemBinding.departTime.setText(lastTime[0]);
                            itemBinding.departTimeSub.setText(lastTime.length > 1 ? lastTime[1] : "");
                            itemBinding.departTimeSub.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // With no last departure time, the raw departure time is shown whole.
                        // INVISIBLE keeps the sub line's space, so the row height does not change.
                        itemBinding.departTime.setText(busLineBean.getDepartTime());
                        itemBinding.departTimeSub.setVisibility(View.INVISIBLE);
                    }

                }
                itemBinding.fromStation.setText(busLineBean.getFromStation());
                itemBinding.toStation.setText(busLineBean.getToStation());

                // INVISIBLE keeps the space where the price would be, so rows without an original
                // price stay aligned. The strikethrough flag is added to the existing paint flags
                // rather than replacing them.
                if (TextUtils.isEmpty(busLineBean.getOriginPrice())) {
                    itemBinding.originPriceLayout.setVisibility(View.INVISIBLE);
                } else {
                    itemBinding.originPriceLayout.setVisibility(View.VISIBLE);
                    itemBinding.originPriceSymbol.setPaintFlags(itemBinding.originPriceSymbol.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    itemBinding.originPrice.setPaintFlags(itemBinding.originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    itemBinding.originPrice.setText(PriceUtils.formatPrice(busLineBean.getOriginPrice()));
                }

                itemBinding.price.setText(PriceUtils.formatPrice(busLineBean.getPrice()));
                boolean flag = false;
                // The row's action id selects an entry in the result's action definitions. Its
                // text, style and color decide the button label and whether the whole row is
                // greyed.
                String actionId = busLineBean.getAction().getActionDefineId();
                if (busListData.getActionDefines().containsKey(actionId)) {

                    // 文案为“张”时展示余票数量
                    if (!TextUtils.isEmpty(busListData.getActionDefines().get(actionId).getText()) &&
                            busListData.getActionDefines().get(actionId).getText().equals("张")) {
                        // A definition text of exactly "张" turns the label into a ticket count,
                        // for example stock 5 shows "5张".
                        itemBinding.actionText.setText(busLineBean.getStock() + "张");
                    } else {
                        itemBinding.actionText.setText(busListData.getActionDefines().get(actionId).getText());
                    }
                    //根据ActionDefines返回set颜色
                    flag = busListData.getActionDefines().get(actionId) != null &&
                            "disabled".equals(busListData.getActionDefines().get(actionId).getStyle());
                    // flag is true only when the action style is "disabled"; it is reused below
                    // for tags and goods tags so that a disabled row is grey throughout.
                    if (flag) {
                        itemBinding.itemContainer.setBackgroundColor(Color.WHITE);
                        itemBinding.departTime.setTextColor(Color.parseColor("#999999"));
                        itemBinding.fromStation.setTextColor(Color.parseColor("#999999"));
                        itemBinding.toStation.setTextColor(Color.parseColor("#999999"));
                        itemBinding.price.setTextColor(Color.parseColor("#999999"));
                        itemBinding.spendTime.setTextColor(Color.parseColor("#999999"));
                        itemBinding.busType.setTextColor(Color.parseColor("#999999"));
                        itemBinding.actionText.setTextColor(Color.parseColor("#999999"));
                        itemBinding.priceSymbol.setTextColor(Color.parseColor("#999999"));
                        itemBinding.accentLabel.setTextColor(Color.parseColor("#999999"));
                        itemBinding.firstDepartStart.setTextColor(Color.parseColor("#999999"));
                        itemBinding.lastDepartStart.setTextColor(Color.parseColor("#999999"));

                    } else {
                        //选中效果
                        if (busLineBean.getBusNumberUUID().equals(selectedBusNumberUUID)) {
                            // Only enabled rows get the selection tint, which is matched by bus
                            // number, so a disabled row stays white even if it was clicked.
                            itemBinding.itemContainer.setBackgroundColor(Color.parseColor("#FFFDF5"));
                        } else {
                            itemBinding.itemContainer.setBackgroundColor(Color.WHITE);
                        }
                        itemBinding.departTime.setTextColor(parent.getContext().getResources().getColor(R.color.black));
                        itemBinding.firstDepartStart.setTextColor(parent.getContext().getResources().getColor(R.color.bus_list_color_333333));
                        itemBinding.lastDepartStart.setTextColor(parent.getContext().getResources().getColor(R.color.bus_list_color_333333));
                        itemBinding.fromStation.setTextColor(parent.getContext().getResources().getColor(R.color.bus_list_color_333333));
                        itemBinding.toStation.setTextColor(parent.getContext().getResources().getColor(R.color.bus_list_color_333333));
                        itemBinding.price.setTextColor(parent.getContext().getResources().getColor(R.color.bus_list_color_ff5000));
                        itemBinding.spendTime.setTextColor(parent.getContext().getResources().getColor(R.color.bus_list_color_999999));
                        itemBinding.busType.setTextColor(parent.getContext().getResources().getColor(R.color.bus_list_color_999999));
                        // The action color string from the definition overrides the default grey
                        // when it is present.
                        if (!TextUtils.isEmpty(busListData.getActionDefines().get(actionId).getColor())) {
                            itemBinding.actionText.setTextColor(Color.parseColor(busListData.getActionDefines().get(actionId).getColor()));
                        } else {
                            itemBinding.actionText.setTextColor(parent.getContext().getResources().getColor(R.color.bus_list_color_999999));
                        }
                        itemBinding.priceSymbol.setTextColor(parent.getContext().getResources().getColor(R.color.bus_list_color_ff5000));
                        itemBinding.accentLabel.setTextColor(parent.getContext().getResources().getColor(R.color.bus_list_color_ee9900));
                    }
                }

                itemBinding.spendTime.setText(busLineBean.getSpendTime());
                if (!TextUtils.isEmpty(busLineBean.getBusType())) {
                    itemBinding.busType.setText(busLineBean.getBusType());
                    itemBinding.busTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    itemBinding.busTypeLayout.setVisibility(View.INVISIBLE);
                }
                List<String> tagList = busLineBean.getTags();

                // Fills the two tag slots through the shared itemBinding field, using flag to
                // choose disabled or normal colors.
                setTagLayoutAndDate(tagList, flag, parent.getContext());


                // The value "1" marks a route with intermediate stops: the station marker changes
                // to an empty circle and the via-station view is shown.
                if (busLineBean.getViaStationType().equals("1")) {
                    itemBinding.stationCircle.setImageResource(R.drawable.bus_list_item_empty_circle);
                    itemBinding.viaStationView.setVisibility(View.VISIBLE);
                } else {
                    itemBinding.stationCircle.setImageResource(R.drawable.bus_list_item_solid_circle_bg);
                    itemBinding.viaStationView.setVisibility(View.GONE);
                }
                // The listener captures this bind's position and bean, so a recycled view gets a
                // new listener each time it is bound.
                itemBinding.itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 增加明细字段trackerParams
                        HashMap<String, String> map = new HashMap<>();
                        map.put("trackerParams", viewModel.getTrackerParams());
                        UniApi.getUserTracker().uploadClickProps(v,
                                "listing",
                                map,
                                "181.7473487.listing.item_" + listPosition
                        );

                        // The selection is stored before the redraw, so the redraw moves the
                        // highlight from the previous row to this one. The position is then
                        // written onto the bean before the view model handles the click.
                        selectedBusNumberUUID = busLineBean.getBusNumberUUID();
                        notifyDataSetChanged();
                        busLineBean.pos = listPosition;
                        viewModel.onItemClick(busLineBean, v.getContext());
                    }
                });
                // Only trip-line buses show the bus-number type tag and up to three goods tags;
                // any goods tags after the third are not shown. A disabled row uses grey text and
                // the disable background, and other rows use each tag's own color string.
                if (busLineBean.isTripLineBus()) {
                    if (flag) {
                        if (busLineBean.getBusNumberTypeTag() != null && !TextUtils.isEmpty(busLineBean.getBusNumberTypeTag().getText())) {
                            itemBinding.busNumberTypeTag.setVisibility(View.VISIBLE);
                            itemBinding.busNumberTypeTag.setText(busLineBean.getBusNumberTypeTag().getText());
                            itemBinding.busNumberTypeTag.setBackgroundResource(R.drawable.bg_round_bottom_corner_orange_disable);
                        } else {
                            itemBinding.busNumberTypeTag.setVisibility(View.GONE);
                        }
                        // Each of the three goods tag slots is shown only when its entry exists,
                        // is non-null and has text; otherwise that slot is hidden, so recycled
                        // rows never show old tags.
                        if (CollectionUtils.isNotEmpty(busLineBean.getGoodsTag())) {
                            itemBinding.goodsTagLayout.setVisibility(View.VISIBLE);
                            if (busLineBean.getGoodsTag().get(0) != null && !TextUtils.isEmpty(busLineBean.getGoodsTag().get(0).getText())) {
                                itemBinding.goodsTagFirst.setText(busLineBean.getGoodsTag().get(0).getText());

                                itemBinding.goodsTagFirst.setTextColor(Color.parseColor("#999999"));

                                itemBinding.goodsTagFirst.setBackgroundResource(R.drawable.bus_list_item_tag_disable_retangle);

                                itemBinding.goodsTagFirst.setVisibility(View.VISIBLE);
                            } else {
                                itemBinding.goodsTagFirst.setVisibility(View.GONE);
                            }

                            if (busLineBean.getGoodsTag().size() > 1 && busLineBean.getGoodsTag().get(1) != null && !TextUtils.isEmpty(busLineBean.getGoodsTag().get(1).getText())) {
                                itemBinding.goodsTagSecond.setText(busLineBean.getGoodsTag().get(1).getText());

                                itemBinding.goodsTagSecond.setTextColor(Color.parseColor("#999999"));

                                itemBinding.goodsTagSecond.setBackgroundResource(R.drawable.bus_list_item_tag_disable_retangle);

                                itemBinding.goodsTagSecond.setVisibility(View.VISIBLE);
                            } else {
                                itemBinding.goodsTagSecond.setVisibility(View.GONE);
                            }
                            if (busLineBean.getGoodsTag().size() > 2 && busLineBean.getGoodsTag().get(2) != null && !TextUtils.isEmpty(busLineBean.getGoodsTag().get(2).getText())) {
                                itemBinding.goodsTagThird.setText(busLineBean.getGoodsTag().get(2).getText());
                                itemBinding.goodsTagThird.setVisibility(View.VISIBLE);

                                itemBinding.goodsTagThird.setTextColor(Color.parseColor("#999999"));

                                itemBinding.goodsTagThird.setBackgroundResource(R.drawable.bus_list_item_tag_disable_retangle);
                            } else {
                                itemBinding.goodsTagThird.setVisibility(View.GONE);
                            }
                        } else {
                            itemBinding.goodsTagLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (busLineBean.getBusNumberTypeTag() != null && !TextUtils.isEmpty(busLineBean.getBusNumberTypeTag().getText())) {
                            itemBinding.busNumberTypeTag.setVisibility(View.VISIBLE);
                            itemBinding.busNumberTypeTag.setText(busLineBean.getBusNumberTypeTag().getText());
                            itemBinding.busNumberTypeTag.setBackgroundResource(R.drawable.bg_round_bottom_corner_orange);
                        } else {
                            itemBinding.busNumberTypeTag.setVisibility(View.GONE);
                        }
                        if (CollectionUtils.isNotEmpty(busLineBean.getGoodsTag())) {
                            itemBinding.goodsTagLayout.setVisibility(View.VISIBLE);
                            if (busLineBean.getGoodsTag().get(0) != null && !TextUtils.isEmpty(busLineBean.getGoodsTag().get(0).getText())) {
                                itemBinding.goodsTagFirst.setText(busLineBean.getGoodsTag().get(0).getText());

                                // Enabled rows color each goods tag from the color string sent
                                // with that tag, which Color.parseColor must be able to read.
                                itemBinding.goodsTagFirst.setTextColor(Color.parseColor(busLineBean.getGoodsTag().get(0).getColor()));

                                itemBinding.goodsTagFirst.setBackgroundResource(R.drawable.bus_list_item_tag_yellow_retangle);

                                itemBinding.goodsTagFirst.setVisibility(View.VISIBLE);
                            } else {
                                itemBinding.goodsTagFirst.setVisibility(View.GONE);
                            }

                            if (busLineBean.getGoodsTag().size() > 1 && busLineBean.getGoodsTag().get(1) != null && !TextUtils.isEmpty(busLineBean.getGoodsTag().get(1).getText())) {
                                itemBinding.goodsTagSecond.setText(busLineBean.getGoodsTag().get(1).getText());

                                itemBinding.goodsTagSecond.setTextColor(Color.parseColor(busLineBean.getGoodsTag().get(1).getColor()));

                                itemBinding.goodsTagSecond.setBackgroundResource(R.drawable.bus_list_item_tag_yellow_retangle);

                                itemBinding.goodsTagSecond.setVisibility(View.VISIBLE);
                            } else {
                                itemBinding.goodsTagSecond.setVisibility(View.GONE);
                            }
                            if (busLineBean.getGoodsTag().size() > 2 && busLineBean.getGoodsTag().get(2) != null && !TextUtils.isEmpty(busLineBean.getGoodsTag().get(2).getText())) {
                                itemBinding.goodsTagThird.setText(busLineBean.getGoodsTag().get(2).getText());

                                itemBinding.goodsTagThird.setTextColor(Color.parseColor(busLineBean.getGoodsTag().get(2).getColor()));

                                itemBinding.goodsTagThird.setBackgroundResource(R.drawable.bus_list_item_tag_yellow_retangle);

                                itemBinding.goodsTagThird.setVisibility(View.VISIBLE);
                            } else {
                                itemBinding.goodsTagThird.setVisibility(View.GONE);
                            }
                        } else {
                            itemBinding.goodsTagLayout.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Rows that are not trip-line buses hide both tag areas, so a recycled
                    // trip-line row leaves nothing behind.
                    itemBinding.busNumberTypeTag.setVisibility(View.GONE);
                    itemBinding.goodsTagLayout.setVisibility(View.GONE);
                }
                convertView = itemBinding.getRoot();
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind is chosen from the runtime class of the bean that updateData stored at this
        // position.
        Object item = items.get(position);

        if (item instanceof ListBannerBean) {
            return ItemType.TIP_HEADER;
        } else if (item instanceof BusListSearchNet.BusListBean.BusLinesBean) {
            return ItemType.BUS_LINES_ITEM;

        } else if (item instanceof BusListSearchNet.BusListBean.Reminder) {
            return ItemType.LIST_TIP;
        } else if (item instanceof ListCouponItemBean) {
            return ItemType.COUPONS;
        } else if (item instanceof JSONObject) {
            // A JSON item counts as a notice only while the stored result still has an actionable
            // notice; that matches updateData, which adds the notice JSON only under the same
            // test.
            if (hasActionableNotice(busListData)) {
                return ItemType.LIST_NOTICE;
            }
        }

        // Any other class falls back to the bus-line kind, whose branch in getView casts the item
        // to a bus-line bean.
        return ItemType.BUS_LINES_ITEM;
    }

    /**
     * Fills up to two tag slots of the current itemBinding. Each tag key is looked up in the
     * result's tag definitions, and only keys found there update their slot. With no tags, both
     * slots are hidden.
     */
    private void setTagLayoutAndDate(List<String> tagList, boolean flag, Context context) {
        if (tagList == null || tagList.size() <= 0) {
            itemBinding.firstTagLayout.setVisibility(View.GONE);
            itemBinding.secondTagLayout.setVisibility(View.GONE);
        } else {
            // The first tag's definition supplies its text. The disabled flag switches the text,
            // toast color and background to grey.
            String tagFirst = tagList.get(0);
            if (busListData.getTagDefines().containsKey(tagFirst)) {
                itemBinding.firstTagLayout.setVisibility(View.VISIBLE);
                itemBinding.firstTagText.setText(busListData.getTagDefines().get(tagFirst).getText());
                if (flag) {
                    itemBinding.firstTagText.setTextColor(Color.parseColor("#999999"));
                    itemBinding.firstTagLayout.setBackgroundResource(R.drawable.bus_list_item_tag_disable_retangle);
                    itemBinding.firstTagToast.setTextColor(Color.parseColor("#999999"));
                } else {
                    itemBinding.firstTagText.setTextColor(context.getResources().getColor(R.color.bus_list_color_ee9900));
                    itemBinding.firstTagLayout.setBackgroundResource(R.drawable.bus_list_item_tag_yellow_retangle);
                    itemBinding.firstTagToast.setTextColor(context.getResources().getColor(R.color.bus_list_color_ee9900));
                }
                // The toast marker is shown only when the definition carries toast text.
                if (!TextUtils.isEmpty(busListData.getTagDefines().get(tagFirst).getToast())) {
                    itemBinding.firstTagToast.setVisibility(View.VISIBLE);
                } else {
                    itemBinding.firstTagToast.setVisibility(View.GONE);
                }
            }
            // A second tag is handled only when the list has more than one entry; with exactly one
            // tag, the second slot is hidden.
            if(tagList.size()>1){
                String tagSecond = tagList.get(1);
                if (busListData.getTagDefines().containsKey(tagSecond)) {
                    itemBinding.secondTagText.setText(busListData.getTagDefines().get(tagSecond).getText());
                    itemBinding.secondTagLayout.setVisibility(View.VISIBLE);
                    if (flag) {
                        itemBinding.secondTagText.setTextColor(Color.parseColor("#999999"));
                        itemBinding.secondTagLayout.setBackgroundResource(R.drawable.bus_list_item_tag_disable_retangle);
                        itemBinding.secondTagToast.setTextColor(Color.parseColor("#999999"));
                    } else {
                        itemBinding.secondTagText.setTextColor(context.getResources().getColor(R.color.bus_list_color_ee9900));
                        itemBinding.secondTagLayout.setBackgroundResource(R.drawable.bus_list_item_tag_yellow_retangle);
                        itemBinding.secondTagToast.setTextColor(context.getResources().getColor(R.color.bus_list_color_ee9900));
                    }
                    if (!TextUtils.isEmpty(busListData.getTagDefines().get(tagSecond).getToast())) {
                        itemBinding.secondTagToast.setVisibility(View.VISIBLE);
                    } else {
                        itemBinding.secondTagToast.setVisibility(View.GONE);
                    }
                }
            }else{
                itemBinding.secondTagLayout.setVisibility(View.GONE);
            }




        }
    }

    private static class EnlargeEmptyBean {
    }
}
