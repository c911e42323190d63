/*
 * Handles a failed official-account background preload. It casts the event to FailPhenixEvent,
 * writes an error log under the OfficialBizDataPreload tag with the event's b() value, and returns
 * false.
 */
package com.taobao.preload;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;

import app.util.StringBuilderFactory2;

final class OfficialBackgroundPreloadFailListener implements IPhenixListener {
    @Override
    public boolean onHappen(PhenixEvent phenixEvent) {
        // The cast throws ClassCastException if this listener ever receives an event that is not a
        // FailPhenixEvent.
        FailPhenixEvent ev = (FailPhenixEvent) phenixEvent;
        MessageLog.e("OfficialBizDataPreload", StringBuilderFactory2.newBuilder("消息号背景预加载恢复失败！url=").append(ev.b()).toString());
        return false;
    }
}
