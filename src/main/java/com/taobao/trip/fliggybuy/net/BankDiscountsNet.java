/*
 * Refreshes a bank promotion entry on the order page by asking a server for the current discount
 * activity. fetchBankPromotion reads the first entry of the component's bankPromotionVOList and
 * builds a Request from that entry's threshold, business codes and operation code plus cashier
 * parameters. It sends the Request only when the entry's needFetchPromotion is true. On success
 * the callback writes the returned texts and ids into that same entry, deselects it, clears the
 * installment toggle's toast and refreshes the current container; failures are ignored.
 */
package com.taobao.trip.fliggybuy.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.minipay.MiniPay;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class BankDiscountsNet {

    /**
     * 清除分期面板提示
     * @param activityId
     * @param activity
     */
    static void clearInstallmentToast(String activityId, Context activity) {
        // Clears the toast text of the component tagged zenvelixInstallmentToggle, if there is one.
        // Only the fields change; the caller re-renders the view.
        IDMComponent component = ComponentHelper.findComponentByTag(activity, "zenvelixInstallmentToggle");
        if (component != null) {
            JSONObject fields = component.getFields();
            if (fields != null) {
                // Putting null keeps the key with a null value, so readers of toastText get null.
                fields.put("toastText", null);
            }
        }
    }

    /**
     * The component must be non-null; its fields map is changed in place by the callback, so the
     * page shows new values only after the container refresh.
     */
    public static void fetchBankPromotion(final IDMComponent component, final ZenvelixBuyNewActivity activity) {
        final JSONObject fields = component.getFields();
        if (fields != null) {
            JSONArray bankPromotionVOList = fields.getJSONArray("bankPromotionVOList");
            if (bankPromotionVOList != null && !bankPromotionVOList.isEmpty()) {
                // Only the first promotion entry is fetched and updated; any further entries keep
                // their values.
                final JSONObject promotion = bankPromotionVOList.getJSONObject(0);
                if (promotion == null) return;
                String orderPrice = promotion.getString("orderThreshold");
                // bizCodes holds a JSON array as a string and is parsed into a list of strings for
                // tradeInfoList.
                List<String> bizCodeList = JSON.parseArray(promotion.getString("bizCodes"), String.class);
                String operationCode = promotion.getString("operationCode");
                String cashierParams = MiniPay.getPrepositeCashierParams(null, activity).toString();
                // Unless needFetchPromotion is true, nothing is sent and the entry stays as it is.
                if (promotion.getBooleanValue("needFetchPromotion")){

                    NetCallback<BankDiscount> callback = new NetCallback<BankDiscount>() {
                        @Override
                        public void onSuccess(BankDiscount bankDiscount, FusionMessage request) {
                            if (bankDiscount == null || promotion == null) return;
                            // The promotion is rewritten only when the returned activityId differs
                            // from fields.lastActivityId, which then takes it. An equal id leaves
                            // the page unchanged.
                            String oldActivityId = fields.getString("lastActivityId");
                            String toast = fields.getString("toastOnChange");
                            if (!TextUtils.equals(oldActivityId, bankDiscount.activityId)) {
                                // selected is read before it is reset to false below, so
                                // toastOnChange appears only for an entry that was selected before
                                // this reply.
                                boolean isSelected = promotion.getBooleanValue("selected");
                                if (!TextUtils.isEmpty(toast) && isSelected){
                                    UIHelper.showToast(activity, toast, Toast.LENGTH_SHORT);
                                }
                                // Example: a reply with activityId B while lastActivityId is A
                                // rewrites title, promotionTip, operationId, promoTaobao and
                                // activityId from the reply and stores B, so the same reply
                                // arriving again changes nothing.
                                promotion.put("title", bankDiscount.operationDesc);
                                promotion.put("promotionTip", bankDiscount.recommendTip);
                                promotion.put("operationId", bankDiscount.operationId);
                                promotion.put("promoTaobao", bankDiscount.promoTaobao);
                                promotion.put("activityId", bankDiscount.activityId);
                                fields.put("lastActivityId", bankDiscount.activityId);
                                promotion.put("selected", false);
                                clearInstallmentToast(null, activity);
                                // The fields were edited in place, so this refresh is what puts
                                // the new text on screen.
                                activity.getPresenter().getViewManager().refreshCurrentContainer();
                            }

                        }

                        @Override
                        public void onFailure(FusionMessage request) {
                        }
                    };
                    Request request = new Request();
                    request.operationCode = operationCode;
                    request.alipayCashierParams = cashierParams;
                    request.orderThreshold = orderPrice;
                    request.tradeInfoList = bizCodeList;
                    new JSONObject().put("client", "zenvelix");
                    Net.sendRequest(request, Response.class, callback);
                }


            }
        }
    }

    /**
     * The upper-case fields carry the API name, version and whether encoding and a login session
     * are needed; the lower-case ones are the parameters that fetchBankPromotion fills.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.buy.wft.promotion.typeb.fetch";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String operationCode;
        public String alipayCashierParams;
        public String orderThreshold;
        public List<String> tradeInfoList;
    }

    /**
     * Wrapper whose data the network layer sets; getData returns the parsed BankDiscount.
     */
    public static class Response extends BaseOutDo {
        private BankDiscount data;

        public void setData(BankDiscount data) {
            this.data = data;
        }

        @Override
        public BankDiscount getData() {
            return data;
        }
    }

    /**
     * Reply values copied into the promotion entry: operationDesc becomes title and recommendTip
     * becomes promotionTip, while the other three keep their names.
     */
    public static class BankDiscount implements IMTOPDataObject {
        public String activityId;
        public String operationDesc;
        public String operationId;
        public String promoTaobao;
        public String recommendTip;
    }
}
