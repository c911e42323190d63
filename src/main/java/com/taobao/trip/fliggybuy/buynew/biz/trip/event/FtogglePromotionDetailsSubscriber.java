/*
 * Flips the showDetails flag of a promotion component when its event fires, and copies the new
 * value to matching components on the page. getTypeStrings picks the target component types: the
 * default typeStrings list, or a comma-separated typeString field on the event component.
 * writeShowDetailsToComponents writes the flag to each page component of those types.
 * writeShowDetails then writes it to mComponent, and the data manager's linkage handling runs last
 * with the event component.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FtogglePromotionDetailsSubscriber extends ZenvelixBuyBaseSubscriber {
    /**
     * Default component types that share the toggle. A typeString field on the event component
     * replaces this list rather than adding to it.
     */
    List<String> typeStrings = Arrays.asList("dinamicx$buyfliggypromotionswitchv2", "dinamicx$buyfliggypromotionv2", "dinamicx$buyfliggycouponv2", "dinamicx$buyfliggypointv2", "dinamicx$buyfliggypromotionsep");

    /**
     * Other components are updated only when the context is ZenvelixBuyNewActivity; with any other
     * context only the event component changes.
     */
    private void writeShowDetailsToComponents(Context context, List<String> typeOfStrings, boolean detailsStatus) {
        if (context instanceof ZenvelixBuyNewActivity) {
            List<IDMComponent> components = ((ZenvelixBuyNewActivity)context).getPresenter().getDataContext().getComponents();
            for (IDMComponent component : components) {
                for (String typeOfString : typeOfStrings) {
                    if (TextUtils.equals(component.getType(), typeOfString)) {
                        JSONObject fields = mComponent.getFields();
                        // The showDetails check reads mComponent's fields, not the matched
                        // component's, so matched components are written only when the event
                        // component carries the key.
                        if (fields != null && fields.containsKey("showDetails")) {
                            HashMap<String, String> data = new HashMap<>();
                            // Stored as the string "true" or "false".
                            data.put("showDetails", "" + detailsStatus);
                            writeDataBackToComponent(component, data);
                        }

                    }
                }
            }
        }
    }


    private List<String> getTypeStrings(TradeEvent tradeEvent) {
        List<String> typeStrings = this.typeStrings;
        if (tradeEvent.getComponent() != null && tradeEvent.getComponent().getFields() != null && tradeEvent.getComponent().getFields().containsKey("typeString")) {
            String oneString = tradeEvent.getComponent().getFields().getString("typeString");
            // Splits on commas without trimming, so "a, b" yields " b", which equals no component
            // type.
            typeStrings = Arrays.asList(oneString.split(","));
        }
        return typeStrings;
    }

    private void writeShowDetails(boolean showDetails) {
        HashMap<String, String> data = new HashMap<>();
        data.put("showDetails", "" + showDetails);
        writeDataBackToComponent(mComponent, data);
    }

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        super.onEventReady(tradeEvent);
        if (tradeEvent == null) {
            return;
        }
        try {
            JSONObject fields = mComponent.getFields();
            // Events on components whose fields lack showDetails do nothing.
            if (fields != null && fields.containsKey("showDetails")) {
                List<String> typeStrings = getTypeStrings(tradeEvent);
                // The new value is the inverse of the current one. With showDetails=false, every
                // matched component and mComponent receive "true".
                writeShowDetailsToComponents(tradeEvent.getContext(), typeStrings,
                        !fields.getBoolean("showDetails"));
                boolean showDetails = !fields.getBoolean("showDetails");
                writeShowDetails(showDetails);
                // Runs only after every write, handing the event component to the data manager's
                // linkage handling.
                mPresenter.getDataManager().respondToLinkage(tradeEvent.getComponent(), tradeEvent);
            }
        } catch (Exception e) {
            LogUtils.a("FtogglePromotionDetailsSubscriber", e.getMessage());
            TrackTripUtil.trackError(mComponent, e, "FtogglePromotionDetailsSubscriber");
        }
    }

}
