/*
 * Builds the new-user coupon popup view from a ResourceBean. It inflates a layout whose
 * background, header and footer heights depend on whether there is one coupon or several, then
 * places up to five coupon items in the center frame using a fixed layout for each count.
 * createView converts every size to pixels with UnitUtils.toPx, stores the item height, gap and
 * width in fields, and calls createCouponLayout for each item, which reads the coupon at a given
 * list index. A click on the footer button records a click, sends a coupon apply request built
 * from manual_activity, opens the jump URL if there is one and closes the controller; the
 * request's callbacks later show a success or failure toast. Each method and callback first reads
 * its static ISurgeon flag, and when InstrumentAPI reports support for that method's key it hands
 * its arguments to the dispatcher instead of running the local body.
 */
package com.taobao.trip.home.view.nativepoplayer.newer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.view.nativepoplayer.HomeCouponApplyNet;
import com.taobao.trip.home.view.nativepoplayer.HomeNativePoplayerController;
import com.taobao.trip.home.view.nativepoplayer.INativePoplayer;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uikit.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup implementation that receives its controller at construction; the controller supplies the
 * pop type for tracking and is closed after the button click or a failed apply.
 */
public class NewerCouponPoplayerV2 implements INativePoplayer {

    /**
     * Dispatch hook read at the start of each method; when InstrumentAPI.support returns true for
     * a key, the local body is skipped and the dispatcher's result is used where one is returned.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * These start as dp numbers, but createView overwrites them with pixel values before any
     * layout uses them, so after the first createView call they hold pixels.
     */
    private int itemHeight = 138;
    private int itemGap = 12;
    private int itemWidth = 244;

    /**
     * May be null; every use below checks it before calling.
     */
    HomeNativePoplayerController controller;

    public NewerCouponPoplayerV2(HomeNativePoplayerController controller) {
        this.controller = controller;
    }

    @Override
    public View createView(Context context, @NonNull Object model) {
        // The model must be a ResourceBean; any other type throws ClassCastException here, before
        // the dispatch check runs.
        NewerPoplayerModel.ResourceBean resourceBean = (NewerPoplayerModel.ResourceBean) model;
        // Key 1 replaces the whole of createView with the dispatcher's returned view.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this, context, resourceBean});
        }
        // Stays null, and null is returned, when data is missing or the coupon list is null or
        // empty.
        View rootView = null;
        NewerPoplayerModel.ResourceBean.DataBean data = resourceBean.data;
        if (data != null) {
            List<NewerPoplayerModel.ResourceBean.DataBean.CouponInfo> couponInfos = data.coupon_list;
            if (couponInfos != null && couponInfos.size() > 0) {
                List<NewerPoplayerModel.ResourceBean.DataBean.CouponInfo> couponList = couponInfos;
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "2")) {
                    // Key 2 replaces the entire layout step, including tracking and the click
                    // handler, with the view the dispatcher returns.
                    rootView = (View) surgeon2.surgeon$dispatch("2", new Object[]{this, context, data, couponInfos});
                } else {
                    // Sizes for two or more coupons are a 666 dp background and a 380 dp center
                    // frame, so the root is 380 + 127 + 190 = 697 dp tall.
                    int bgHeight = UnitUtils.toPx(context, 666);
                    int topBgHeight = UnitUtils.toPx(context, 65);
                    itemHeight = UnitUtils.toPx(context, 138);
                    itemGap = UnitUtils.toPx(context, 12);
                    itemWidth = UnitUtils.toPx(context, 244);
                    int couponLength = couponInfos.size();
                    int containerSpaceHeight = UnitUtils.toPx(context, 380);
                    // couponLength is at least 1 here, so this branch means exactly one coupon:
                    // the background shrinks to 536 dp and the center frame to 245 dp, giving a
                    // 245 + 127 + 190 = 562 dp root that still fits one 138 dp item.
                    if (couponLength < 2) {
                        bgHeight = UnitUtils.toPx(context, 536);
                        containerSpaceHeight = UnitUtils.toPx(context, 245);
                    }
                    int topHeight = UnitUtils.toPx(context, 127);
                    int footerHeight = UnitUtils.toPx(context, 190);
                    int width = UnitUtils.toPx(context, 570);
                    // The layout is inflated with a null parent, so the params set on the root
                    // just below are the only ones it carries until it is attached.
                    rootView = LayoutInflater.from(context).inflate(R.layout.home_poplayer_newer_coupon_layoutv2, null, false);
                    ZenvelixImageView bg = rootView.findViewById(R.id.coupon_bg);
                    ZenvelixImageView bottomBgImg = rootView.findViewById(R.id.top_bg);
                    FrameLayout frameTop = rootView.findViewById(R.id.coupon_top_layout);
                    FrameLayout frameCenter = rootView.findViewById(R.id.coupon_layout);
                    FrameLayout frameBottom = rootView.findViewById(R.id.coupon_bottom_layout);

                    TextView title = rootView.findViewById(R.id.coupon_main_title);
                    ZenvelixImageView moreIcon = rootView.findViewById(R.id.more_coupons_decoration);
                    TextView button = rootView.findViewById(R.id.coupon_btn);
                    TextView couponTip = rootView.findViewById(R.id.coupon_tip);

                    // The root keeps a fixed 570 dp width and is centered in a FrameLayout parent;
                    // the child heights below are written into the params the inflated views
                    // already hold, before the view is attached.
                    FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(width,containerSpaceHeight+topHeight+footerHeight);
                    containerLayoutParams.gravity = Gravity.CENTER;
                    rootView.setLayoutParams(containerLayoutParams);
                    bg.getLayoutParams().height = bgHeight;
                    bottomBgImg.getLayoutParams().height = topBgHeight;
                    frameTop.getLayoutParams().height = topHeight;
                    frameCenter.getLayoutParams().height = containerSpaceHeight;
                    frameBottom.getLayoutParams().height = footerHeight;
                    ((FrameLayout.LayoutParams)title.getLayoutParams()).topMargin = UnitUtils.toPx(context,35);
                    // Bold is applied to the title's current typeface, so its family is kept.
                    title.setTypeface(title.getTypeface(), Typeface.BOLD);
                    // Only the first five coupons are laid out; a list of eight gives couponNum 5
                    // and uses the five-item layout with the more-coupons decoration. Every index
                    // passed to createCouponLayout below is below couponNum, so it always falls
                    // inside the list.
                    int couponNum = couponList.size();
                    if (couponNum > 5) {
                        couponNum = 5;
                    }
                    // Each count has its own dispatch key, 3 through 7, and the center frame is
                    // passed along so a handler can add the items itself.
                    switch (couponNum) {
                        // One 500 dp item, centered horizontally at the top of the center frame.
                        case 1:
                            ISurgeon surgeon3 = $surgeonFlag;
                            if(InstrumentAPI.support(surgeon3,"3")){
                                Object[] args = new Object[]{this,context,frameCenter,couponInfos};
                                surgeon3.surgeon$dispatch("3", args);
                            }else {
                                SingleCouponLayout item1 = createCouponLayout(context, couponList, 0, 0);
                                FrameLayout.LayoutParams item1Params = new FrameLayout.LayoutParams(UnitUtils.toPx(context, 500), itemHeight);
                                item1Params.gravity = Gravity.CENTER_HORIZONTAL;
                                frameCenter.addView(item1, item1Params);
                            }
                            break;
                        // Two 500 dp items stacked; the second one's top margin of itemHeight +
                        // itemGap puts it at 138 + 12 = 150 dp, directly below the first.
                        case 2:
                            ISurgeon surgeon4 = $surgeonFlag;
                            if(InstrumentAPI.support(surgeon4,"4")){
                                Object[] args = new Object[]{this,context,frameCenter,couponInfos};
                                surgeon4.surgeon$dispatch("4", args);
                            }else {
                                SingleCouponLayout item1 = createCouponLayout(context, couponList, 0, 0);
                                FrameLayout.LayoutParams item1Params = new FrameLayout.LayoutParams(UnitUtils.toPx(context, 500), itemHeight);
                                item1Params.gravity = Gravity.CENTER_HORIZONTAL;
                                frameCenter.addView(item1, item1Params);

                                SingleCouponLayout item2 = createCouponLayout(context, couponList, 0, 1);
                                FrameLayout.LayoutParams item2Params = new FrameLayout.LayoutParams(UnitUtils.toPx(context, 500), itemHeight);
                                item2Params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                                item2Params.topMargin = itemHeight + itemGap;
                                frameCenter.addView(item2, item2Params);

                            }
                            break;
                        // Three coupons: indices 0 and 1 become 244 dp items on the first row,
                        // inset 36 dp from the start and end edges, and index 2 becomes a 500 dp
                        // item on the second row at 150 dp.
                        case 3:
                            ISurgeon surgeon5 = $surgeonFlag;
                            if(InstrumentAPI.support(surgeon5,"5")){
                                Object[] args = new Object[]{this,context,frameCenter,couponInfos};
                                surgeon5.surgeon$dispatch("5", args);
                            }else {
                                // Type 1 selects the 244 dp item style in createCouponLayout, and
                                // type 0 selects the 500 dp style.
                                SingleCouponLayout item1 = createCouponLayout(context, couponList, 1, 0);
                                FrameLayout.LayoutParams item1Params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                                item1Params.leftMargin = UnitUtils.toPx(context, 36);
                                item1Params.gravity = Gravity.START | Gravity.TOP;
                                frameCenter.addView(item1, item1Params);

                                SingleCouponLayout item3 = createCouponLayout(context, couponList, 0, 2);
                                FrameLayout.LayoutParams item3Params = new FrameLayout.LayoutParams(UnitUtils.toPx(context, 500), itemHeight);
                                item3Params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                                item3Params.topMargin = itemHeight + itemGap;
                                frameCenter.addView(item3, item3Params);

                                SingleCouponLayout item2 = createCouponLayout(context, couponList, 1, 1);
                                FrameLayout.LayoutParams item2Params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                                item2Params.rightMargin = UnitUtils.toPx(context, 36);
                                item2Params.gravity = Gravity.END | Gravity.TOP;
                                frameCenter.addView(item2, item2Params);
                            }
                            break;
                        // Four coupons form a 2 x 2 grid of 244 dp items; the left column is inset
                        // 36 dp from the start, the right column 36 dp from the end, and the
                        // second row is offset by itemHeight + itemGap.
                        case 4:
                            ISurgeon surgeon6 = $surgeonFlag;
                            if(InstrumentAPI.support(surgeon6,"6")){
                                Object[] args = new Object[]{this,context,frameCenter,couponInfos};
                                surgeon6.surgeon$dispatch("6", args);
                            }else {
                                //top 2个
                                SingleCouponLayout topItem1 = createCouponLayout(context, couponList, 1, 0);
                                FrameLayout.LayoutParams topParams1 = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                                topParams1.leftMargin = UnitUtils.toPx(context, 36);
                                topParams1.gravity = Gravity.START | Gravity.TOP;
                                frameCenter.addView(topItem1, topParams1);

                                SingleCouponLayout topItem2 = createCouponLayout(context, couponList, 1, 1);
                                FrameLayout.LayoutParams topParams2 = new FrameLayout.LayoutParams(itemWidth, itemHeight);

                                topParams2.rightMargin = UnitUtils.toPx(context, 36);
                                topParams2.gravity = Gravity.END | Gravity.TOP;
                                frameCenter.addView(topItem2, topParams2);
                                //bottom 2个
                                int currentIdx = 2;
                                SingleCouponLayout bottomItem1 = createCouponLayout(context, couponList, 1, currentIdx++);
                                FrameLayout.LayoutParams bottomParams1 = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                                bottomParams1.gravity = Gravity.START | Gravity.TOP;
                                bottomParams1.leftMargin = UnitUtils.toPx(context, 36);
                                bottomParams1.topMargin = itemHeight + itemGap;
                                frameCenter.addView(bottomItem1, bottomParams1);

                                SingleCouponLayout bottomItem2 = createCouponLayout(context, couponList, 1, currentIdx++);
                                FrameLayout.LayoutParams bottomParams2 = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                                bottomParams2.gravity = Gravity.END | Gravity.TOP;
                                bottomParams2.rightMargin = UnitUtils.toPx(context, 36);
                                bottomParams2.topMargin = itemHeight + itemGap;
                                frameCenter.addView(bottomItem2, bottomParams2);

                            }
                            break;
                        // Five or more coupons: two 244 dp items on top, three 158 dp items below,
                        // and the more-coupons decoration image sized 240 x 120 dp.
                        case 5:
                            ISurgeon surgeon7 = $surgeonFlag;
                            if(InstrumentAPI.support(surgeon7,"7")){
                                Object[] args = new Object[]{this,context,frameCenter,couponInfos,moreIcon};
                                surgeon7.surgeon$dispatch("7", args);
                            }else {
                                //more icon
                                moreIcon.setImageUrl("https://img.example/coupon/more_coupons_decoration.png");
                                moreIcon.getLayoutParams().height = UnitUtils.toPx(context, 120);
                                moreIcon.getLayoutParams().width = UnitUtils.toPx(context, 240);
                                //top 2个
                                SingleCouponLayout topItem1 = createCouponLayout(context, couponList, 1, 0);
                                FrameLayout.LayoutParams topParams1 = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                                topParams1.leftMargin = UnitUtils.toPx(context, 36);
                                topParams1.gravity = Gravity.START | Gravity.TOP;
                                frameCenter.addView(topItem1, topParams1);

                                SingleCouponLayout topItem2 = createCouponLayout(context, couponList, 1, 1);
                                FrameLayout.LayoutParams topParams2 = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                                topParams2.rightMargin = UnitUtils.toPx(context, 36);
                                topParams2.gravity = Gravity.END | Gravity.TOP;
                                frameCenter.addView(topItem2, topParams2);
                                //bottom 3个: left, right, center
                                int itemWidth = UnitUtils.toPx(context, 158);
                                // The bottom row is added left, right, then center with indices 2,
                                // 4 and 3, so read from left to right it shows coupons 2, 3 and 4
                                // in list order.
                                SingleCouponLayout bottomItem1 = createCouponLayout(context, couponList, 2, 2);
                                FrameLayout.LayoutParams bottomParams1 = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                                bottomParams1.gravity = Gravity.START | Gravity.TOP;
                                bottomParams1.leftMargin = UnitUtils.toPx(context, 36);
                                bottomParams1.topMargin = itemHeight + itemGap;
                                frameCenter.addView(bottomItem1, bottomParams1);

                                SingleCouponLayout bottomItem2 = createCouponLayout(context, couponList, 2, 4);
                                FrameLayout.LayoutParams bottomParams2 = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                                bottomParams2.gravity = Gravity.END | Gravity.TOP;
                                bottomParams2.rightMargin = UnitUtils.toPx(context, 36);
                                bottomParams2.topMargin = itemHeight + itemGap;
                                frameCenter.addView(bottomItem2, bottomParams2);

                                SingleCouponLayout bottomItem3 = createCouponLayout(context, couponList, 2, 3);
                                FrameLayout.LayoutParams bottomParams3 = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                                bottomParams3.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                                bottomParams3.topMargin = itemHeight + itemGap;
                                frameCenter.addView(bottomItem3, bottomParams3);
                            }
                            break;
                    }

                    // The single-coupon image replaces the default background when there is
                    // exactly one coupon, which matches the shorter 536 dp height set above.
                    bg.setImageUrl("https://img.example/coupon/coupon_bg.png");
                    if(couponLength<2){
                        bg.setImageUrl("https://img.example/coupon/coupon_bg_single.png");
                    }
                    // The header image, the total value title, the button label and the tip all
                    // come straight from the data bean.
                    bottomBgImg.setImageUrl(data.titleImage);
                    title.setText(data.total_face_value);
                    button.setText(data.multi_title.button);
                    couponTip.setText(data.tip);
                    // The pop type is written into the bean's own trackArgs object, and that same
                    // object is later passed to exposure and click tracking.
                    JSONObject trackArgs = data.trackArgs;
                    if (trackArgs != null && controller != null) {
                        trackArgs.put("type", controller.getPopType());
                    }
                    // Exposure is recorded on each createView call that reaches this point;
                    // trackArgs may be null when the bean has none.
                    HomeTrackHelper.trackManualExposure("181.9476855.new_device.button", 3000L, trackArgs);

                    // The handler captures context, data, button and trackArgs from this call, so
                    // each created view works with its own bean.
                    button.setOnClickListener(new OnSingleClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSingleClick(View v) {
                            ISurgeon surgeon = $surgeonFlag;
                            if(InstrumentAPI.support(surgeon,"1")){
                                Object[] args = new Object[]{this,v};
                                surgeon.surgeon$dispatch("1", args);
                            }else {
                                HomeTrackHelper.trackClick(button, "NewerCouponPoplayer", "181.9476855.new_device.button", trackArgs);
                                //apply coupon
                                ArrayList<String> subActIds = new ArrayList<>();
                                NewerPoplayerModel.ResourceBean.DataBean.ManualActivity manualActivity = data.manual_activity;
                                if (manualActivity != null) {
                                    List<NewerPoplayerModel.ResourceBean.DataBean.ManualActivity.SubActIds> idsList = manualActivity.subActIds;
                                    if (idsList != null) {
                                        for (NewerPoplayerModel.ResourceBean.DataBean.ManualActivity.SubActIds id : idsList) {
                                            JSONObject o = new JSONObject();
                                            o.put("subActId", id.subActId);
                                            o.put("prodChannelCode", id.prodChannelCode);
                                            subActIds.add(o.toJSONString());
                                        }
                                        // The request is sent whenever manual_activity and its
                                        // subActIds list are non-null, even if the list is empty;
                                        // if either is null, no request is made, but the jump and
                                        // close below still run.
                                        HomeCouponApplyNet.applyCoupons(data.manual_activity.actPlatform, data.manual_activity.asac, data.manual_activity.extInfoJson, subActIds, new FusionCallBack() {
                                            private static transient ISurgeon $surgeonFlag;

                                            @Override
                                            public void onFailed(FusionMessage errorMsg) {
                                                ISurgeon surgeon = $surgeonFlag;
                                                if(InstrumentAPI.support(surgeon,"2")){
                                                    Object[] args = new Object[]{this,errorMsg};
                                                    surgeon.surgeon$dispatch("2", args);
                                                }else {
                                                    UIHelper.showToast(context, data.multi_title.failToast, Toast.LENGTH_SHORT);
                                                    if (controller != null) {
                                                        controller.close();
                                                    }
                                                    super.onFailed(errorMsg);
                                                }

                                            }

                                            @Override
                                            public void onFinish(FusionMessage errorMsg) {
                                                ISurgeon surgeon = $surgeonFlag;
                                                if(InstrumentAPI.support(surgeon,"1")){
                                                    Object[] args = new Object[]{this,errorMsg};
                                                    surgeon.surgeon$dispatch("1", args);
                                                }else {
                                                    // The response data is cast to a fastjson
                                                    // JSONObject, and a null response skips both toasts.
                                                    // Otherwise the object is serialized and parsed
                                                    // again into ApplyCouponResult, whose success field
                                                    // is a string, so only the exact text true shows the
                                                    // success toast and any other value, including null,
                                                    // shows the fail toast.
                                                    JSONObject responseJson = (JSONObject) errorMsg.getResponseData();
                                                    if (responseJson != null) {
                                                        try {
                                                            ApplyCouponResult couponResult = JSON.parseObject(responseJson.toJSONString(), ApplyCouponResult.class);
                                                            if ("true".equals(couponResult.success)) {
                                                                UIHelper.showToast(context, data.multi_title.successToast, Toast.LENGTH_SHORT);
                                                            } else {
                                                                UIHelper.showToast(context, data.multi_title.failToast, Toast.LENGTH_SHORT);
                                                            }
                                                        } catch (Exception e) {
                                                            // malformed response: no toast
                                                        }
                                                    }
                                                    // The base onFinish is called whether or not a toast
                                                    // was shown.
                                                    super.onFinish(errorMsg);
                                                }

                                            }
                                        });
                                    }
                                }

                                // Navigation and close run right after applyCoupons returns,
                                // without waiting for its callbacks, which only show toasts, or
                                // close again on failure, when they arrive.
                                String url = data.multi_title.jumpUrl;
                                if (url != null) {
                                    HomeNavUtils.openUrl(context, url, "NewerCouponPoplayer", "");
                                }
                                if (controller != null) {
                                    controller.close();
                                }
                            }

                        }
                    });
                }
            }
        }

        return rootView;
    }

    /**
     * Creates the item view for the coupon at {@code index}.
     *
     * @param context
     * @param coupons
     * @param type    item style: 0 for the 500 wide item, 1 for the 244 wide item, 2 for the 158 wide item
     * @param index
     * @return
     */
    private SingleCouponLayout createCouponLayout(Context context, @NonNull List<NewerPoplayerModel.ResourceBean.DataBean.CouponInfo> coupons, int type, int index) {
        // Key 8 lets the dispatcher supply the item view instead.
        ISurgeon surgeon = NewerCouponPoplayerV2.$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"8")){
            Object[] args = new Object[]{this,context,coupons,type,index};
            return (SingleCouponLayout) surgeon.surgeon$dispatch("8", args);
        }else {
            SingleCouponLayout item1 = new SingleCouponLayout(context);
            // coupons.get throws IndexOutOfBoundsException when index is not below the list size;
            // createView only passes indices below the capped coupon count.
            NewerPoplayerModel.ResourceBean.DataBean.CouponInfo info = coupons.get(index);
            // The right-side price, the name and the description picture go to the item together
            // with the style type.
            item1.setItemData(info.couponPriceRight, info.name, type, info.couponDescPic);
            return item1;
        }

    }
}
