/*
 * Handles a tap on a bank-discount entry. onHandleEvent reads the tapped index from the event's
 * extra parameters and passes the component's bankPromotionVOList to selectBankDiscount. That
 * method clears any other selected promotion and toggles the tapped one. It keeps two other
 * components in step: updateInstallmentToast sets toastText on "zenvelixInstallmentToggle", and
 * updatePriceList edits the price list of "zenvelixRealPay". Tapping a disabled promotion only
 * shows its toast and changes no data. Each method first asks the surgeon hook whether its id is
 * supported and, if so, hands the call to it instead of running its own body.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

public class ChooseBankDiscountsSubscriber extends BaseSubscriber {
    /**
     * Hook shared by all methods here. When InstrumentAPI.support reports a method's id as
     * supported, surgeon$dispatch gets the receiver and arguments, and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Works in two phases. First, unless the tapped entry is disabled, it clears the first other
     * entry marked selected, clears the installment toast and removes that entry's price line.
     * Then it toggles the tapped entry. Example: entry 0 is selected and entry 2 is tapped,
     * enabled and unselected. Entry 0 ends unselected with its price line removed, and entry 2
     * ends selected with its price line added and the installment toast set. A null array does
     * nothing.
     */
    private void selectBankDiscount(JSONArray promotions, int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, promotions, Integer.valueOf(index)});
        } else if (promotions != null) {
            // Only one bank promotion can be selected at a time: drop the previous one first.
            JSONObject tapped = promotions.getJSONObject(index);
            // A disabled tapped entry keeps the loop from running at all, so tapping it never
            // clears another selection.
            boolean tappedDisabled = tapped != null && tapped.getBooleanValue("disable");
            for (int i = 0; i < promotions.size() && !tappedDisabled; i++) {
                JSONObject other = promotions.getJSONObject(i);
                if (other != null && i != index && other.getBooleanValue("selected")) {
                    other.put("selected", false);
                    updateInstallmentToast(null);
                    updatePriceList(other.getString("promotionDescInPriceBar"), true);
                    // Only the first other selected entry is cleared, because the loop stops
                    // there.
                    break;
                }
            }
            // Reads the same entry again, so that hook id 5 can take over just the toggle step
            // after the clearing phase has run.
            JSONObject promotion = promotions.getJSONObject(index);
            ISurgeon surgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon2, "5")) {
                surgeon2.surgeon$dispatch("5", new Object[]{this, promotion});
            } else if (promotion != null) {
                boolean disabled = promotion.getBooleanValue("disable");
                boolean selected = promotion.getBooleanValue("selected");
                if (disabled) {
                    String toast = promotion.getString("toast");
                    if (!TextUtils.isEmpty(toast)) {
                        UIHelper.showToast(this.mContext, toast, Toast.LENGTH_SHORT);
                    }
                } else {
                    // Toggling off: clear the installment toast and remove this promotion's price
                    // line from the price bar.
                    if (selected) {
                        updateInstallmentToast(null);
                        updatePriceList(promotion.getString("promotionDescInPriceBar"), true);
                    } else {
                        // Toggling on: the entry's own toastText goes to the installment toggle,
                        // or a fixed default message when toastText is empty, and the price line
                        // is appended.
                        String toastText = promotion.getString("toastText");
                        if (TextUtils.isEmpty(toastText)) {
                            toastText = "银行卡特惠活动无法使用花呗分期";
                        }
                        updateInstallmentToast(toastText);
                        updatePriceList(promotion.getString("promotionDescInPriceBar"), false);
                    }
                    // The flag is flipped only for enabled entries, and only after the side
                    // components are updated. respondToLinkage then propagates the changed data of
                    // this component.
                    promotion.put("selected", Boolean.valueOf(!selected));
                    this.mPresenter.getDataManager().respondToLinkage(this.mComponent);
                }
            }
        }
    }

    /**
     * Writes toastText into the "zenvelixInstallmentToggle" component; null clears it. Does nothing
     * if the component or its fields are absent.
     */
    private void updateInstallmentToast(String toastText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, toastText});
            return;
        }
        IDMComponent component = ComponentHelper.findComponentByTag(this.mContext, "zenvelixInstallmentToggle");
        if (component != null) {
            JSONObject fields = component.getFields();
            if (fields != null) {
                fields.put("toastText", toastText);
            }
        }
    }

    /**
     * Appends the parsed priceItem to priceDetail.priceList of "zenvelixRealPay" (remove false), or
     * removes it (remove true). Any failure is caught and logged, such as unparsable JSON or a
     * missing priceList. Edits made before the failure stay in place.
     */
    private void updatePriceList(String priceItem, boolean remove) {
        ISurgeon surgeon = $surgeonFlag;
        // Scan position for the removal loop. It starts at 0 and moves past each non-matching
        // entry.
        int i = 0;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, priceItem, Boolean.valueOf(remove)});
            return;
        }
        try {
            IDMComponent component = ComponentHelper.findComponentByTag(this.mContext, "zenvelixRealPay");
            if (component != null) {
                JSONObject fields = component.getFields();
                if (fields != null) {
                    JSONObject priceDetail = fields.getJSONObject("priceDetail");
                    if (priceDetail != null) {
                        JSONArray priceList = priceDetail.getJSONArray("priceList");
                        if (!remove) {
                            // Appends without checking whether an equal entry is already in the
                            // list.
                            priceList.add(JSON.parseObject(priceItem));
                        } else {
                            JSONObject target = JSON.parseObject(priceItem);
                            if (priceList.size() > 0) {
                                // Remove the first entry whose total and name match the given item.
                                while (true) {
                                    if (i >= priceList.size()) {
                                        break;
                                    }
                                    JSONObject entry = priceList.getJSONObject(i);
                                    // Entries are compared only on their total and name strings.
                                    // For example, a target with total "-10" and name "X" matches
                                    // an entry with those two values, whatever its other keys
                                    // hold. A null target matches nothing, so the scan runs to the
                                    // end without removing anything.
                                    if (entry == null || target == null || !TextUtils.equals(entry.getString("total"), target.getString("total")) || !TextUtils.equals(entry.getString("name"), target.getString("name"))) {
                                        i++;
                                    } else {
                                        priceList.remove(entry);
                                        break;
                                    }
                                }
                            }
                        }
                        // Writes the same list and detail objects back into their parents.
                        priceDetail.put("priceList", priceList);
                        fields.put("priceDetail", priceDetail);
                    }
                }
            }
        } catch (Throwable th) {
            UniApi.getLogger().e("refreshRealPay", th);
        }
    }

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        boolean isInteger = false;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
        } else if (this.mComponent != null) {
            try {
                // extraParams[1] carries the tapped index, either as an Integer or as a numeric
                // String. With any other type, or with fewer than two params, the index stays 0.
                // For example, params {"x", "2"} give index 2.
                Object[] extraParams = (Object[]) tradeEvent.e("extraParams");
                int index = 0;
                if (extraParams != null && extraParams.length > 1) {
                    if (extraParams[1] instanceof Integer) {
                        isInteger = true;
                    }
                    if (isInteger) {
                        index = ((Integer) extraParams[1]).intValue();
                    } else if (extraParams[1] instanceof String) {
                        // A non-numeric string throws NumberFormatException, which the catch below
                        // logs, so no promotion changes.
                        index = Integer.parseInt((String) extraParams[1]);
                    }
                }
                // A missing bankPromotionVOList passes null, which selectBankDiscount ignores.
                selectBankDiscount(this.mComponent.getFields().getJSONArray("bankPromotionVOList"), index);
            } catch (Throwable th) {
                UniApi.getLogger().e("ChooseBankDiscountsSubscriber", th);
            }
        }
    }
}
