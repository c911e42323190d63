/*
 * Shows one to three coupon cards inside a FrameLayout, filled from a coupon bean or from the
 * first object of a JSON array. The spm prefix is worked out once, at construction, from the host
 * activity. renderCoupons inflates a layout for a single card or for several cards and fills each
 * card. It logs an exposure for each card, and bindButton wires that card's button. A button click
 * logs a click event and then does one of three things, chosen by the coupon's jumpType: sends an
 * apply request, fetches a URL and opens it, or opens a page directly. A successful apply updates
 * the coupon bean in place and rebinds its button as disabled.
 */
package com.taobao.trip.commonbusiness.ninetyninecoupon;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.ninetyninecoupon.bean.GeneralApplyBean;
import com.taobao.trip.commonbusiness.ninetyninecoupon.bean.NinetyNineCouplesBean;
import com.taobao.trip.commonbusiness.ninetyninecoupon.net.GeneralApplyNet;
import com.taobao.trip.commonbusiness.ninetyninecoupon.net.SellerprivateUrlNet;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 99元的红包优惠券
 */
public class NinetyNineCouponView extends FrameLayout {
    private static final String TAG = "NinetyNineCouponView";

    /**
     * Request code passed to NavHelper.openPageForResult by jumpPage, so the host can tell the
     * results of pages opened from these coupons.
     */
    public static final int RESULT_CODE = 4230;


    private LayoutInflater mInflater;
    /**
     * Coupon list shared by both setData overloads and renderCoupons; it is replaced only when a
     * non-null bean is supplied.
     */
    private List<NinetyNineCouplesBean.CouplesBean> mCouples;
    /**
     * Whole-block bean; renderCoupons reads its title for the multi-coupon header, and setData
     * reads its trackArgs for block exposure.
     */
    private NinetyNineCouplesBean mNinetyNineCouplesBean;

    Context mContext;

    /**
     * Tracking prefix built once in init; it stays null when the host page gives no usable spm,
     * and then every track call only logs an error.
     */
    private String mSpmABC;


    public NinetyNineCouponView(@NonNull Context context) {
        this(context, null);
    }

    public NinetyNineCouponView(@NonNull Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NinetyNineCouponView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Runs from the three-argument constructor, which the other two chain to, so the spm prefix
     * depends on the context the view was created with.
     */
    private void init() {
        mInflater = LayoutInflater.from(mContext);
        mSpmABC = getActivityABC();
    }

    /**
     * Builds "181.<second spm segment>.marketing-coupon." from the page spm. For example,
     * "a.b.c.d" splits into four parts and gives "181.b.marketing-coupon.", while "a.b" has only
     * two parts and gives null.
     */
    private String getActivityABC() {
        String spmABC = null;
        try {
            String pageSpmCnt = "";
            // BaseActivity is checked first and supplies its page spm directly; for
            // TripBaseActivity the spm comes from the current fragment, if there is one.
            if (mContext instanceof BaseActivity) {
                pageSpmCnt = ((BaseActivity)mContext).getPageSpmCnt();
            } else if (mContext instanceof TripBaseActivity) {
                TripBaseFragment mainFragmemt = ((TripBaseActivity)mContext).getCurrentFragment();
                if (mainFragmemt != null) {
                    pageSpmCnt = mainFragmemt.getSpmCnt();
                }
            }

            // The dot must be escaped because String.split takes a regular expression; an
            // unescaped "." would match every character.
            if (!TextUtils.isEmpty(pageSpmCnt)) {
                String[] cntArr = pageSpmCnt.split("\\.");
                if (cntArr.length > 2) {
                    spmABC = "181." + cntArr[1] + ".marketing-coupon.";
                }
            }
        } catch (Throwable e) {
            // Any failure is logged and null is returned, which turns off tracking instead of
            // breaking construction.
            UniApi.getLogger().e(TAG, e);
        }
        return spmABC;
    }

    /**
     * A null bean changes nothing: views already shown stay, and no exposure is logged.
     */
    public void setData(NinetyNineCouplesBean bean) {
        mNinetyNineCouplesBean = bean;
        if (mNinetyNineCouplesBean != null) {
            mCouples = mNinetyNineCouplesBean.couples;
            renderCoupons();
        }
        // Block-level exposure is logged under spmD "coupons", after the per-card exposures that
        // renderCoupons logs.
        if (mNinetyNineCouplesBean != null) {
            Map<String, Object> props = new HashMap<>(1);
            props.put("trackArgs", mNinetyNineCouplesBean.trackArgs);
            trackCouponExposure(props, "coupons");
        }
    }

    /**
     * Only element 0 of the array is parsed, and this overload logs no block-level "coupons"
     * exposure. Parse errors are caught and logged.
     */
    public void setData(JSONArray bean) {
        try {
            if (bean != null && bean.size() > 0) {
                JSONObject jsonObject = bean.getJSONObject(0);
                if (jsonObject != null) {
                    mNinetyNineCouplesBean = JSON.parseObject(jsonObject.toString(), NinetyNineCouplesBean.class);
                    if (mNinetyNineCouplesBean != null) {
                        mCouples = mNinetyNineCouplesBean.couples;
                    }
                    // Runs even when parsing gives null; renderCoupons then uses whatever mCouples
                    // already held.
                    renderCoupons();
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * An empty or null list returns before removeAllViews, so any cards already shown stay on
     * screen.
     */
    private void renderCoupons() {
        if (mCouples == null || mCouples.size() == 0) {
            return;
        }
        // Clears earlier cards so that repeated setData calls replace the content rather than
        // stack it.
        removeAllViews();
        if (mCouples.size() == 1) {
            //1个优惠券
            NinetyNineCouplesBean.CouplesBean couplesBean = mCouples.get(0);
            if (couplesBean != null) {

                // With a null parent the layout's own root layout params are not applied; addView
                // later gives the view this FrameLayout's default params.
                View view = mInflater.inflate(R.layout.commbiz_ninety_nine_coupon_item_01, null);

                ZenvelixImageView iconView = (ZenvelixImageView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_one_icon);

                TextView titleView = (TextView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_one_title);
                TextView subtitleView = (TextView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_one_subtitle);
                TextView btnView = (TextView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_one_action);

                iconView.setImageUrl(couplesBean.iconUrl);

                titleView.setText(couplesBean.redPureText);

                // Only the single-card layout hides an empty subtitle; the multi-card slots always
                // set the text as given.
                if (!TextUtils.isEmpty(couplesBean.blackPureText)) {
                    subtitleView.setText(couplesBean.blackPureText);
                    subtitleView.setVisibility(VISIBLE);
                } else {
                    subtitleView.setVisibility(GONE);
                }

                // Must be set before bindButton, which reads it to choose the single-card or
                // multi-card button background.
                couplesBean.isOneData = true;

                Map<String, Object> props = new HashMap<>(1);
                props.put("subActId", couplesBean.subActId);
                // Each card logs its own exposure during rendering, so every re-render logs it
                // again.
                trackCouponExposure(props, "coupon0");

                bindButton(btnView, couplesBean, props, "coupon0");

                addView(view);
            }
        } else {
            //多个优惠券
            if (mCouples == null || mNinetyNineCouplesBean == null) {
                return;
            }
            // This layout has fixed slots for at most three cards, so a list of four or more still
            // shows only the first two.
            View view = mInflater.inflate(R.layout.commbiz_ninety_nine_coupon_item_02, null);

            TextView typeTitle = (TextView)view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_type_title);
            setTypeTitleView(typeTitle, mNinetyNineCouplesBean.title);

            //穷举前面2个来展示
            NinetyNineCouplesBean.CouplesBean couple1 = mCouples.get(0);
            if (couple1 != null) {

                ZenvelixImageView iconView = (ZenvelixImageView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_1_icon);

                TextView titleView = (TextView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_1_title);
                TextView subtitleView = (TextView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_1_subtitle);
                TextView btnView = (TextView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_1_action);

                iconView.setImageUrl(couple1.iconUrl);

                titleView.setText(couple1.redPureText);

                subtitleView.setText(couple1.blackPureText);

                couple1.isOneData = false;

                Map<String, Object> props = new HashMap<>(1);
                props.put("subActId", couple1.subActId);
                trackCouponExposure(props, "coupon1");

                bindButton(btnView, couple1, props, "coupon1");
            }

            // Safe to index 1 here because this branch runs only when the list holds at least two
            // items.
            NinetyNineCouplesBean.CouplesBean couple2 = mCouples.get(1);
            if (couple2 != null) {

                ZenvelixImageView iconView = (ZenvelixImageView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_2_icon);

                TextView titleView = (TextView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_2_title);
                TextView subtitleView = (TextView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_2_subtitle);
                TextView btnView = (TextView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_2_action);

                iconView.setImageUrl(couple2.iconUrl);

                titleView.setText(couple2.redPureText);

                subtitleView.setText(couple2.blackPureText);

                couple2.isOneData = false;

                Map<String, Object> props = new HashMap<>(1);
                props.put("subActId", couple2.subActId);
                trackCouponExposure(props, "coupon2");

                bindButton(btnView, couple2, props, "coupon2");
            }

            View layout3 = view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_layout_3);
            View line3 = view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_3_line);
            View line2 = view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_2_line);
            // Sizes the divider next to the second card: 9dp wide when a third card follows, 12dp
            // when the third slot is hidden.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(9), UIUtils.dip2px(1));
            // The third slot is shown only for exactly three coupons; for two or for four or more
            // it is hidden.
            if (mCouples.size() == 3) {
                layoutParams.width = UIUtils.dip2px(9);
                line2.setLayoutParams(layoutParams);
                layout3.setVisibility(VISIBLE);
                line3.setVisibility(VISIBLE);
                NinetyNineCouplesBean.CouplesBean couple3 = mCouples.get(2);
                if (couple3 != null) {

                    ZenvelixImageView iconView = (ZenvelixImageView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_3_icon);

                    TextView titleView = (TextView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_3_title);
                    TextView subtitleView = (TextView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_3_subtitle);
                    TextView btnView = (TextView) view.findViewById(R.id.commbiz_ninety_nine_coupon_item_two_3_action);

                    iconView.setImageUrl(couple3.iconUrl);

                    titleView.setText(couple3.redPureText);

                    subtitleView.setText(couple3.blackPureText);

                    couple3.isOneData = false;

                    Map<String, Object> props = new HashMap<>(1);
                    props.put("subActId", couple3.subActId);
                    trackCouponExposure(props, "coupon3");

                    bindButton(btnView, couple3, props, "coupon3");
                }
            } else {
                layout3.setVisibility(GONE);
                line3.setVisibility(GONE);
                layoutParams.width = UIUtils.dip2px(12);
                line2.setLayoutParams(layoutParams);
            }

            addView(view);
        }
    }

    /**
     * An empty title hides the header instead of leaving a blank line.
     */
    private void setTypeTitleView(TextView tv, String title) {
        if (!TextUtils.isEmpty(title)) {
            tv.setVisibility(VISIBLE);
            tv.setText(title);
        } else {
            tv.setVisibility(GONE);
        }
    }

    /**
     * Can be called again on the same view; each call replaces the text, background, colour and
     * click listener. The props and spmD arguments are used only for click tracking.
     */
    final void bindButton(TextView view, NinetyNineCouplesBean.CouplesBean couples, Map props, String spmD) {
        if (couples == null || view == null) {
            return;
        }

        view.setText(couples.btnText);
        // btnStatus 0 means the button is disabled: grey text, and the listener is cleared so
        // earlier handlers can no longer fire. Any other value enables it.
        if (couples.btnStatus == 0) {
            //不可用的按钮
            view.setBackgroundResource(R.drawable.bg_ninety_nine_coupon_item_btn_end_shape);
            view.setTextColor(ColorUtils.parseColor("#666666"));
            view.setOnClickListener(null);
        } else {
            //可用的btn
            if (couples.isOneData) {
                view.setBackgroundResource(R.drawable.bg_ninety_nine_coupon_item_one_btn_shape);
            } else {
                view.setBackgroundResource(R.drawable.bg_ninety_nine_coupon_item_two_btn_shape);
            }
            // 0XFFFFFFFF is opaque white, in ARGB order.
            view.setTextColor(0XFFFFFFFF);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (couples == null) {
                        return;
                    }


                    // Calls from the apply callback pass null props and an empty spmD, so clicks
                    // on a rebound button are not tracked.
                    if (props != null && !TextUtils.isEmpty(spmD)) {
                        trackClickBtn(props, spmD);
                    }


                    // jumpType 1 sends an apply request, 2 fetches a URL then opens it, 3 opens
                    // jumpUrl directly; any other value makes the click do nothing.
                    int jumpType = couples.jumpType;
                    switch (jumpType) {
                        case 1:
                            dealWithTypeApply(v, couples);
                            break;

                        case 2:
                            dealWithTypePrivateApply(v, couples);
                            break;

                        case 3:
                            jumpPage(couples.jumpUrl);
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * The click spm is the prefix plus the slot's spmD. For example, "181.b.marketing-coupon."
     * plus "coupon1" gives "181.b.marketing-coupon.coupon1".
     */
    private void trackClickBtn(Map props, String spmD) {
        try {
            if (!TextUtils.isEmpty(mSpmABC)) {
                UniApi.getUserTracker().uploadClickProps(this, spmD, props, mSpmABC + spmD);
            } else {
                UniApi.getLogger().e(TAG, spmD + " track error");
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * Sends the coupon's applyParamJson. On a successful apply the bean is changed in place, so
     * any later render of the same bean also shows the disabled button.
     */
    private void dealWithTypeApply(View btn, NinetyNineCouplesBean.CouplesBean bean) {
        GeneralApplyNet.requsetData(new GeneralApplyNet.Request(), new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage msg) {
                super.onFinish(msg);
                // btn is the view that was clicked, which bindButton always wires on a TextView,
                // so this cast is what lets the button be rebound.
                if (btn instanceof TextView) {
                    TextView textView = (TextView)btn;

                    Object obj = msg.getResponseData();
                    if (obj instanceof GeneralApplyNet.Response) {
                        GeneralApplyBean data = ((GeneralApplyNet.Response) obj).getData();
                        if (data != null) {
                            // Sets btnStatus to 0 and the text to toastBtnText, then rebinds, so
                            // the button turns grey and stops accepting clicks.
                            if (data.applyResult) {
                                bean.btnStatus = 0;
                                bean.btnText = data.toastBtnText;
                                bindButton(textView, bean, null, "");
                            }

                            // The toast appears whenever applyMsg is non-empty, whether or not the
                            // apply succeeded.
                            if (!TextUtils.isEmpty(data.applyMsg)) {
                                //弹出toast
                                UIHelper.showToast(mContext, data.applyMsg, Toast.LENGTH_SHORT);
                            }
                        }
                    }

                }
            }
        }, bean.applyParamJson);
    }

    /**
     * Sends the coupon's jumpParamJson; the response's result field is treated as the URL to open.
     */
    private void dealWithTypePrivateApply(View btn, NinetyNineCouplesBean.CouplesBean bean) {
        SellerprivateUrlNet.requsetData(new SellerprivateUrlNet.Request(), new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage msg) {
                super.onFinish(msg);
                if (msg == null) {
                    return;
                }
                Object obj = msg.getResponseData();
                if (obj instanceof SellerprivateUrlNet.Response) {
                    // This local variable hides the bean parameter; from here on, bean means the
                    // response data, not the coupon.
                    GeneralApplyBean bean = ((SellerprivateUrlNet.Response)obj).getData();
                    if (bean != null) {
                        jumpPage(bean.result);
                    }
                }
            }
        }, bean.jumpParamJson);

    }

    /**
     * An empty or null URL is ignored. Otherwise the page opens with an empty Bundle and
     * RESULT_CODE as its request code.
     */
    private void jumpPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        NavHelper.openPageForResult(mContext, url, bundle, RESULT_CODE);
    }


    /**
     * The exposure spm is the prefix plus spmD, for example "181.b.marketing-coupon.coupon0". A
     * null prefix only logs an error, and tracker exceptions are caught so rendering goes on.
     */
    private void trackCouponExposure(Map props, String spmD) {
        try {
            if (!TextUtils.isEmpty(mSpmABC)) {
                UniApi.getUserTracker().trackExposure(mSpmABC + spmD, this, props);
            } else {
                UniApi.getLogger().e(TAG, spmD + " track error");
            }

        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }

    }
}
