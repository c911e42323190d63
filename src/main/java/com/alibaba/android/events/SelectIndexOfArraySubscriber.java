/*
 * Handles a tap on one instalment option. When the option is unavailable it only shows a toast.
 * Otherwise it toggles the option alone within its array and copies the option's totals onto the
 * owning component. It then sums the amounts of all instalment detail components and writes the
 * totals into the submit component, re-checks the available quota for details with nothing chosen,
 * refreshes the container and rebuilds the popup footer. totalAmount, totalCommission and
 * currentQuota are fields, so they are reset at the start of each handled tap.
 */
package com.alibaba.android.events;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.android.ultron.vfw.popupwindow.PopupWindowManager;
import com.alibaba.android.utils.SuperClassReflectionUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.datamodel.imp.DMComponent;
import com.taobao.android.ultron.datamodel.imp.DMContext;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Map;

public class SelectIndexOfArraySubscriber extends BaseSubscriber {
    private int index;
    private String arrayName;
    private String key;
    private Toast toast;
    private float totalAmount = 0;
    private float totalCommission = 0;
    private float currentQuota = 0;

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {

        arrayName = (String) getExtraParams(1);
        String indexStr = (String) getExtraParams(2);
        index = Integer.parseInt(indexStr);
        key = (String) getExtraParams(3);

        // Both lookups read the same array in the fields of the component returned by mEvent.a();
        // item is the tapped entry.
        JSONArray array = mEvent.a().getFields().getJSONArray(arrayName);
        JSONObject item = mEvent.a().getFields().getJSONArray(arrayName).getJSONObject(index);

        boolean available = item.getBoolean("available") == null ? true :
                item.getBoolean("available");
        if (!available) {
            // One Toast is created lazily and reused, so repeated taps replace its text instead of
            // stacking toasts.
            if (toast == null) {
                toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
            }
            toast.setText("剩余分期额度不足，不能使用分期");
            toast.show();

        } else {

            if (toast != null) {
                toast.cancel();
            }

            totalAmount = 0;
            totalCommission = 0;
            currentQuota = 0;
            // getBooleanValue reads a missing key as false. Unlike the other selection
            // subscribers, the flags are stored here as Booleans.
            boolean isSelected = array.getJSONObject(index).getBooleanValue(key);
            for (JSONObject jsonObject : (Iterable<JSONObject>) (Iterable) array) {
                jsonObject.put(key, false);
            }
            item.put(key, !isSelected);

            JSONObject selectItem = mEvent.a().getFields();
            // A selected option copies its totals onto the component, and deselecting resets both
            // amounts to "0.00".
            if (item.getBoolean(key)) {
                selectItem.put("instalmentsAmount", item.getString("totalInstalmentsAmount"));
                selectItem.put("commissionAmount", item.getString("totalCommissionAmount"));
            } else {
                selectItem.put("instalmentsAmount", "0.00");
                selectItem.put("commissionAmount", "0.00");
            }

            JSONObject instalmentSubmit = new JSONObject();
            // The sums cover every detail component, including the one just changed. getFloatValue
            // treats a missing amount as 0.
            for (Map.Entry<String, DMComponent> entry : ((DMContext) mIDMContext).getRenderComponentMap().entrySet()) {
                if (TextUtils.equals("dinamicx$designpluspurchasepopupinstalmentsdetail", entry.getValue().getType())) {
                    totalAmount += entry.getValue().getFields().getFloatValue("instalmentsAmount");
                    totalCommission += entry.getValue().getFields().getFloatValue("commissionAmount");
                }
                if (TextUtils.equals("dinamicx$designpluspurchasepopupinstalmentssubmit", entry.getValue().getType())) {
                    // If several submit components exist, the last one met wins. If none exists,
                    // the totals go into a new JSONObject that no component holds.
                    instalmentSubmit = entry.getValue().getFields();
                    currentQuota = instalmentSubmit.getFloatValue("currentInstalmentsQuota");
                }
            }

            // For example, a sum of 123.4 is written as "123.40".
            instalmentSubmit.put("totalInstalmentsAmount", new DecimalFormat("#0.00").format(totalAmount));
            instalmentSubmit.put("totalInstalmentsCommissionAmount", new DecimalFormat("#0.00").format(totalCommission));

            for (Map.Entry<String, DMComponent> entry : ((DMContext) mIDMContext).getRenderComponentMap().entrySet()) {

                if (TextUtils.equals("dinamicx$designpluspurchasepopupinstalmentsdetail", entry.getValue().getType())) {
                    JSONObject detailItem = entry.getValue().getFields();
                    // Only details with nothing chosen are re-checked, and their first option's
                    // total is the cost tested. For example, quota 1000 and chosen total 700
                    // against a cost of 400 give 1000 < 1100, so every option of that detail is
                    // marked unavailable.
                    if (detailItem.getFloatValue("instalmentsAmount") == 0) {
                        float noSelectAmount = detailItem.getJSONArray(arrayName).getJSONObject(0).getFloatValue("totalInstalmentsAmount");
                        if (currentQuota < (noSelectAmount + totalAmount)) {
                            setItemsAvailable(detailItem.getJSONArray(arrayName), false);
                        } else {
                            setItemsAvailable(detailItem.getJSONArray(arrayName), true);
                        }
                    }
                }
            }

            mPresenter.getViewManager().refreshCurrentContainer();
            BaseViewManager viewManager = mPresenter.getViewManager();

            Field popupWindowManagerField = null;
            Class<?> clz = viewManager.getClass();
            // Looks for the declared field, starting at the runtime class and moving up to the
            // superclasses, because getDeclaredField does not see inherited fields.
            while (clz != Object.class) {
                try {
                    popupWindowManagerField = clz.getDeclaredField("mPopupWindowManager");
                    break;
                } catch (Exception e) {
                    clz = clz.getSuperclass();
                }
            }

            popupWindowManagerField.setAccessible(true);
            PopupWindowManager popupWindowManager = null;
            try {
                popupWindowManager = (PopupWindowManager) popupWindowManagerField.get(viewManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The footer is rebuilt after the container refresh, so it shows the submit totals
            // written above.
            SuperClassReflectionUtils.invokeInheritedMethod(popupWindowManager, "rebuildFooter", null, null);
        }
    }

    private void setItemsAvailable(JSONArray arrays, boolean isAvailable) {
        for (JSONObject jsonObject : (Iterable<JSONObject>) (Iterable) arrays) {
            jsonObject.put("available", isAvailable);
        }
    }
}
