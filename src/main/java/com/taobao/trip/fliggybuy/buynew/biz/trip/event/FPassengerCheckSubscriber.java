/*
 * Flips the selected flag of one option in the component's options list, chosen by the id in the
 * event's second extra param, and then refreshes the container. Any exception is logged and
 * tracked rather than rethrown.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FPassengerCheckSubscriber extends ZenvelixBuyBaseSubscriber {
    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);
        try {
            toggleOption(event);

        } catch (Exception e) {
            LogUtils.a("FPassengerCheckSubscriber", e.getMessage());
            TrackTripUtil.trackError(this.mComponent, e, "FPassengerCheckSubscriber");
        }
    }


    private void toggleOption(TradeEvent event) {
        if (null == mComponent || null == mPresenter) {
            return;
        }
        Object[] params = (Object[]) event.e("extraParams");
        // Without a second param, optionId stays "", so only an option whose id is "" can match.
        String optionId = "";
        if (null != params && params.length > 1) {
            optionId = (String) params[1];
        }
        //step1，遍历路径options路径下的所有option，找到光标所指向的option
        JSONObject fields = mComponent.getFields();
        if (null == fields) {
            fields = new JSONObject();
        }

        if (fields.containsKey("options")) {
            JSONArray options = fields.getJSONArray("options");
            if (options != null && options.size() > 0) {
                for (int index = 0; index < options.size(); index++) {
                    JSONObject option = options.getJSONObject(index);
                    // An option can be toggled when disable is absent or false. For example,
                    // {"id":"p1","disable":true} is skipped and {"id":"p1"} is toggled.
                    boolean isDisable = option.containsKey("disable") ? !option.getBooleanValue("disable") : true;
                    if (isDisable && option.containsKey("id") && TextUtils.equals(optionId, option.getString("id"))) {
                        //step2，切换该option的selected状态
                        boolean isSelected = option.containsKey("selected") ? option.getBooleanValue("selected") : false;
                        option.put("selected", !isSelected);
                        // Only the first matching option is toggled; later options with the same
                        // id stay as they are.
                        break;
                    }
                }
            }
        }

        //step4，通知client进行刷新
        if (null != mPresenter && mPresenter.getViewManager() != null)
            mPresenter.getViewManager().refreshCurrentContainer();
    }
}
