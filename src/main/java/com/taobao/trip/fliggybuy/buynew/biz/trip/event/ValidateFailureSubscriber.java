/*
 * Scrolls the list toward the component whose validation failed. It finds that component's index
 * in the data source list and compares it with the first visible row. It then scrolls three rows
 * beyond the component in that direction and reports through TrackTripUtil: code "1004" after a
 * scroll, "1005" with the message on any exception.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import java.util.List;

/*
 *   校验失败时滚动到当前组件附近
 */

public class ValidateFailureSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent event) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "1")) {
            surgeon1.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.onEventReady(event);

        try {
            List<IDMComponent> components = mPresenter.getDataManager().getDataSource().a();
            if (components != null) {
            int length = components.size();
            if (length > 0) {
                for (int i = 0; i < components.size(); i++) {
                    // The match is by reference, and the method returns here, so only the first
                    // occurrence is used. If the component is absent, nothing scrolls and nothing
                    // is tracked.
                    if (components.get(i) == mComponent) {
                        // 按当前可见位置向后或向前多偏移 3 项
                        int position = mPresenter.getViewManager().findFirstVisibleItemPosition();
                        int scrollPosition = i;
                        // When the component is below the first visible row, the target is three
                        // rows further down. For example, with length 10, i 5 and first visible 2,
                        // the target is 8; i 8 gives 11, past the end, so it stays 8. Otherwise
                        // the target is three rows up, floored at 0, so i 2 gives -1 and becomes
                        // 0.
                        if (position < i) {
                            scrollPosition = i + 3;
                            if (scrollPosition >= length) {
                                scrollPosition = i;
                            }
                        } else {
                            scrollPosition = i - 3;
                            if (scrollPosition <= 0) {
                                scrollPosition = 0;
                            }
                        }

                        if (mComponent != null){
                            TrackTripUtil.trackResult(true, mComponent.getTag(), mComponent.getTag(), "1004");
                        }
                        mPresenter.getViewManager().scrollToPosition(scrollPosition);

                        return;
                    }
                }
                }
            }
        } catch (Exception e) {
            LogUtils.a("ValidateFailureSubscriber", e.getMessage());
            TrackTripUtil.trackResult(false,"", e.getMessage(), "1005");
        }
    }
}
