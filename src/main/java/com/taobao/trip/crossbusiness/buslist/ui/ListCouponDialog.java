/*
 * Shows a bottom sheet that lists coupons and lets the user claim one coupon by tapping its row,
 * or every claimable coupon with a single button. bindCoupons inflates one row per coupon, keeps
 * each row's action label by sub-activity id, and sizes the sheet once it has been measured. Claim
 * requests go through ListCouponDialogApplyNet with an ApplyCallback. Its onFinish marks claimed
 * coupons, may switch the bulk button to a done state, toasts a summary and flags that the parent
 * page should refresh. That flag is handed to the registered CouponDialogCallBack when the dialog
 * is dismissed.
 */
package com.taobao.trip.crossbusiness.buslist.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.widget.UIUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListCouponDialog extends BottomDialog {
    Button oneKeyReceiveButton;
    LinearLayout couponListLayout;
    /**
     * Context given to the constructor, used to inflate rows, convert dp to px and show toasts.
     */
    Context context2;
    String pageSpm;
    /**
     * Maps each coupon's sub-activity id to its action label, so a claim result can restyle the
     * right row. A repeated id keeps only the last row's label, and the map stays null until
     * bindCoupons runs with a list.
     */
    private HashMap<String, TextView> couponViewMap;
    /**
     * Set to true once a claim response with a non-empty result list arrives, then passed to the
     * callback on dismiss.
     */
    private boolean needRefreshParent = false;
    private CouponDialogCallBack callBack;
    /**
     * Bound coupon data. markCouponReceived edits its canApply values, so later bulk claims and
     * the button state treat claimed coupons as done.
     */
    private ListCouponItemBean.CouponFloatInfoBean couponFloatInfo;
    /**
     * Recomputed only by updateOneKeyState after a bulk claim, so single-row claims never switch
     * the bulk button into its closing role.
     */
    boolean allReceived = false;
    /**
     * Created only when the context is an Activity; otherwise the loading indicator calls do
     * nothing.
     */
    private UIHelper uiHelper;

    public ListCouponDialog(Context context, final String pageSpm) {
        super(context);
        this.context2 = context;
        this.pageSpm = pageSpm;
        if (context instanceof Activity) {
            uiHelper = new UIHelper((Activity) context);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_coupon_dialog;
    }

    @Override
    public void initViews() {
        couponListLayout = this.findViewById(R.id.bus_coupon_dialog_list_layout);
        oneKeyReceiveButton = this.findViewById(R.id.bus_coupon_dialog_one_key_receive);
        this.findViewById(R.id.bus_coupon_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListCouponDialog.this.dismiss();
            }
        });
        oneKeyReceiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!allReceived) {//未领取完成，领券
                    UniApi.g().uploadClickProps(v, "Bus_Coupon_Dialog_OneKeyReceived", null,
                            pageSpm + ".coupon.dall");
                    // Collects ids whose canApply is "true" at click time. Coupons already marked
                    // claimed were set to "false" and are left out.
                    List<String> subActIds = getApplicableSubActIds();
                    ListCouponDialogApplyNet.applySubActIds(subActIds, new ApplyCallback(true));
                } else {//领取完成，退出
                    ListCouponDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // The close icon and the finished bulk button both come through here, so tracking, parent
        // notification and the real dismissal happen in this order.
        UniApi.g().uploadClickProps(null, "Bus_Coupon_Dialog_Close", null,
                pageSpm + ".coupon.dpopup_close");
        // needRefreshParent is passed even when false, leaving the reload decision to the parent.
        if (callBack != null) {
            callBack.refreshParentPage(needRefreshParent);
        }
        super.dismiss();
    }

    public void setCallBack(CouponDialogCallBack callBack) {
        this.callBack = callBack;
    }

    public void bindCoupons(final ListCouponItemBean.CouponFloatInfoBean couponFloatInfoBean) {
        // A null bean or list leaves the sheet empty, but the height adjustment below still runs.
        if (couponFloatInfoBean != null && couponFloatInfoBean.getFloatingCouponList() != null) {
            couponFloatInfo = couponFloatInfoBean;
            // A fresh map on each bind, so ids from an earlier bind are no longer restyled by
            // claim results.
            couponViewMap = new HashMap<>();
            couponViewMap.clear();
            for (int i = 0; i < couponFloatInfoBean.getFloatingCouponList().size(); i++) {
                final ListCouponItemBean.FloatingCouponListBean item = couponFloatInfoBean.getFloatingCouponList().get(i);
                if (item == null)
                    continue;
                View view = LayoutInflater.from(context2).inflate(R.layout.coupon_dialog_list_item, null);
                TextView faceValueTextView = view.findViewById(R.id.coupon_dialog_list_item_main_title);
                TextView faceExtFieldTextView = view.findViewById(R.id.coupon_dialog_list_item_sub_title);
                TextView couponNameTextView = view.findViewById(R.id.coupon_dialog_list_item_content_title);
                TextView descTextView = view.findViewById(R.id.coupon_dialog_list_item_content_desc);
                TextView validTimeTextView = view.findViewById(R.id.coupon_dialog_list_item_content_time);
                TextView btnExtFieldTextView = view.findViewById(R.id.coupon_dialog_list_item_event_title);
                TextView eventDesc = view.findViewById(R.id.coupon_dialog_list_item_event_desc);
                int fontSize12 = UIUtils.dip2px(context2, 12);
                int fontSize = UIUtils.dip2px(context2, 25);
                StringBuilder stringBuilder = new StringBuilder();
                final TextParserCosBiz textParserCosBiz = new TextParserCosBiz();
                // faceValue picks the face style and must be a numeric string, because
                // Integer.parseInt throws otherwise. Any value outside 1 to 4 leaves the face text
                // unset.
                int faceValueType = Integer.parseInt(item.getFaceValue());
                //设置面值前缀
                String amountDesc = "";
                switch (faceValueType) {
                    case 3:// 不展示该券
                        // This continue applies to the for loop, so the coupon gets no row, no map
                        // entry and no divider.
                        continue;
                    case 2://折扣
                        textParserCosBiz.addStyledText(item.getDiscount(), fontSize, Color.parseColor("#FF401A"), true).addText("折", fontSize12, Color.parseColor("#FF401A"));
                        textParserCosBiz.applyTo(faceValueTextView);
                        break;
                    case 4://自定义面值
                        // Custom text longer than four characters is cut to three plus an
                        // ellipsis: "ABCDE" shows "ABC...". Text of exactly four characters is
                        // shown in full.
                        if (item.getFaceValuePureText().length() > 4) {
                            faceValueTextView.setText(item.getFaceValuePureText().substring(0, 3) + "...");
                        } else {
                            faceValueTextView.setText(item.getFaceValuePureText());
                        }
                        if (!TextUtils.isEmpty(item.getFaceExtField())) {
                            faceExtFieldTextView.setText(item.getFaceExtField());
                            faceExtFieldTextView.setVisibility(View.VISIBLE);
                        } else {
                            faceExtFieldTextView.setVisibility(View.GONE);
                        }
                        break;
                    case 1://面值
                        // Builds a small ¥ followed by the bold amount. The sub-title then reads
                        // 满100减20 for a before-amount of 100 and an after-amount of 20.
                        textParserCosBiz.addText("¥", UIUtils.dip2px(context2, 12), Color.parseColor("#FF401A")).addStyledText(item.getFixedAmountAfter(), fontSize, Color.parseColor("#FF401A"), true);
                        textParserCosBiz.applyTo(faceValueTextView);
                        amountDesc = stringBuilder.append("满").append(item.getFixedAmountBefore()).append("减").append(item.getFixedAmountAfter()).toString();
                        faceExtFieldTextView.setText(amountDesc);
                        break;
                }
                //设置内容相关
                if (!TextUtils.isEmpty(item.getGiftPkgName())) {
                    couponNameTextView.setText(item.getGiftPkgName());
                    couponNameTextView.setVisibility(View.VISIBLE);
                } else {
                    couponNameTextView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getGiftPkgDescription())) {
                    descTextView.setText(item.getGiftPkgDescription());
                    descTextView.setVisibility(View.VISIBLE);
                } else {
                    descTextView.setVisibility(View.GONE);
                }
                // getValidTimeText is evaluated twice. An unknown time type gives an empty string
                // and hides the line.
                if (!TextUtils.isEmpty(getValidTimeText(item))) {
                    validTimeTextView.setText(getValidTimeText(item));
                    validTimeTextView.setVisibility(View.VISIBLE);
                } else {
                    validTimeTextView.setVisibility(View.GONE);
                }
                //设置点击部分
                btnExtFieldTextView.setText(item.getApplyBtnShow());
                // An empty canApply leaves the label's default color. "true" in any case gives the
                // full red; anything else gives the same red at low alpha, which matches the
                // claimed style used in markCouponReceived.
                if (!TextUtils.isEmpty(item.getCanApply())) {
                    if (Boolean.parseBoolean(item.getCanApply())) {
                        btnExtFieldTextView.setTextColor(Color.parseColor("#FF401A"));
                    } else {
                        btnExtFieldTextView.setTextColor(Color.parseColor("#4dFF401A"));
                    }
                }
                // Registered even when canApply is false, so a later claim result for this id
                // still updates its label.
                couponViewMap.put(item.getSubActId(), btnExtFieldTextView);

                if (!TextUtils.isEmpty(item.getBtnExtField())) {
                    eventDesc.setText(item.getBtnExtField());
                    eventDesc.setVisibility(View.VISIBLE);
                } else {
                    eventDesc.setVisibility(View.GONE);
                }

                // The tag holds the index in the full coupon list, skipped entries included, so
                // the click handler reads the same item back from couponFloatInfo.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        String subActId = couponFloatInfo.getFloatingCouponList().get(index).getSubActId();
                        UniApi.g().uploadClickProps(v, "Bus_Coupon_Dialog_CouponReceived", null,
                                pageSpm + ".coupon.d" + subActId);
                        // A single-row claim passes false, so its callback restyles the row but
                        // leaves allReceived and the bulk button unchanged.
                        ListCouponDialogApplyNet.applySubActId(subActId, new ApplyCallback(false));
                    }
                });
                couponListLayout.addView(view);
                // A divider follows each row whose index is not the last in the full list. If the
                // last entry is skipped, the row before it keeps its divider.
                if (i != couponFloatInfoBean.getFloatingCouponList().size() - 1) {
                    View dividerView = new View(context2);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context2, 12));
                    dividerView.setLayoutParams(params);
                    couponListLayout.addView(dividerView);
                }
            }
        }

        //修改layout 的高度
        RelativeLayout layout = this.findViewById(R.id.bus_coupon_dialog);
        if (layout != null) {
            // Child heights are known only after layout, so the sheet is resized during the first
            // pre-draw pass.
            layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener is removed first so the resize runs once; setLayoutParams
                    // triggers another layout and pre-draw that would otherwise repeat it.
                    layout.getViewTreeObserver().removeOnPreDrawListener(this);
                    int max = (int) (UIUtils.getScreenHeight(context2) - UIUtils.dip2px(context2, 90));
                    int title = findViewById(R.id.bus_coupon_dialog_title).getHeight();
                    int oneKeyReceive = oneKeyReceiveButton.getHeight();
                    int listLayout = couponListLayout.getHeight();
                    // Content height is title plus bulk button plus list plus 12dp. Example at
                    // density 3 on a 2000px screen: the cap is 2000 - 270 = 1730. Content of 150 +
                    // 150 + 300 + 36 = 636 fits but is under 250dp = 750, so the sheet gets 750px.
                    // Content above 1730 is cut to 1730.
                    int all = title + oneKeyReceive + listLayout + UIUtils.dip2px(context2, 12);
                    if (all <= max) {
                        max = all;
                        if (all < UIUtils.dip2px(context2, 250)) {
                            max = UIUtils.dip2px(context2, 250);
                        }
                    }
                    // The cast requires the sheet's parent to be a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                    params.height = max;
                    layout.setLayoutParams(params);
                    // Returning false cancels this draw, so the first visible frame already has
                    // the new height.
                    return false;
                }
            });
        }
    }

    private void updateOneKeyState() {
        // Any coupon whose canApply parses as true keeps the bulk button in claim mode. Empty or
        // other values count as nothing left to claim, so an empty list also yields allReceived
        // true.
        boolean anyCanApply = false;
        //按钮状态
        if (couponFloatInfo.getFloatingCouponList() != null) {
            for (int i = 0; i < couponFloatInfo.getFloatingCouponList().size(); i++) {
                ListCouponItemBean.FloatingCouponListBean item = couponFloatInfo.getFloatingCouponList().get(i);
                if (!TextUtils.isEmpty(item.getCanApply())) {
                    anyCanApply |= Boolean.parseBoolean(item.getCanApply());
                }
            }
        }
        allReceived = !anyCanApply;
    }

    private List<String> getApplicableSubActIds() {
        List<String> ids = new ArrayList<>();
        // Without bound data an empty list is returned, and it is still sent as a bulk request.
        if (couponFloatInfo == null || couponFloatInfo.getFloatingCouponList() == null) {
            return ids;
        }
        for (ListCouponItemBean.FloatingCouponListBean item : couponFloatInfo.getFloatingCouponList()) {
            if (!TextUtils.isEmpty(item.getCanApply()) && "true".equalsIgnoreCase(item.getCanApply())) {
                ids.add(item.getSubActId());
            }
        }
        return ids;
    }

    /**
     * Chooses the toast text for a claim response. Entries that are not objects or lack
     * applyResult are skipped but still count in the list size, so all-success or all-failure
     * needs every entry to carry a result. For example, three entries with two successes and one
     * skipped give 亲，部分领取成功.
     */
    private String buildApplyResultMessage(JSONArray applyResponseList) {
        List<String> successLists = new ArrayList<>();
        List<String> errorLists = new ArrayList<>();
        successLists.clear();
        errorLists.clear();
        int successcount = 0;
        int errorCount = 0;

        for (Object o : applyResponseList) {
            if (o == null || !(o instanceof JSONObject)) {
                continue;
            }
            JSONObject object = (JSONObject) o;

            String applyResult = object.getString("applyResult");
            if (TextUtils.isEmpty(applyResult)) {
                continue;
            }
            if (Boolean.parseBoolean(applyResult)) {
                successcount++;
                successLists.add(object.getString("applyMsg"));
            } else {
                errorCount++;
                errorLists.add(object.getString("applyMsg"));
            }
        }
        String displayMessage = "亲，部分领取成功";
        // onFinish passes only non-empty lists, so when every entry succeeded or failed, the
        // matching message list has at least one element for get(0). A missing or empty first
        // message falls back to the default text.
        if (successcount == applyResponseList.size()) {
            displayMessage = (!TextUtils.isEmpty(successLists.get(0))) ? successLists.get(0) : "恭喜你，领取成功！";
        } else if (errorCount == applyResponseList.size()) {
            displayMessage = (!TextUtils.isEmpty(errorLists.get(0))) ? errorLists.get(0) : "很抱歉，领取失败";
        }
        return displayMessage;
    }

    private String getValidTimeText(ListCouponItemBean.FloatingCouponListBean item) {
        String validtext = "";
        // effectiveTimeType must be numeric. Unknown types return an empty string, which
        // bindCoupons treats as no validity line.
        int effectiveTimeType = Integer.parseInt(item.getEffectiveTimeType());
        switch (effectiveTimeType) {
            case 1:// 固定时间段
                validtext = "有效期: " + item.getBeginTime() + " - " + item.getEndTime();
                break;
            case 2://自领取之时起
                validtext = "自领取之时起" + item.getEffectiveMin() + "分钟内有效";
                break;
            case 3://自领取日起
                validtext = "自领取日起" + item.getEffectiveDay() + "日内有效";
                break;
            case 4:// 自定义
                validtext = item.getEffectTimePureText();
                break;
            default:
                break;
        }
        return validtext;
    }

    private void showLoading() {
        if (uiHelper != null) {
            uiHelper.showLoadingWithMessage("");
        }
    }

    private void hideLoading() {
        if (uiHelper != null) {
            uiHelper.dismissDialog();
        }
    }

    /**
     * Handles one claim request, with oneKey telling whether it came from the bulk button.
     * Failure, cancel and finish each hide the loading indicator shown in onStart.
     */
    public class ApplyCallback extends FusionCallBack {
        private boolean oneKey;

        ApplyCallback(boolean oneKey) {
            this.oneKey = oneKey;
        }

        @Override
        public void onFailed(FusionMessage fusionMessage) {
            hideLoading();
            UIHelper.showToast(context2, "很抱歉，领取失败，请重试", Toast.LENGTH_SHORT);
        }

        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onFinish(FusionMessage message) {
            hideLoading();
            // A response without data ends silently, with no toast and no refresh flag.
            if (message == null || message.getResponseData() == null) {
                return;
            }

            // Only string payloads are parsed, and the path read is model.applyResponseList.
            if (message.getResponseData() instanceof String) {
                String responseData = (String) message.getResponseData();
                JSONObject jsonObject = JSON.parseObject(responseData);
                if (jsonObject == null) {
                    return;
                }
                JSONObject model = jsonObject.getJSONObject("model");
                if (model == null) {
                    return;
                }
                JSONArray applyResponseList = model.getJSONArray("applyResponseList");
                // An empty result list shows no toast and leaves needRefreshParent unchanged.
                if (applyResponseList != null && applyResponseList.size() != 0) {
                    //领取成功的置为不可以领取的状态
                    for (Object o : applyResponseList) {
                        JSONObject applyResItem = (JSONObject) o;
                        String subActId = applyResItem.getString("subActId");
                        if (TextUtils.isEmpty(subActId)) {
                            continue;
                        }
                        String applyResult = applyResItem.getString("applyResult");
                        if (TextUtils.isEmpty(applyResult)) {
                            continue;
                        }
                        // Only successful entries are marked. Failed coupons keep their label and
                        // canApply value, so they can be claimed again.
                        if (Boolean.parseBoolean(applyResult)) {
                            markCouponReceived(subActId);
                        }
                    }
                    // Recomputed after marking, so coupons claimed just now are counted. When none
                    // remain, the bulk button becomes 完成 and its next tap closes the sheet.
                    if (oneKey) {
                        updateOneKeyState();
                        if (allReceived) {
                            oneKeyReceiveButton.setText("完成");
                        }
                    }
                    //汇总领取结果的提示文案
                    String message2 = buildApplyResultMessage(applyResponseList);
                    UIHelper.showToast(context2, message2, Toast.LENGTH_SHORT);
                    // Set whenever a result list arrives, whether or not any claim succeeded.
                    needRefreshParent = true;
                }
            }
        }

        @Override
        public void onCancel() {
            hideLoading();
        }
    }

    private void markCouponReceived(String subActId) {
        // Nothing changes before bindCoupons has filled the map, or for an empty id; neither the
        // label nor canApply is touched then.
        if (couponViewMap != null && couponViewMap.size() > 0 && !TextUtils.isEmpty(subActId)) {
            if (couponViewMap.containsKey(subActId)) {
                TextView textView = couponViewMap.get(subActId);
                if (textView != null) {
                    textView.setText("已领取");
                    textView.setTextColor(Color.parseColor("#4dFF401A"));
                }
            }
            // Every item with this id is set to "false", so getApplicableSubActIds skips it and
            // updateOneKeyState no longer counts it.
            if (couponFloatInfo != null && couponFloatInfo.getFloatingCouponList() != null && couponFloatInfo.getFloatingCouponList().size() > 0) {
                for (int i = 0; i < couponFloatInfo.getFloatingCouponList().size(); i++) {
                    ListCouponItemBean.FloatingCouponListBean item = couponFloatInfo.getFloatingCouponList().get(i);
                    if (item != null && item.getSubActId().equals(subActId)) {
                        item.setCanApply("false");
                    }
                }
            }
        }
    }

    /**
     * Implemented by the page that opened the sheet, and called from dismiss with
     * needRefreshParent.
     */
    public interface CouponDialogCallBack {
        /**
         * 刷新外部的优惠
         *
         * @param hasReceived 是否收到过领取结果
         */
        void refreshParentPage(boolean hasReceived);
    }
}
