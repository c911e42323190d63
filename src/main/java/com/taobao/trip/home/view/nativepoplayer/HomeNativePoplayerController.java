/*
 * Builds a dimmed full-screen overlay on the host activity's window from a JSON payload and fills
 * it with either an image pop or a coupon pop, chosen from the first entry of "result". show()
 * creates the overlay once, swaps in new content from createContentView, and attaches it to the
 * window through a task posted to the main thread; close() detaches it and sends a monitor event
 * if the content never became visible. For coupon pops, a direct-apply request may fill
 * appliedActivityIds in a callback. A delayed task then calls reportCouponTrack, which reads those
 * ids to classify the outcome, sets popType, and (outside V2) trims the coupon list before the
 * coupon view is built. exposurePending, useV2Template, popTrackArgs and appliedActivityIds are
 * the state these paths share.
 */
package com.taobao.trip.home.view.nativepoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.view.nativepoplayer.newer.ApplyCouponResult;
import com.taobao.trip.home.view.nativepoplayer.newer.NewerCouponPoplayer;
import com.taobao.trip.home.view.nativepoplayer.newer.NewerCouponPoplayerV2;
import com.taobao.trip.home.view.nativepoplayer.newer.NewerImagePoplayer;
import com.taobao.trip.home.view.nativepoplayer.newer.NewerPoplayerModel;

import app.util.NoOpClickListener;
import app.util.NoOpPhenixListener;
import app.util.PoplayerCloseListener;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.asyncview.ViewContext;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeNativePoplayerController {
    public HomeNativePoplayerController(Context context) {
        // activity may end up null, and then show() returns false without building anything.
        activity = ViewContext.a(context);
    }

    private final Activity activity;
    private NativePopLayout popLayout;

    /**
     * Replaced by the direct-apply callback on success and cleared whenever a coupon pop is built;
     * reportCouponTrack counts a direct coupon as failed when its activityId is absent here.
     */
    List<String> appliedActivityIds = new ArrayList<>();
    /**
     * Holds "1", "2" or "3", is recomputed by reportCouponTrack and is read through getPopType.
     */
    private String popType = "1";
    /**
     * Set to 1 when a modal payload is accepted and reset to 0 once its content is shown; a
     * nonzero value at close() triggers the no-exposure monitor event.
     */
    int exposurePending = 0;
    /**
     * True only for templateId 437 when a direct or manual activity exists, and reset to false at
     * the start of every coupon build; it removes the loading delay and changes which tracking
     * events are sent.
     */
    boolean useV2Template = false;
    private JSONObject popTrackArgs = null;
    /**
     * User id seen on the last show() that produced no content, stored as "" when there is no user
     * id.
     */
    private String lastUserId = null;

    /**
     * Returns true only when fresh content was placed in the overlay.
     */
    public boolean show(JSONObject dataJson){
        if(activity == null || dataJson == null){
            return false;
        }

        // The overlay is reused across show() calls until close() nulls it; 0xB3000000 is black at
        // alpha 0xB3 (179 of 255, about 70%). Setting a click listener makes the overlay
        // clickable, so taps on the dim area land on it and not on the views beneath.
        if(popLayout == null){
            popLayout = new NativePopLayout(activity);
            popLayout.setBackgroundColor(0xB3000000);
            popLayout.setOnClickListener(NoOpClickListener.PRIMARY);
        }

        View contentView = createContentView(activity,dataJson);
        if(contentView != null){
            // Old content is removed first, so a repeated show() replaces the pop instead of
            // stacking a second one.
            popLayout.removeAllViews();
            UniApi.c().d("NativePop","remove native poplayer");

            popLayout.addView(contentView);

            if(popLayout.getParent() == null){
                UniApi.c().d("NativePop","addContentView");
                // Attaching is posted to the main looper even with zero delay, so it runs after
                // the current work; a second show() before the task runs posts another task, which
                // then finds the layout attached and only logs.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // close() nulls popLayout, so a task that runs after close() attaches
                        // nothing.
                        if(popLayout != null && popLayout.getParent() == null){
                            popLayout.setVisibility(View.VISIBLE);
                            activity.getWindow().addContentView(popLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                         }else{
                            UniApi.c().d("NativePop","native poplayer addContentView failed");
                        }
                    }
                },0);
            }

            return true;
        }else{
            // With no content, any overlay is closed only if the user id changed since the last
            // empty result; for example lastUserId "A" and current "B" closes, while the first
            // empty result (lastUserId null) never closes.
            if(lastUserId != null && !(lastUserId.equals(UniApi.d().getUserId()))){
                close();
                UniApi.c().d("NativePop","remove native poplayer");
            }
            // Null ids are stored as "" so the next comparison has a non-null value.
            lastUserId = UniApi.d().getUserId() != null ? UniApi.d().getUserId() : "";
            return false;
        }


    }

    public void close(){
        // Still pending means a modal was accepted but never made visible, for example when a
        // coupon pop is closed because its list is empty.
        if(this.exposurePending != 0){
            this.exposurePending = 0;
            HomeTrackHelper.trackManualExposure("181.9476855.monitor_error.coupon_no_exposure",3000,popTrackArgs);
        }
        if(popLayout == null){
            return ;
        }
        UniApi.c().d("NativePop","close native pop");
        popLayout.removeMe();
        // Clearing the field makes the next show() build a fresh overlay and makes pending attach
        // tasks skip.
        popLayout = null;
    }

    /**
     * Returns null when "result" is missing or empty, when the entry is not a modal with data, or
     * when no pop can be built; after a Throwable it returns whichever mask was created before the
     * throw, or null.
     */
    private View createContentView(Activity activity,JSONObject json){
        // 异常时返回已创建的布局
        View fallbackView = null;
        try {
            JSONArray resultArray = json.getJSONArray("result");
            if(resultArray == null || resultArray.size() <= 0){
                return null;
            }
            // Only the first element of the result array is used.
            NewerPoplayerModel pop = JSON.parseObject(resultArray.getString(0),NewerPoplayerModel.class);
            if(pop != null && pop.resource != null && TextUtils.equals(pop.resource.category,"modal") && pop.resource.data != null){
                // Kept so close() can attach these arguments to its monitor event.
                popTrackArgs = pop.resource.data.trackArgs;
                // 埋点监控
                exposurePending = 1;
                HashMap<String, String> props = new HashMap<>();
                props.put("popDataTrackArgs",popTrackArgs != null ? popTrackArgs.toJSONString() : "");
                // Records that server data arrived, with trackArgs serialized as a string or ""
                // when absent.
                UniApi.g().trackCommitEvent("181.9476855.monitor_biz.coupon_server", "coupon_server", props);

                // A non-empty imageUrl selects the image pop; otherwise the coupon path is tried.
                if(!TextUtils.isEmpty(pop.resource.data.imageUrl)){
                    NewerImagePoplayer poplayer = new NewerImagePoplayer(HomeNativePoplayerController.this);
                    View imagePop = poplayer.createView(activity, pop.resource);
                    if(imagePop != null){
                        imagePop.setOnClickListener(NoOpClickListener.SECONDARY);

                        // Vertical column centered in the overlay: the image on top, then a close
                        // button sized from 60 with a top margin from 84.
                        LinearLayout mask = new LinearLayout(activity);
                        fallbackView = mask;
                        mask.setOrientation(LinearLayout.VERTICAL);
                        mask.setGravity(Gravity.CENTER);
                        FrameLayout.LayoutParams layoutParams =
                                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        mask.setLayoutParams(layoutParams);
                        mask.addView(imagePop);

                        ZenvelixImageView closeView = new ZenvelixImageView(this.activity);
                        int closeViewSize = UnitUtils.c(this.activity, 60);
                        LinearLayout.LayoutParams closeViewLayoutParams = new LinearLayout.LayoutParams(closeViewSize, closeViewSize);
                        closeViewLayoutParams.topMargin = UnitUtils.c(this.activity, 84);
                        closeView.setLayoutParams(closeViewLayoutParams);
                        closeView.setScaleType(ImageView.ScaleType.FIT_XY);
                        closeView.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01TD5wn71Ptmtb9GAxE_!!6000000001899-2-tps-60-60.png");
                        //关闭逻辑
                        closeView.setOnClickListener(new PoplayerCloseListener(this, closeView, pop));
                        mask.addView(closeView);

                        // The image pop is visible as soon as it is returned, so the exposure
                        // counts as done here.
                        exposurePending = 0;
                        return mask;
                    }

                }else{
                    // Without coupon_list the method falls through and returns null.
                    if(pop.resource.data.coupon_list != null){
                        NewerPoplayerModel.ResourceBean.DataBean dataBean = pop.resource.data;

                        NewerPoplayerModel.ResourceBean.DataBean.DirectActivity directAction = dataBean.direct_activity;
                        INativePoplayer<NewerPoplayerModel.ResourceBean> couponPoplayer;
                        useV2Template = false;
                        // A coupon pop needs a direct or a manual activity; templateId 437 selects
                        // the V2 poplayer, any other value the original one.
                        if(directAction != null || dataBean.manual_activity != null){
                            if(pop.resource.templateId == 437){
                                useV2Template = true;
                                couponPoplayer = new NewerCouponPoplayerV2(HomeNativePoplayerController.this);

                            }else{
                                couponPoplayer = new NewerCouponPoplayer(HomeNativePoplayerController.this);
                            }

                            // With only a direct activity, the heading comes from direct_title;
                            // reportCouponTrack may later replace multi_title.
                            if(dataBean.manual_activity == null){
                                dataBean.multi_title = dataBean.direct_title;
                            }
                        }else{
                            couponPoplayer = null;
                        }

                        // Each subActId becomes a JSON string holding subActId and
                        // prodChannelCode, and the apply request is sent while the loading image
                        // shows.
                        if(directAction != null){
                            ArrayList<String> skuList = new ArrayList<>();
                            for (NewerPoplayerModel.ResourceBean.DataBean.DirectActivity.SubAcID acID : directAction.subActIds) {
                                JSONObject skuJson = new JSONObject();
                                skuJson.put("subActId",acID.subActId);
                                skuJson.put("prodChannelCode",acID.prodChannelCode);
                                skuList.add(skuJson.toJSONString());
                            }
                            // The delayed task reads appliedActivityIds, so direct coupons count
                            // as received only if this callback has filled the list before that
                            // task runs.
                            HomeCouponApplyNet.applyCoupons(directAction.actPlatform, directAction.asac, directAction.extInfoJson, skuList, new FusionCallBack() {
                                @Override
                                public void onFinish(FusionMessage mtopResponse) {
                                    JSONObject responseData = (JSONObject)mtopResponse.getResponseData();
                                    if(responseData != null){
                                        try {
                                            ApplyCouponResult applyCouponResult = JSON.parseObject(responseData.toJSONString(),ApplyCouponResult.class);
                                            // success is compared as the string "true"; any other
                                            // value shows the direct failure toast.
                                            if("true".equals(applyCouponResult.success)){

                                                appliedActivityIds.clear();
                                                appliedActivityIds.addAll(applyCouponResult.result.data.activityIds);

                                            }else{
                                                UIHelper.showToast(activity,pop.resource.data.direct_title.failToast,Toast.LENGTH_SHORT);
                                            }
                                        }catch (Exception e){

                                        }
                                    }
                                    // The parent onFinish runs whether or not parsing succeeded,
                                    // and parse errors are swallowed.
                                    super.onFinish(mtopResponse);
                                }
                            });
                        }

                        if(couponPoplayer != null){
                            // Drops ids left from an earlier pop.
                            appliedActivityIds.clear();

                            // frameLayout holds the loading image and the hidden mask; the mask
                            // receives the coupon view and close button once the delay ends.
                            LinearLayout mask = new LinearLayout(activity);
                            fallbackView = mask;
                            mask.setOrientation(LinearLayout.VERTICAL);
                            mask.setGravity(Gravity.CENTER);
                            FrameLayout.LayoutParams layoutParams =
                                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.CENTER;
                            mask.setLayoutParams(layoutParams);

                            LinearLayout frameLayout = new LinearLayout(activity);
                            frameLayout.setOrientation(LinearLayout.VERTICAL);
                            frameLayout.setGravity(Gravity.CENTER);
                            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                            ZenvelixImageView couponBackIcon = new ZenvelixImageView(this.activity);
                            // Shown in place of loadingImageUrl if that image fails to load.
                            couponBackIcon.setErrorImageResId(R.drawable.coupon_background);
                            FrameLayout.LayoutParams backIconLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            backIconLayoutParams.topMargin = UnitUtils.c(this.activity, 260);
                            couponBackIcon.setLayoutParams(backIconLayoutParams);
                            couponBackIcon.setScaleType(ImageView.ScaleType.FIT_START);
                            couponBackIcon.setImageUrl(pop.resource.data.loadingImageUrl);
                            couponBackIcon.failListener(NoOpPhenixListener.INSTANCE);

                            Handler handler = new Handler(this.activity.getMainLooper());
                            frameLayout.addView(couponBackIcon);

                            // Kept hidden so only the loading image shows until the coupon view is
                            // ready.
                            mask.setVisibility(View.GONE);
                            frameLayout.addView(mask);

                            ZenvelixImageView closeView = new ZenvelixImageView(this.activity);
                            int closeViewSize = UnitUtils.c(this.activity, 60);
                            LinearLayout.LayoutParams closeViewLayoutParams = new LinearLayout.LayoutParams(closeViewSize, closeViewSize);
                            closeViewLayoutParams.topMargin = UnitUtils.c(this.activity, 84);
                            closeView.setLayoutParams(closeViewLayoutParams);
                            closeView.setScaleType(ImageView.ScaleType.FIT_XY);
                            closeView.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01TD5wn71Ptmtb9GAxE_!!6000000001899-2-tps-60-60.png");
                            //关闭逻辑
                            closeView.setOnClickListener(new PoplayerCloseListener(this, closeView, pop));

                            // The delay is 0 for V2 and loadingImageDuration otherwise; with 2000
                            // the coupon view appears about 2 s later, giving the apply response
                            // time to arrive.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    couponBackIcon.setVisibility(View.GONE);

                                    // Runs before createView so the view receives the filtered
                                    // coupon_list and updated multi_title.
                                    reportCouponTrack(HomeNativePoplayerController.this,pop.resource);

                                    View couponView = couponPoplayer.createView(activity, pop.resource);
                                    // An empty list, for example when every direct coupon failed
                                    // outside V2, or a null view shows the failure toast and
                                    // closes; because exposurePending is still 1, close() then
                                    // sends the no-exposure event.
                                    if(pop.resource.data.coupon_list.isEmpty() || couponView == null){
                                        if(pop.resource.data.direct_title != null){
                                            UIHelper.showToast(activity,pop.resource.data.direct_title.failToast,Toast.LENGTH_SHORT);
                                        }
                                        HomeNativePoplayerController.this.close();
                                    }

                                    if(couponView != null){
                                        mask.addView(couponView);
                                        mask.addView(closeView);
                                        // 领取成功或者失败都会上报曝光
                                        HomeTrackHelper.trackManualExposure("181.9476855.new_device.close",3000,pop.resource.data.trackArgs);
                                        mask.setVisibility(View.VISIBLE);
                                        // Cleared so a later close() sends no monitor event.
                                        HomeNativePoplayerController.this.exposurePending = 0;
                                    }
                                }
                            }, useV2Template ? 0 : pop.resource.data.loadingImageDuration);
                            // Returned at once; the coupon content is added after the delay.
                            return frameLayout;
                        }
                    }
                }
            }
        }catch (Throwable e){
            // Throwable also catches errors, not just exceptions, and logs them before returning
            // the fallback.
            UniApi.c().e("NativePop", e);
            return fallbackView;
        }

        return null;

    }

    // 上报券相关埋点，并按领取结果更新展示的券列表
    static void reportCouponTrack(HomeNativePoplayerController hnpc, NewerPoplayerModel.ResourceBean pop) {
        // Exceptions are logged and swallowed, so the delayed task still goes on to createView.
        try {
            List<NewerPoplayerModel.ResourceBean.DataBean.CouponInfo> couponList = new ArrayList<>();
            JSONArray failedCouponList = new JSONArray();
            JSONArray successCouponList = new JSONArray();
            // A direct coupon missing from appliedActivityIds goes to the failed list and is
            // dropped; an applied direct coupon goes to the success list and is kept; any other
            // mode is always kept. Example: A (direct, applied), B (direct, not applied), C
            // (manual) gives success [A], failed [B], couponList [A, C].
            for (NewerPoplayerModel.ResourceBean.DataBean.CouponInfo couponInfo : pop.data.coupon_list) {
                if("direct".equals(couponInfo.sendCouponMode) && !(hnpc.appliedActivityIds.contains(couponInfo.activityId))){
                    JSONObject failedCoupon = new JSONObject();
                    // Each entry is its own object mapping name to activityId, so coupons that
                    // share a name stay separate.
                    failedCoupon.put(couponInfo.name, couponInfo.activityId);
                    failedCouponList.add(failedCoupon);
                    // 过滤 - 免费领取失败的券：券名称 + 活动ID
                }else{
                    if("direct".equals(couponInfo.sendCouponMode)) {
                        JSONObject successCoupon = new JSONObject();
                        successCoupon.put(couponInfo.name, couponInfo.activityId);
                        successCouponList.add(successCoupon);
                    }
                    couponList.add(couponInfo);
                }
            }
            // This is the same object as trackArgs, so these puts also change trackArgs for every
            // later event that uses it.
            JSONObject paramsMap = pop.data.trackArgs;
            if(paramsMap == null){
                paramsMap = new JSONObject();
            }
            // "3" when nothing was applied, "1" when no coupon was dropped, "2" when some were;
            // the example above gives "2".
            paramsMap.put("type", hnpc.appliedActivityIds.isEmpty() ?
                    "3" : (couponList.size() == pop.data.coupon_list.size() ? "1" : "2"));
            paramsMap.put("successCouponList", successCouponList);
            paramsMap.put("failedCouponList", failedCouponList);
            if(!(hnpc.useV2Template)){
                HomeTrackHelper.trackManualExposure("181.9476855.new_device.gif", 3000, paramsMap);
            }

            // A copy made by serializing and parsing, so the click type written here does not
            // reach trackArgs.
            JSONObject clickParamsMap = pop.data.trackArgs != null ? JSON.parseObject(pop.data.trackArgs.toString()) : null;
            if(clickParamsMap == null){
                clickParamsMap = new JSONObject();
            }
            // In V2 the type follows which activities exist: no direct gives "1", direct only "2",
            // both "3". Otherwise no applied ids gives "1", kept count different from applied
            // count gives "3", equal gives "2"; the example above (2 kept, 1 applied) gives "3".
            if(hnpc.useV2Template){
                if(pop.data.direct_activity == null){
                    hnpc.popType = "1";
                } else if(pop.data.manual_activity == null){
                    hnpc.popType = "2";
                }else{
                    hnpc.popType = "3";
                }
            }else{
                if(hnpc.appliedActivityIds.isEmpty()){
                    hnpc.popType = "1";
                }else if(couponList.size() != hnpc.appliedActivityIds.size()){
                    hnpc.popType = "3";
                }else{
                    hnpc.popType = "2";
                }
            }
            clickParamsMap.put("type", hnpc.popType);
            HomeTrackHelper.trackManualExposure("181.9476855.new_device.0", 3000, clickParamsMap);

            JSONObject exposureCouponTrackMap = pop.data.trackArgs;
            if(exposureCouponTrackMap == null){
                exposureCouponTrackMap = new JSONObject();
            }
            // The type here is a char, unlike the string values used in the other events.
            exposureCouponTrackMap.put("type", '0');
            JSONArray postCouponList = new JSONArray();
            // V2 posts at most the first five coupons of the full list, because the size check
            // follows each add; otherwise every kept coupon is posted.
            if(hnpc.useV2Template){
                for (NewerPoplayerModel.ResourceBean.DataBean.CouponInfo couponInfo : pop.data.coupon_list) {
                    JSONObject onlyPostCoupon = new JSONObject();
                    onlyPostCoupon.put(couponInfo.name, couponInfo.activityId);
                    postCouponList.add(onlyPostCoupon);
                    if(postCouponList.size() >= 5){
                        break;
                    }
                }
            }else{
                for (NewerPoplayerModel.ResourceBean.DataBean.CouponInfo couponInfo : couponList) {
                    JSONObject failedCoupon = new JSONObject();
                    failedCoupon.put(couponInfo.name, couponInfo.activityId);
                    postCouponList.add(failedCoupon);
                }
            }
            exposureCouponTrackMap.put("couponList", postCouponList);
            HomeTrackHelper.trackManualExposure("181.9476855.new_device.coupon", 3000, exposureCouponTrackMap);

            // V2 uses manual_title when there is no direct activity; otherwise manual_title is
            // used for type "1", and coupon_list is replaced by the kept coupons so failed direct
            // coupons are not shown.
            if(hnpc.useV2Template){
                if(pop.data.direct_activity == null){
                    pop.data.multi_title = pop.data.manual_title;
                }
            }else{
                if("1".equals(hnpc.popType)){
                    pop.data.multi_title = pop.data.manual_title;
                }

                pop.data.coupon_list = couponList;
            }

        }catch (Exception e){
            UniApi.c().e("NativePop",e);
        }
    }

    /**
     * Returns the last value computed by reportCouponTrack, or "1" before any coupon pop.
     */
    public String getPopType(){
        return popType;
    }
}
