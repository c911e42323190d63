/*
 * Handles a successful official-account background preload. It casts the event to SuccPhenixEvent
 * and, only in debug builds, logs the event's values and the loaded bitmap's width and height. It
 * always returns false.
 */
package com.taobao.preload;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import app.util.StringBuilderFactory2;

final class OfficialBackgroundPreloadSuccessListener implements IPhenixListener {
    @Override
    public boolean onHappen(PhenixEvent phenixEvent) {
        SuccPhenixEvent ev = (SuccPhenixEvent) phenixEvent;
        // The bitmap width and height are read only inside this debug check, so release builds
        // never touch the bitmap here.
        if (Env.isDebug())
            MessageLog.e("OfficialBizDataPreload", StringBuilderFactory2.newBuilder("消息号背景预加载恢复成功！url=").append(ev.b()).append(", 是否从内存加载=").append(ev.g()).append(", 是否从磁盘缓存加载=").append(ev.f()).append(", 宽=").append(ev.e().getBitmap().getWidth()).append(", 高=").append(ev.e().getBitmap().getHeight()).toString());
        return false;
    }
}
