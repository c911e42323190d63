/*
 * Builds the coupon pop-up view for a HomeNativePoplayerController. createView checks that the
 * resource holds coupons, and buildCouponPoplayer inflates the container, sizes it from the coupon
 * count, fills the list through NewerCouponAdapter and fills the titles from multi_title. The
 * tracking args get the controller's pop type and are shared by the exposure event and the button
 * click. Pressing the button tracks the click, starts a coupon-apply request when manual_activity
 * is present, opens jumpUrl when set, and closes the controller, all without waiting for the
 * request. The request's callbacks later show a success or failure toast.
 */
package com.taobao.trip.home.view.nativepoplayer.newer;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.utils.HomeToastUtils;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.view.nativepoplayer.HomeCouponApplyNet;
import com.taobao.trip.home.view.nativepoplayer.HomeNativePoplayerController;
import com.taobao.trip.home.view.nativepoplayer.INativePoplayer;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uikit.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class NewerCouponPoplayer implements INativePoplayer {
    private static transient ISurgeon $surgeonFlag;
    /**
     * May be null; each use below checks for null first.
     */
    HomeNativePoplayerController controller;

    public NewerCouponPoplayer(HomeNativePoplayerController controller) {
        this.controller = controller;
    }

    @Override
    public View createView(Context context, @NonNull Object res) {
        // res must be a ResourceBean, since this cast runs before the dispatch check.
        NewerPoplayerModel.ResourceBean resourceBean = (NewerPoplayerModel.ResourceBean) res;
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (View) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, resourceBean});
        }
        // Returns null, so no view is built, when data or coupon_list is missing or the list is
        // empty.
        if (resourceBean.data == null || resourceBean.data.coupon_list == null || resourceBean.data.coupon_list.size() <= 0) {
            return null;
        }
        NewerPoplayerModel.ResourceBean.DataBean dataBean = resourceBean.data;
        List<NewerPoplayerModel.ResourceBean.DataBean.CouponInfo> coupons = dataBean.coupon_list;
        return buildCouponPoplayer(context, dataBean, coupons);
    }

    private View buildCouponPoplayer(Context context, NewerPoplayerModel.ResourceBean.DataBean dataBean, List<NewerPoplayerModel.ResourceBean.DataBean.CouponInfo> coupons) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (View) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context, dataBean, coupons});
        }
        int topBgHeight = UnitUtils.rpToPx(context, 204);
        int tagTopHeight = UnitUtils.rpToPx(context, 218);
        int rvWidth = UnitUtils.rpToPx(context, 530);
        int maxRvHeight = UnitUtils.rpToPx(context, 380);
        int couponCount = coupons.size();
        // The list grows by 140rp per coupon up to 380rp, after which it scrolls. Two coupons give
        // 280rp; three would give 420rp and are capped at 380rp. The 140rp is converted once and
        // then multiplied, so the result is in pixels.
        int rvHeight = Math.min(maxRvHeight, UnitUtils.rpToPx(context, 140) * couponCount);
        int tagBtmHeight = UnitUtils.rpToPx(context, 190);
        int couponTotalWidth = UnitUtils.rpToPx(context, 570);

        // Inflated without a parent, so the view has no layout params until the FrameLayout params
        // below are set.
        View couponPoplayerContainer = LayoutInflater.from(context).inflate(R.layout.home_poplayer_newer_coupon_layout, null, false);
        ZenvelixImageView couponTopBg = couponPoplayerContainer.findViewById(R.id.coupon_top_bg);
        ZenvelixImageView couponTag = couponPoplayerContainer.findViewById(R.id.coupon_tag);
        FrameLayout couponTagLayout = couponPoplayerContainer.findViewById(R.id.coupon_top_layout);
        RecyclerView couponRv = couponPoplayerContainer.findViewById(R.id.newer_coupon_rv);
        FrameLayout couponTagBtm = couponPoplayerContainer.findViewById(R.id.coupon_bottom_layout);
        TextView mainTitle = couponPoplayerContainer.findViewById(R.id.coupon_main_title);
        TextView subTitle = couponPoplayerContainer.findViewById(R.id.coupon_subTitle);
        TextView btn = couponPoplayerContainer.findViewById(R.id.coupon_btn);
        TextView tip = couponPoplayerContainer.findViewById(R.id.coupon_tip);
        // The container is 570rp wide and as tall as the top area, list and bottom area together,
        // e.g. 218 + 280 + 190 = 688rp for two coupons. It is centred by gravity.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(couponTotalWidth, tagTopHeight + rvHeight + tagBtmHeight);
        layoutParams.gravity = Gravity.CENTER;
        couponPoplayerContainer.setLayoutParams(layoutParams);

        // The top background is 204rp tall, 14rp shorter than the 218rp top area that holds it.
        couponTopBg.getLayoutParams().height = topBgHeight;
        couponTagLayout.getLayoutParams().height = tagTopHeight;
        couponTagBtm.getLayoutParams().height = tagBtmHeight;

        FrameLayout.LayoutParams couponMainTitleLayoutParams = (FrameLayout.LayoutParams) mainTitle.getLayoutParams();
        couponMainTitleLayoutParams.topMargin = UnitUtils.rpToPx(context, 66);
        FrameLayout.LayoutParams subTitleLp = (FrameLayout.LayoutParams)subTitle.getLayoutParams();
        subTitleLp.topMargin = UnitUtils.rpToPx(context, 128);

        couponRv.getLayoutParams().height = rvHeight;
        couponRv.getLayoutParams().width = rvWidth;
        couponRv.setLayoutManager(new LinearLayoutManager(context));
        // The mode list has the same order and size as coupons, so the adapter's lookup by
        // position stays in range. It is set before setAdapter, so the first bind already sees it.
        NewerCouponAdapter newerCouponAdapter = new NewerCouponAdapter(coupons);
        List<String> sendCouponModes = new ArrayList<>();
        for (NewerPoplayerModel.ResourceBean.DataBean.CouponInfo coupon : coupons) {
            sendCouponModes.add(coupon.sendCouponMode);
        }
        newerCouponAdapter.setSendCouponModes(sendCouponModes);
        couponRv.setAdapter(newerCouponAdapter);

        couponTopBg.setImageUrl("https://img.example/coupon_top_bg.png");
        mainTitle.setText(dataBean.multi_title.title);
        subTitle.setText(dataBean.multi_title.earsTitle);
        btn.setText(dataBean.multi_title.button);
        tip.setText(dataBean.tip);

        // The pop type is put into the model's own trackArgs object, so the exposure event and
        // every later click carry it. With no trackArgs or no controller, nothing is added.
        JSONObject trackArgs = dataBean.trackArgs;
        if (trackArgs != null && controller != null) {
            trackArgs.put("type", controller.getPopType());
        }
        HomeTrackHelper.trackManualExposure("181.9476855.new_device.button", 3000L, trackArgs);
        btn.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View clickView) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, clickView});
                    return;
                }
                // The click is tracked on every press, before the request, the jump and the close.
                HomeTrackHelper.trackClick(btn,
                        "NewerCouponPoplayer",
                        "181.9476855.new_device.button",
                        trackArgs);
                // Each sub-activity is sent as a JSON string holding subActId and prodChannelCode,
                // one entry per subActIds element, in order.
                ArrayList<String> actSubActIds = new ArrayList<>();
                // Without manual_activity no request is made, but the jump and close below still
                // run.
                if (dataBean.manual_activity != null) {
                    for (NewerPoplayerModel.ResourceBean.DataBean.ManualActivity.SubActIds subActId : dataBean.manual_activity.subActIds) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("subActId", subActId.subActId);
                        jsonObject.put("prodChannelCode", subActId.prodChannelCode);
                        actSubActIds.add(jsonObject.toJSONString());
                    }
                    //发服务端消息
                    HomeCouponApplyNet.applyCoupons(dataBean.manual_activity.actPlatform,
                            dataBean.manual_activity.asac,
                            dataBean.manual_activity.extInfoJson,
                            actSubActIds,
                            new FusionCallBack() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onFailed(FusionMessage fusionMessage) {
                                    // On failure the failure toast is shown and the controller is
                                    // closed before super.onFailed runs.
                                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                                        return;
                                    }
                                    HomeToastUtils.show(context, dataBean.multi_title.failToast, 0);
                                    if (controller != null) {
                                        controller.close();
                                    }
                                    super.onFailed(fusionMessage);
                                }

                                @Override
                                public void onFinish(FusionMessage fusionMessage) {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                                        return;
                                    }
                                    JSONObject responseObject = (JSONObject) fusionMessage.getResponseData();
                                    try {
                                        // A null response shows no toast. A parsing error is
                                        // swallowed, also without a toast, and super.onFinish runs
                                        // in every case.
                                        if (responseObject != null) {
                                            //解析是否成功
                                            ApplyCouponResult result = JSON.parseObject(responseObject.toJSONString(), ApplyCouponResult.class);
                                            // success is compared as the string "true"; any other
                                            // value, null included, gives the failure toast.
                                            if ("true".equals(result.success)) {
                                                HomeToastUtils.show(context, dataBean.multi_title.successToast, 0);
                                            } else {
                                                HomeToastUtils.show(context, dataBean.multi_title.failToast, 0);
                                            }
                                        }
                                    } catch (Exception e) {
                                        //do nothing
                                    }

                                    super.onFinish(fusionMessage);
                                }
                            });
                }
                //跳转
                if (null != dataBean.multi_title.jumpUrl) {
                    // Opens whenever jumpUrl is non-null, including when it is empty.
                    HomeNavUtils.openUrl(context, dataBean.multi_title.jumpUrl, "NewerCouponPoplayer", "");
                }
                //关闭弹窗
                if (controller != null) {
                    // Closes right after the request is started, without waiting for it. The
                    // callbacks keep the captured context and dataBean for their toasts.
                    controller.close();
                }
            }
        });
        return couponPoplayerContainer;
    }
}
