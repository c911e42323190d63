/*
 * Watches network status and measured bandwidth, and sends a snapshot of network, page and
 * location data to CollectionPageInfoHelper when either changes. Nothing is registered until
 * initMonitor reads the zenvelix_net_status flag as enabled; startMonitoring then subscribes this
 * object to status changes and an anonymous listener to quality changes. Both callbacks debounce
 * by reposting a one-second delayed message to a NetworkHandler on a dedicated background thread,
 * which builds the snapshot with collectMonitorInfo. A status change also starts a detection chain
 * that feeds synthetic samples to BandWidthSampler to push the speed class toward Fast on wifi and
 * Slow otherwise. Quality changes are forwarded to registered listeners as FNetworkSpeed values.
 */
package mivevan.android.network_monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import anet.channel.monitor.BandWidthListenerHelper;
import anet.channel.monitor.BandWidthSampler;
import anet.channel.monitor.INetworkQualityChangeListener;
import anet.channel.monitor.NetworkSpeed;
import anet.channel.monitor.QualityChangeFilter;
import anet.channel.status.NetworkStatusHelper;

import anetwork.channel.monitor.Monitor;

import mivevan.android.configcenter.ConfigsUpdateCallback;
import mivevan.android.context.RunningPageStack;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.location.countrydetector.CountryDetector;
import mivevan.android.network_monitor.utils.CollectionPageInfoHelper;
import mivevan.android.network_monitor.utils.FNetworkQuailtySPHelper;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.BackgroundThreads;

public class FNetBandWidthMonitor implements NetworkStatusHelper.INetworkStatusChangeListener{

    /**
     * Runs every message on the handler thread's looper, so its two detection fields are only read
     * and written on that one thread.
     */
    public static class NetworkHandler extends Handler {

        public NetworkHandler(Looper looper) {
            super(looper);
        }

        /**
         * 以下参数用于弱网检测
         */
        //需要发送的假数据包的次数
        private int remainingFakeCount = 0;
        /**
         * Zero means no earlier reading in the current chain, which makes the trend check pass on
         * the first round.
         */
        private double lastSpeedValue = 0;


        @Override
        public void handleMessage(Message msg) {
            // The snapshot is built for every message, detection rounds included; when monitoring
            // is enabled this also resets both gap timestamps each time.
            Map<String, String> monitorInfo = FNetBandWidthMonitor.getInstance().collectMonitorInfo();
            switch (msg.what) {
                case MSG_NETQUALITY_ACTION:
                    //网络测速
                    CollectionPageInfoHelper.uploadNetQualityInfo(monitorInfo);
                    break;
                case MSG_NETSTATUS_ACTION:
                    //网络状态变化上报
                    CollectionPageInfoHelper.uploadNetStatusInfo(monitorInfo);
                    //弱网检测
                    remainingFakeCount = 50;
                    // 每次开始新的检测时，都重置lastSpeedValue
                    lastSpeedValue = 0;
                    // Dropping a pending detection round makes a new status change replace any
                    // running chain instead of running two chains at once.
                    if (this.hasMessages(MSG_NETWORK_DETECT)) {
                        this.removeMessages(MSG_NETWORK_DETECT);
                    }
                    Message msgDetect = Message.obtain();
                    msgDetect.what = MSG_NETWORK_DETECT;
                    if (NetworkStatusHelper.getStatus().isWifi()) {
                        msgDetect.obj = NetworkSpeed.Fast;
                    } else {
                        //非wifi时，先上送假数据包,让带宽返回slow
                        msgDetect.obj = NetworkSpeed.Slow;
                    }
                    this.sendMessageDelayed(msgDetect, 1*1000);
                    break;
                case MSG_NETWORK_DETECT:
                    //弱网检测
                    remainingFakeCount--;
                    double currentSpeedValue = Monitor.getNetSpeedValue();
                    UniApi.getLogger().d(TAG, "MSG_NETWORK_DETECT lastSpeedValue: " + lastSpeedValue + " currentSpeedValue: " +  currentSpeedValue);
                    //真实测速出现与预期一致的情况，立即停止上送假数据
                    if (Monitor.getNetSpeed() == msg.obj) {
                        UniApi.getLogger().d(TAG, "与预期一致,不用发送假数据包, msg.obj: " + msg.obj);
                        // Nothing is queued here, so reaching the expected speed ends the chain.
                        break;
                    }
                    // 假数据包发送约束条件：
                    // 1. 期望Fast时，当前测速不低于上一次，以实现快速上升的效果
                    // 2. 期望Slow时，当前测速不高于上一次，以实现快速下降的效果
                    boolean upDownTrend = (msg.obj == NetworkSpeed.Fast) ?
                            (lastSpeedValue == 0 || lastSpeedValue <= currentSpeedValue) :
                            (lastSpeedValue == 0 || lastSpeedValue >= currentSpeedValue);
                    // Stored even when the trend check fails, though the chain stops in that case.
                    lastSpeedValue = currentSpeedValue;
                    // Sending requires both a matching trend and a count that has not run out.
                    // Otherwise the count is zeroed and no follow-up round is queued, which ends
                    // this detection chain.
                    if (upDownTrend && remainingFakeCount >= 0) {
                        sendFakeData(((NetworkSpeed)msg.obj));
                        UniApi.getLogger().d(TAG, "发送fake data 帮助快速变成:" + ((NetworkSpeed)msg.obj).getDesc());
                        // The count starts at 50 and each round subtracts one, so round n leaves
                        // 50 - n. Round 50 reaches 0, still sends a sample and queues nothing. The
                        // chain is therefore at most 50 samples, one per second.
                        if (remainingFakeCount > 0) {
                            Message msgContinue = Message.obtain();
                            msgContinue.what = MSG_NETWORK_DETECT;
                            msgContinue.obj = msg.obj;
                            this.sendMessageDelayed(msgContinue, 1*1000);
                        }
                    } else {
                        // Zeroing the count and queuing no follow-up ends the chain until the next
                        // status change.
                        remainingFakeCount = 0;
                        UniApi.getLogger().d(TAG, "出现与预期相反的波动,暂停发送数据");
                    }
                    break;
            }
        }

        // 向带宽采样器上送假数据包：期望Fast时模拟较大的数据量，否则模拟较小的数据量
        private void sendFakeData(NetworkSpeed expectedSpeed) {
            long currentTime = System.currentTimeMillis();
            if (expectedSpeed == NetworkSpeed.Fast) {
                // Both branches report a 400 ms window ending now; the Fast branch reports twice
                // the amount of the Slow branch, so the sampler computes a higher rate.
                BandWidthSampler.getInstance().onDataReceived(currentTime - 400L, currentTime, 20000L);
            } else {
                BandWidthSampler.getInstance().onDataReceived(currentTime - 400L, currentTime, 10000L);
            }
        }
    }

    /**
     * JVM class initialisation creates the instance once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final FNetBandWidthMonitor instance = new FNetBandWidthMonitor();
    }
    public static FNetBandWidthMonitor getInstance() {
        return SingletonHolder.instance;
    }


    private static final String TAG= "NetBandWidthMonitor";
    private static final int MSG_NETQUALITY_ACTION= 0;
    private static final int MSG_NETSTATUS_ACTION= 1;
    //弱网检测
    private static final int MSG_NETWORK_DETECT = 2;

    /**
     * Gates every callback and decides whether snapshots carry network details; set from the
     * config flag.
     */
    private boolean enabled = false;
    /**
     * -1 means the previously persisted quality has not been loaded yet.
     */
    private int savedSpeedLevel = -1;
    /**
     * 一些统计量
     */
    private int statusChangeCount = 0;
    /**
     * Reset to now by startMonitoring and by each enabled snapshot; subtracted from the current
     * time to give the gap.
     */
    private long lastStatusChangeTime = 0;
    private int qualityChangeCount = 0;
    private long lastQualityChangeTime = 0;
    /**
     * compareAndSet lets only the first caller register listeners, even if both initMonitor and
     * the config callback reach startMonitoring.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    private final NetworkHandler handler;
    private final List<IFNetworkQualityChangeListener> qualityListeners = new ArrayList<>();
    /**
     * Download speeds at or below 45 count as slow, so 45 is slow and 45.1 is fast. A delay of 0
     * is returned.
     */
    private QualityChangeFilter qualityFilter = new QualityChangeFilter() {
        @Override
        public boolean detectNetSpeedSlow(double downloadSpeed) {
            if (downloadSpeed <= 45) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public int getDelay() {
            return 0;
        }
    };

    FNetBandWidthMonitor() {
        // The looper must come from a started thread before the handler can be built on it.
        HandlerThread handlerThread = BackgroundThreads.startHandlerThread("ZenvelixNetworkMonitor");
        handler = new NetworkHandler(handlerThread.getLooper());
    }

    /**
     * Reads state through the singleton rather than this. When disabled the map holds only the
     * disabled marker plus page and location data. When enabled, each call also moves both gap
     * timestamps to now.
     */
    protected Map<String, String> collectMonitorInfo() {
        FNetBandWidthMonitor monitor = FNetBandWidthMonitor.getInstance();
        Map<String, String> info = new HashMap<String, String>();
        if (!monitor.enabled) {
            info.put("NetworkMonitorEnable", "false");
        } else {
            long currentTime = System.currentTimeMillis();
            info.put("networkDetailStatus", NetworkStatusHelper.getStatus().getType());
            info.put("networkStatus", NetworkStatusHelper.getStatus().isWifi() ? "wifi" : (NetworkStatusHelper.getStatus().isMobile() ? "mobile" : "no_net"));
            info.put("netStatusChangeCount", monitor.statusChangeCount + "");
            // For example, a last change at 1000 ms and a current time of 4000 ms record "3000".
            info.put("lastNetStatusChangeGapTime", currentTime - monitor.lastStatusChangeTime + "");
            monitor.lastStatusChangeTime = currentTime;
            info.put("speedValue", Monitor.getNetSpeedValue() + "");
            info.put("speedLevel", Monitor.getNetSpeed().getCode() + "");
            info.put("netQualityChangeCount", monitor.qualityChangeCount + "");
            info.put("lastQualityChangeGapTime", currentTime - monitor.lastQualityChangeTime + "");
            monitor.lastQualityChangeTime = currentTime;
            info.put("localIp", CollectionPageInfoHelper.getNetworkIp());
        }

        //当前页面
        info.put("curPageName", UniApi.getPageService().getCurrentPageName());
        info.put("curPageSpm", CollectionPageInfoHelper.getActivitySpmCnt(RunningPageStack.getTopActivity()));
        info.put("curPageUrl", CollectionPageInfoHelper.getPageUrlFromIntent(RunningPageStack.getTopActivity()));

        // Location and cityCode are left out when no last location exists; oversea is always
        // added.
        LocationVO locationVO = LocationManager.getInstance().getLastLocation();
        if (null != locationVO) {
            info.put("location", locationVO.toString());
            info.put("cityCode", locationVO.getCityCode());
        }
        info.put("oversea", CountryDetector.getInstance().getRegionStatus()+"");

        return info;
    }

    /**
     * Both timestamps start at registration time, so the first snapshot's gaps measure from when
     * monitoring began.
     */
    private void startMonitoring() {
        if (started.compareAndSet(false, true)) {
            lastStatusChangeTime = System.currentTimeMillis();
            lastQualityChangeTime = System.currentTimeMillis();
            NetworkStatusHelper.addStatusChangeListener(this);
            BandWidthListenerHelper.getInstance().addQualityChangeListener(new INetworkQualityChangeListener() {
                @Override
                public void onNetworkQualityChanged(NetworkSpeed networkSpeed) {
                    if (!enabled) {
                        return;
                    }
                    try {
                        UniApi.getLogger().d(TAG, "networkSpeed = " + networkSpeed.getDesc());
                        // A still-pending message means this change falls in the same one-second
                        // burst. It is reposted without counting, so a burst counts and reports
                        // once.
                        if (handler.hasMessages(MSG_NETQUALITY_ACTION)) {
                            handler.removeMessages(MSG_NETQUALITY_ACTION);
                        } else {
                            qualityChangeCount++;
                        }
                        handler.sendEmptyMessageDelayed(MSG_NETQUALITY_ACTION, 1000);

                        //回调
                        notifyQualityChanged(FNetBandWidthMonitor.this, networkSpeed);

                        // Loads the persisted level only on the first quality change, before the
                        // save below overwrites it.
                        if (savedSpeedLevel == -1) {
                            savedSpeedLevel = FNetworkQuailtySPHelper.getLastNetworkQuality();
                        }
                        FNetworkQuailtySPHelper.saveNetworkQuality(networkSpeed.getCode());
                    } catch (Exception e) {
                        //这里不抛异常
                    }
                }
            }, qualityFilter);
        }
    }

    /**
     * Called by NetworkStatusHelper; uses the same debounce as quality changes, and the handled
     * message also starts weak-network detection.
     */
    @Override
    public void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus networkStatus) {
        if (!enabled) {
            return;
        }
        UniApi.getLogger().d(TAG, "onNetworkStatusChanged = " + networkStatus.getType());
        if (handler.hasMessages(MSG_NETSTATUS_ACTION)) {
            handler.removeMessages(MSG_NETSTATUS_ACTION);
        } else {
            statusChangeCount++;
        }
        handler.sendEmptyMessageDelayed(MSG_NETSTATUS_ACTION, 1 * 1000);
    }

    /**
     * Registers for later config updates and then applies the current value. The flag defaults to
     * true when the key is absent.
     */
    protected void initMonitor() {
        UniApi.getConfigCenter().registerListener("zenvelix_net_status", new ConfigsUpdateCallback() {
                    @Override
                    public void onConfigUpdate(String isolateName, Map<String, String> moduleConfig) {
                        try {
                            enabled = UniApi.getConfigCenter().getBoolean("zenvelix_net_status", "enable", true);
                            UniApi.getLogger().d(TAG, "config update: zenvelix_net_status : " + moduleConfig);
                        } catch (Exception e) {
                            UniApi.getLogger().e(TAG, e.getMessage(), e);
                        }
                        // Turning the flag on later starts monitoring. Turning it off unregisters
                        // nothing, so the callbacks just return early.
                        if (enabled) {
                            startMonitoring();
                        }
                    }
                }
                , false);
        enabled = UniApi.getConfigCenter().getBoolean("zenvelix_net_status", "enable", true);
        if (enabled) {
            startMonitoring();
        }
    }

    public double getSpeedValue() {
        return BandWidthSampler.getInstance().getNetSpeedValue();
    }

    /**
     * Reads the private isNetSpeedSlow field from QualityChangeFilter, the anonymous filter's
     * superclass, by reflection. Any failure, such as a missing field, yields Fast.
     */
    public FNetworkSpeed getNetworkSpeed() {
        try {
            boolean isNetSpeedSlow = false;
            Field f = qualityFilter.getClass().getSuperclass().getDeclaredField("isNetSpeedSlow");
            f.setAccessible(true);
            isNetSpeedSlow = f.getBoolean(qualityFilter);
            if (isNetSpeedSlow) {
                return FNetworkSpeed.Slow;
            } else {
                return FNetworkSpeed.Fast;
            }
        } catch (Exception e) {
            return FNetworkSpeed.Fast;
        }
    }

    /**
     * Only Fast and Slow are mapped; any other NetworkSpeed reaches no listener. An exception from
     * one listener is swallowed so the rest are still called.
     */
    static void notifyQualityChanged(FNetBandWidthMonitor monitor, NetworkSpeed networkSpeed) {
        if (!monitor.enabled) {
            return;
        }
        for (IFNetworkQualityChangeListener listener : monitor.qualityListeners) {
            try {
                if (networkSpeed == NetworkSpeed.Fast) {
                    listener.onFNetworkQualityChanged(FNetworkSpeed.Fast);
                } else if (networkSpeed == NetworkSpeed.Slow) {
                    listener.onFNetworkQualityChanged(FNetworkSpeed.Slow);
                }
            } catch (Exception e) {
                //这里不抛异常
            }
        }
    }

    /**
     * Null and already registered listeners are ignored, so each listener is notified at most once
     * per change.
     */
    public void addQualityChangeListener2(IFNetworkQualityChangeListener listener) {
        if(listener!=null ){
            if( !qualityListeners.contains(listener)) {
                qualityListeners.add(listener);
            }
        }
    }

    public void removeQualityChangeListener(IFNetworkQualityChangeListener listener) {
        if (listener != null) {
            qualityListeners.remove(listener);
        }
    }

    /**
     * Same as addQualityChangeListener2.
     */
    public void addNetworkQualityChangeListener(IFNetworkQualityChangeListener listener) {
        addQualityChangeListener2(listener);
    }

    /**
     * Same as removeQualityChangeListener.
     */
    public void removeNetworkQualityChangeListener(IFNetworkQualityChangeListener listener) {
        removeQualityChangeListener(listener);
    }
}
