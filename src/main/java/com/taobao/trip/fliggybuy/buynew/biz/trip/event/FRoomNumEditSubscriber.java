/*
 * Steps a room-count field up or down within its minAvailRoomNum and maxAvailRoomNum bounds and
 * debounces the resulting linkage request. onEventReady records the component on the first tap of
 * a burst, attaches a rollback handler and changes the value string. scheduleRoomNumUpdate then
 * redraws at once and replaces any queued main-thread message, so only the last tap of a burst
 * calls respondToLinkage after delayMillis. pendingRefresh ties the two together: it is set when a
 * message is queued and cleared when it fires, so record() is skipped while a request is still
 * waiting.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.RollbackHandler;
import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.basic.RequestTracker;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.appcompat.utils.ToastUtils;

public class FRoomNumEditSubscriber extends ZenvelixBuyBaseSubscriber {

    /**
     * True from scheduling until the delayed message is handled; onEventReady reads it to decide
     * whether to snapshot the component.
     */
    private boolean pendingRefresh = false;
    /**
     * Debounce delay in milliseconds. Each add tap overwrites it from the delayMillisecond field,
     * and the value stays for later taps, reduce taps included.
     */
    private long delayMillis = 1000;

    // 使用消息机制异步延迟执行联动逻辑
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 9001) {
                pendingRefresh = false;
                // The linkage uses the component carried by the queued event, and the adjust-order
                // start is marked just before the request goes out.
                RequestTracker.getInstance().markAdjustOrderStart();
                TradeEvent tradeEvent = (TradeEvent) msg.obj;
                mPresenter.getDataManager().respondToLinkage(tradeEvent.a(), tradeEvent);
            }
            return false;
        }
    });

    private void scheduleRoomNumUpdate(TradeEvent tradeEvent) {
        pendingRefresh = true;
        // Redraws immediately so the new count shows before linkage runs. Dropping the queued
        // message means, for example, that three taps within 1000 ms send one request, 1000 ms
        // after the third tap, carrying the latest event.
        mPresenter.getViewManager().refreshCurrentContainer();
        handler.removeMessages(9001);
        Message msg = handler.obtainMessage(9001, tradeEvent);
        handler.sendMessageDelayed(msg, delayMillis);
    }

    @Override
    protected void onEventReady(final TradeEvent tradeEvent) {
        super.onEventReady(tradeEvent);
        if(null==tradeEvent){
            return;
        }
        try{
            // 首次操作时记录当前组件状态，用于失败时回滚；连续操作时不重复记录
            if (!pendingRefresh && mComponent != null) mComponent.record();

            // 注册回滚处理器，联动失败时恢复数值并重新渲染UI
            tradeEvent.o(new RoomNumEditRollbackHandler(mComponent,mPresenter));
            // The second extra param picks the action, "add" or "reduce". Any other value, or
            // fewer than two params, leaves the count unchanged, though the record and rollback
            // handler steps above have already run.
            Object[] paramArray = (Object[]) tradeEvent.e("extraParams");
            if(paramArray != null && paramArray.length > 1){
                String editType = (String) paramArray[1];
                if(TextUtils.equals("add",editType)){
                    // 增加房间数量
                    String value = (String) tradeEvent.a().getFields().get("value");
                    // 解析数值变化延迟执行间隔，默认1秒
                    if(tradeEvent.a().getFields().containsKey("delayMillisecond")){
                        try {
                            // A non-numeric delayMillisecond falls back to 1000 ms and is logged
                            // without stopping the add.
                            delayMillis = Long.parseLong((String) tradeEvent.a().getFields().get("delayMillisecond"));
                        } catch (Exception e) {
                            delayMillis = 1000;
                            LogUtils.b("FRoomNumEditSubscriber", "delayMillisecond parse error", e);
                        }
                    }
                    // value and maxAvailRoomNum are parsed as ints; a missing or non-numeric one
                    // throws into the outer catch. Example: value "2" with max "3" becomes "3",
                    // while value "3" shows maxValueTips when one is set.
                    int addValue = Integer.parseInt(value);
                    String maxAvailRoomNum = (String) tradeEvent.a().getFields().get("maxAvailRoomNum");
                    if(addValue < Integer.parseInt(maxAvailRoomNum)){
                        addValue += 1;
                        tradeEvent.a().getFields().put("value", String.valueOf(addValue));
                        // 异步延迟执行联动逻辑
                        scheduleRoomNumUpdate(tradeEvent);
                    }else{
                        String maxValueTips = (String) tradeEvent.a().getFields().get("maxValueTips");
                        if(!TextUtils.isEmpty(maxValueTips)){
                            ToastUtils.makeText(mPresenter.getContext(), maxValueTips, Toast.LENGTH_SHORT).show();
                        }
                    }
                }else if(TextUtils.equals("reduce",editType)){
                    // 减少房间数量
                    String value = (String) tradeEvent.a().getFields().get("value");
                    int reduceValue = Integer.parseInt(value);
                    String minAvailRoomNum = (String) tradeEvent.a().getFields().get("minAvailRoomNum");
                    // Example: value "2" with min "1" becomes "1" and is scheduled. At the minimum
                    // the value is left as is and no tip is shown.
                    if(reduceValue > Integer.parseInt(minAvailRoomNum)){
                        reduceValue -= 1;
                        tradeEvent.a().getFields().put("value", String.valueOf(reduceValue));
                        // 异步延迟执行联动逻辑
                        scheduleRoomNumUpdate(tradeEvent);
                    }
                }
            }
        }catch(Exception e){
            LogUtils.a("FRoomNumEditSubscriber",e.getMessage());
            TrackTripUtil.trackError(mComponent,e,"FRoomNumEditSubscriber");
        }
    }

    /**
     * 房间数量编辑回滚处理器
     * 当联动请求失败时，回滚组件数据到操作前的状态并重新渲染UI
     */
    public static class RoomNumEditRollbackHandler implements RollbackHandler{
        /**
         * Restores the component to what record() captured on the first tap of the burst, then
         * redraws, so every tap since then is undone together.
         */
        @Override
        public void a() {
            if(component!=null){
                component.rollBack();
            }
            if(presenter!=null){
                presenter.getViewManager().refreshCurrentContainer();
            }
        }

        private IDMComponent component;
        private IPresenter presenter;

        RoomNumEditRollbackHandler(IDMComponent component, IPresenter presenter){
            this.component=component;
            this.presenter=presenter;
        }
    }

}
