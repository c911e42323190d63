/*
 * ACCS listener that treats pushed data and response payloads as a MasterConfig JSON document. It
 * applies that config to FCache's ConfigManager on a background executor, with the source tagged
 * "accs". The bind, unbind and send callbacks do nothing.
 */
package mivevan.android.fcache.sync;

import com.alibaba.fastjson.JSON;
import com.taobao.accs.base.AccsAbstractDataListener;
import com.taobao.accs.base.TaoBaseService;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fcache.ConfigManager;
import mivevan.android.fcache.FCache;
import mivevan.android.fcache.config.MasterConfig;
import mivevan.android.fcache.log.FLog;

public class FCacheAccsDataRecv extends AccsAbstractDataListener {

    @Override
    public void onBind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
    }

    @Override
    public void onData(String serviceId, String shopID, String data, byte[] message, TaoBaseService.ExtraInfo extraInfo) {
        handleData(message);
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] message, TaoBaseService.ExtraInfo extraInfo) {
        handleData(message);
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
    }

    /**
     * The bytes are decoded with the platform default charset. The try covers only decoding,
     * logging and scheduling; parsing and applying happen later inside run on
     * GlobalExecutorService.
     */
    private void handleData(byte[] data) {
        try {
            final String str = new String(data);
            FLog.debug("recvAccsData", str);
            GlobalExecutorService.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ConfigManager confMgr = FCache.getConfigManager();
                    // Config is applied only while the manager reports it is not loaded, so pushes
                    // that arrive after loading are ignored.
                    if (!confMgr.isLoaded()) {
                        confMgr.updateConfig(JSON.parseObject(str, MasterConfig.class), "accs");
                    }
                }
            });
        } catch (Throwable e) {
            FLog.errorWithThrowable("recvAccsData", e.getMessage(), e);
        }
    }
}
