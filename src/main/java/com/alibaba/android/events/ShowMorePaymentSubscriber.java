/*
 * Expands the payment method list. It finds a root container whose map key contains
 * "precashierBlock" or "paymentMethodListContainer". Every component under that root except the
 * tapped one gets the status "normal". The component picked from the end of that list gets
 * cornerType "bottom", and the tapped component itself is hidden. All of these are then refreshed
 * in one call.
 */
package com.alibaba.android.events;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMComponent;
import com.taobao.android.ultron.datamodel.imp.DMContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.ListIndexHelper;

public class ShowMorePaymentSubscriber extends BaseSubscriber {

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {

        ArrayList<IDMComponent> eventComponents = new ArrayList<>();
        String rootKey = null;

        Map<String, DMComponent> componentMap = mPresenter.getDataManager().getDataContext().getComponentMap();

        String[] rootFilters = new String[]{
                "precashierBlock",
                "paymentMethodListContainer"
        };

        // The search stops at the first map entry that matches either filter, so the map's
        // iteration order decides which one is used when several match.
        for (Map.Entry<String, DMComponent> entry : componentMap.entrySet()) {
            boolean isFind = false;
            for (String filter : rootFilters) {
                if (entry.getKey().contains(filter)) {
                    // The component's own key is used, not the map key that matched.
                    rootKey = entry.getValue().getKey();
                    isFind = true;
                    break;
                }
            }
            if (isFind) {
                break;
            }
        }

        // If no container matches, nothing changes and nothing is refreshed.
        if (TextUtils.isEmpty(rootKey)) {
            return;
        }

        List<IDMComponent> propComponents = mPresenter.getDataManager().getDataContext().getComponentsByRoot(rootKey);
        List<IDMComponent> allComponents = mPresenter.getDataManager().getDataContext().getComponents();

        // Results follow the order of allComponents. A key that appears more than once under the
        // root adds that component more than once.
        for (IDMComponent component : allComponents) {
            for (IDMComponent componentProps : propComponents) {
                if (TextUtils.equals(component.getKey(), componentProps.getKey())
                        && !TextUtils.equals(component.getKey(), mComponent.getKey())) {

                    component.getData().put("status", "normal");
                    eventComponents.add(component);
                }
            }
        }

        // The check keeps ListIndexHelper from being called on an empty list.
        if (eventComponents.size() > 0) {
            IDMComponent lastFilesComponent = (IDMComponent) ListIndexHelper.getFromEnd(eventComponents, -1);
            lastFilesComponent.getFields().put("cornerType", "bottom");
        }

        // The trigger is hidden both in its data status and in its fields, and it is added last so
        // it is refreshed with the others.
        mComponent.getData().put("status", "hidden");
        mComponent.getFields().put("showStatus", "hidden");
        eventComponents.add(mComponent);
        mPresenter.getViewManager().getViewEngine().refreshComponents(eventComponents);
    }

}
