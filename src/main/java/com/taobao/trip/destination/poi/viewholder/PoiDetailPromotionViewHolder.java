/*
 * Shows one coupon row and lets the user claim it over the network. bind copies the model's icon,
 * texts, count, divider flag and claimed state into the views, reports two exposures and wires two
 * clicks. The claim button calls requestCoupon, and the left area opens the coupon list.
 * requestCoupon first posts a request message through the inherited messageCallback. It then
 * either fails at once or starts a remote call whose outcomes all end in a dismiss message and a
 * toast. The claimed state lives both in isValid and in the model's isVaild, so it survives
 * rebinding.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvelix.commonui.widget.CornerMaskZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.model.NewPoiPromotionModel;
import com.taobao.trip.destination.poi.net.PoiPromotionNet;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.destination.ui.common.CommonRemoteBusiness;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.StaticContext;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * description: 代金券
 */
public class PoiDetailPromotionViewHolder extends BasePoiDetailViewHolder {
    /**
     * The three message codes are consecutive offsets from the class hash, so they differ from one
     * another and can be told apart by message.what.
     */
    public static final int MSG_PROMOTION_SHOW = PoiDetailPromotionViewHolder.class.hashCode() + 1;
    public static final int MSG_PROMOTION_REQUEST = PoiDetailPromotionViewHolder.class.hashCode() + 2;
    public static final int MSG_PROMOTION_DISMISS = PoiDetailPromotionViewHolder.class.hashCode() + 3;
    /**
     * getButton, isValid, promotionModel and context are package-private because the static
     * helpers reach them through a holder argument.
     */
    TextView getButton;
    boolean isValid;
    NewPoiPromotionModel promotionModel;
    Context context;
    private View divider;
    private CornerMaskZenvelixImageView iconView;
    private TextView titleView;
    private TextView despView;
    private RelativeLayout leftContainer;
    private TextView countView;
    private Login login;

    private PoiDetailPromotionViewHolder(View itemView, Context ctx) {
        super(itemView);
        this.context = ctx;

        divider = itemView.findViewById(R.id.destination_poi_detail_coupon_divider);
        iconView = (CornerMaskZenvelixImageView) itemView.findViewById(R.id.destination_poi_coupon_icon_iv);
        iconView.setRadius(3.0f);
        titleView = (TextView) itemView.findViewById(R.id.destination_poi_coupon_title_tv);
        despView = (TextView) itemView.findViewById(R.id.destination_poi_coupon_desp_tv);
        leftContainer = (RelativeLayout) itemView.findViewById(R.id.destination_poi_coupon_left_container);
        getButton = (TextView) itemView.findViewById(R.id.destination_poi_coupon_get_tv);
        countView = (TextView) itemView.findViewById(R.id.destination_poi_coupon_count_tv);
    }
    
    public static BasePoiDetailViewHolder create(ViewGroup parent, Context ctx) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .destination_poi_detail_coupon, parent, false);

        return new PoiDetailPromotionViewHolder(view, ctx);
    }

    /**
     * Reports a click with the row's position and coupon id; it reads promotionModel, so it is
     * only called after bind has set it.
     */
    static void trackCouponClick(PoiDetailPromotionViewHolder holder, View v, int index, String spm, String pageName) {

        HashMap<String, String> monitorArg = new HashMap<>();
        monitorArg.put("index", String.valueOf(index));
        monitorArg.put("promotionId", holder.promotionModel.mCouponId);
        DestinationSpmHandler.uploadClickProps2(v, pageName, monitorArg, spm);
    }

    static void requestCoupon(final PoiDetailPromotionViewHolder holder) {
        PoiPromotionNet.PoiPromotionNetRequest request = new PoiPromotionNet.PoiPromotionNetRequest();

        // The request message goes out before the id is checked, so each path below ends with a
        // MSG_PROMOTION_DISMISS message.
        Message message = new Message();
        message.what = MSG_PROMOTION_REQUEST;
        holder.messageCallback.onCellMessage(holder, message);

        request.promotionId = holder.promotionModel.mCouponId;

        // An empty coupon id never reaches the network; showClaimError sends the dismiss and the
        // default failure toast.
        if (TextUtils.isEmpty(request.promotionId)) {
            holder.showClaimError(null);
            return;
        }

        CommonRemoteBusiness.create(request).registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo o, Object session) {
                // Dismiss comes first so it is sent whatever the response holds.
                holder.sendDismissMessage();

                String msg = null;
                if (o != null && o instanceof PoiPromotionNet.PoiPromotionResponse) {

                    PoiPromotionNet.PoiPromotionBean data = ((PoiPromotionNet.PoiPromotionResponse) o).getData();

                    // success is compared as the string "true"; any other value, including null,
                    // takes the failure branch, which prefers the server's msgInfo over the
                    // default text.
                    if ("true".equals(data.data.success)) {
                        msg = "领取成功，在\"我的-红包优惠券\"查看";
                        UIHelper.showToast(holder.context, msg, Toast.LENGTH_SHORT);

                        holder.getButton.setText(StaticContext.getContext().getResources().getString(R.string.destination_poi_detail_promotion_invaild));
                        // Writing back to the model makes a later bind show the claimed label and
                        // keeps the click handler from claiming again.
                        holder.isValid = false;
                        holder.promotionModel.isVaild = holder.isValid;

                    } else {
                        msg = "领取失败";
                        if (!TextUtils.isEmpty(data.data.msgInfo)) {
                            msg = data.data.msgInfo;
                        }
                        holder.showClaimError(msg);
                    }
                } else {
                    holder.showClaimError(null);
                }

            }

            @Override
            public void onError(int i, MtopResponse response, Object session) {
                holder.showClaimError(null);
            }

            @Override
            public void onSystemError(int i, MtopResponse response, Object session) {
                holder.showClaimError(null);
            }
        }).startRequest(PoiPromotionNet.PoiPromotionResponse.class);
    }

    final void sendDismissMessage() {
        Message m = new Message();
        m.what = MSG_PROMOTION_DISMISS;
        messageCallback.onCellMessage(this, m);
    }

    /**
     * A null or empty message falls back to the default failure text; the dismiss is sent before
     * the toast.
     */
    final void showClaimError(String errorMsg) {
        String msg = errorMsg;
        if (TextUtils.isEmpty(errorMsg)) {
            msg = "领取失败";
        }
        sendDismissMessage();

        UIHelper.showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Attaches the row position and coupon id to an exposure event for one view.
     */
    private void trackExposure4(View view, int index, String spm) {
        HashMap<String, String> monitorArg = new HashMap<>();
        monitorArg.put("index", String.valueOf(index));
        monitorArg.put("promotionId", promotionModel.mCouponId);
        UniApi.getTracker().trackExposure(spm, view, monitorArg);
    }

    @Override
    public void bind(int index, NewPoiDetailBaseModel model) {
        super.bind(index, model);
        promotionModel = (NewPoiPromotionModel) model;
        // On a null model the holder returns early and keeps the views and listeners of its
        // previous bind.
        if (promotionModel == null) {
            return;
        }
        isValid = promotionModel.isVaild;
        login = promotionModel.mLoginManager;
        iconView.setImageUrl(promotionModel.mCouponIcon);
        titleView.setText(promotionModel.mCouponTitle);
        despView.setText(promotionModel.mCouponDesp);
        if (isValid) {
            getButton.setText("领取");
        } else {
            getButton.setText("已领取");
        }
        countView.setText(promotionModel.mCouponCount);
        if (promotionModel.mShowDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        //埋点曝光
        trackExposure4(leftContainer, promotionModel.orderNumber,
                "181.9659619.coupon.detail_" + promotionModel.orderNumber);
        // Each row reports its own ids: for orderNumber 2 the two exposures end in detail_2 and
        // get_2.
        trackExposure4(getButton, promotionModel.orderNumber,
                "181.9659619.coupon.get_" + promotionModel.orderNumber);

        getButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!isValid) {
                    return;
                }
                // Without a login manager the claim proceeds; with one and no session, only the
                // login flow starts and the user must tap again to claim.
                if (login != null && !login.isLoggedIn()) {
                    login.login(true);
                    return;
                }

                trackCouponClick(PoiDetailPromotionViewHolder.this, v, promotionModel.orderNumber,
                        "181.9659619.coupon.get_" + promotionModel.orderNumber, "coupon_get");

                requestCoupon(PoiDetailPromotionViewHolder.this);
            }
        });
        leftContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Only the click tracking depends on jump info; the jump call below runs in both
                // cases.
                if (promotionModel.mCouponListJumpInfo != null) {
                    trackCouponClick(PoiDetailPromotionViewHolder.this, v, promotionModel.orderNumber,
                            "181.9659619.coupon.detail_" + promotionModel.orderNumber, "coupon_detail");
                }

                JumpUtils.openJumpInfoFromCaller(context, promotionModel.mCouponListJumpInfo);
            }
        });
    }

}
