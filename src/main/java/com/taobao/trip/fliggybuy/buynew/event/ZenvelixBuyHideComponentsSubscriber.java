/*
 * Handles a hide-components event. It reads a comma-separated tag list and a hidden flag from the
 * event's extra params and writes isHidden on each component found by tag. It then asks the
 * presenter's data manager to respond to linkage once for the whole batch. A
 * DefaultRollbackHandler is attached to the event before any field is touched.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.uniapi.UniApi;

public class ZenvelixBuyHideComponentsSubscriber extends ZenvelixBuyBaseSubscriber {

    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);
        // Any of these nulls makes the event a no-op, because mPresenter and mComponent are both
        // needed for the rollback handler and for the linkage call.
        if (mPresenter == null || event == null || mComponent == null || mComponent.getFields() == null) {
            return;
        }
        try {
            // extraParams is expected as an Object[] with the tag string at index 1 and the flag
            // at index 2. Arrays of three or fewer elements are ignored, and a non-array value
            // throws ClassCastException, which the catch below logs.
            Object[] args = (Object[]) event.e("extraParams");
            if (args != null && args.length > 2) {
                event.o(new DefaultRollbackHandler(mComponent, mPresenter));
                String tags = (String) args[1];
                // The flag defaults to false, so a value that is neither a String nor a Boolean
                // shows the components. Strings go through Boolean.parseBoolean, so "TRUE" hides
                // them while "yes" or "1" shows them.
                boolean hidden = false;
                if (args[2] instanceof String) {
                    hidden = Boolean.parseBoolean((String) args[2]);
                } else if (args[2] instanceof Boolean) {
                    hidden = (boolean) args[2];
                }
                // For example, "a,b" gives the tags a and b. Spaces are kept, so "a, b" looks up "
                // b". A null args[1] throws NullPointerException here, and the outer catch logs
                // it.
                setComponentsHidden(tags.split(","), hidden, event);
            }
        } catch (Exception e) {
            LogUtils.a("ZenvelixBuyHideComponentsSubscriber", e.getMessage());
        }
    }


    private void setComponentsHidden(String[] tags, boolean isHidden, TradeEvent event) {
        try {
            int length = tags.length;
            for (int i = 0; i < length; i++) {
                String tag = tags[i];
                // Each tag has its own try, so a failure on one tag is logged with that tag and
                // the loop goes on with the rest.
                try {
                    IDMComponent component = ComponentHelper.findComponentByTag(mContext, tag);
                    if (component != null) {
                        // The flag is stored as the string "true" or "false", not as a Boolean. A
                        // tag with no matching component is skipped without any log.
                        component.getFields().put("isHidden", String.valueOf(isHidden));
                    }
                } catch (Throwable e) {
                    UniApi.c().e(tag + ":" + "respondPage", e.getMessage());
                }

            }
            // Runs once after the loop, even if no tag matched, and passes mComponent rather than
            // the components that were changed.
            mPresenter.getDataManager().respondToLinkage(mComponent, event);
        } catch (Throwable e) {
            UniApi.c().e("respondPage", e.getMessage());
        }

    }
}
