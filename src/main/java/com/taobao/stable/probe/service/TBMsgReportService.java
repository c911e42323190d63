/*
 * Reports one stable-probe monitor record through four channels run in order: the runtime
 * exception handler, a monitor error, an optional tlog line, and a DAI monitor call for DAI-type
 * records. Instance initializers read switches, a case filter, a repeat interval and device/app
 * matches from the "tb_message_stable_probe" Orange namespace once per instance. report builds the
 * four channels as lazy Observables and concatenates them on the computation scheduler. A gate in
 * onSubscribe can dispose the chain before the channels run, and it records per-case report times
 * in shared preferences to throttle repeats.
 */
package com.taobao.stable.probe.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;
import com.taobao.message.kit.provider.DaiMonitorParam;
import com.taobao.message.kit.provider.IRTExceptionHandler;
import com.taobao.message.kit.provider.MonitorErrorParam;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.orange.OrangeConfig;
import com.taobao.stable.probe.core.TBMsgStableProbeConfig;
import com.taobao.stable.probe.proxy.monitor.StableProbeDAIMonitorInfo;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeMonitorInfo;
import com.taobao.stable.probe.sdk.service.StableProbeReportService;
import com.taobao.stable.probe.util.TBMsgStableProbeSharedPreferences;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mivevan.android.uniapi.UniApi;

public class TBMsgReportService extends StableProbeReportService{
    /**
     * 是否开启tlog日志上报,默认关闭
     */
    boolean tlogSwitch;

    /**
     * Fetched lazily from ConfigManager on first use and then cached on the instance for later
     * report calls.
     */
    IRTExceptionHandler rtExceptionHandler;
    /**
     * Shared by the monitor-error and DAI channels, so whichever runs first does the lookup.
     */
    MonitorProvider monitorProvider;

    /**
     * case_filter 值list，命中的case不上报
     */
    private List<String> caseFilter;

    /**
     * This and the next two flags are computed once at construction and combined in the report
     * gate.
     */
    private boolean probeEnabled;
    private boolean configMatched;
    private boolean appkeyFilterMatched;

    /**
     * 同一个case上报，二次上报的间隔,默认1小时以上才允许上报
     */
    private int sameCaseIntervalTime;


    {
        try {
            "1".equalsIgnoreCase(OrangeConfig.getInstance().getConfig("tb_message_stable_probe", "exception_switch", "0"));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    {
        try {
            "1".equalsIgnoreCase(OrangeConfig.getInstance().getConfig("tb_message_stable_probe", "sls_switch", "0"));
        } catch (Exception e) {
            e.getMessage();
        }
    }
    {
        try {
            // Only "1" in any case turns tlog on; on any exception the field keeps its default of
            // false.
            tlogSwitch = "1".equalsIgnoreCase(OrangeConfig.getInstance().getConfig("tb_message_stable_probe", "tlog_switch", "0"));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    {
        List<String> res = new ArrayList<String>();
        try {
            // The config value is a JSON array of case keys; empty config or a parse failure
            // leaves an empty list, so no case is filtered.
            String filter = OrangeConfig.getInstance().getConfig("tb_message_stable_probe", "case_filter", "");
            if (!TextUtils.isEmpty(filter)) {
                res = JSON.parseArray(filter, String.class);
            }
        }catch (Exception e){
            e.getMessage();
        }

        caseFilter = res;
    }

    {
        try {
            // Milliseconds as an int, later added to a long timestamp; only a
            // NumberFormatException falls back to one hour.
            this.sameCaseIntervalTime = Integer.parseInt(OrangeConfig.getInstance().getConfig("tb_message_stable_probe", "same_case_interval_time", "3600000"));
        } catch (NumberFormatException e) {
            e.getMessage();
            this.sameCaseIntervalTime = 3600000;
        }
    }

    {
        probeEnabled = TBMsgStableProbeConfig.isStableProbeSwitchOn();
        // True when this device's utdid appears in the configured list; a match alone lets reports
        // through the gate.
        configMatched = TBMsgStableProbeConfig.getUtdidList().contains(UniApi.getEnv().getUtdid());
    }


    {
        List<String> appkeys = new ArrayList<>();
        try {
            String appkeyFilter = OrangeConfig.getInstance().getConfig("tb_message_stable_probe", "appkey_filter", "");
            if(!TextUtils.isEmpty(appkeyFilter)){
                appkeys = JSON.parseArray(appkeyFilter,String.class);
            }
            // The literal is appended after parsing; if reading or parsing throws, this add is
            // skipped and the list stays empty.
            appkeys.add("YOUR_APP_KEY");

        }catch (Exception e){
            e.getMessage();
        }
        // Compared against the running app's key; the match is needed together with probeEnabled
        // when the utdid is not listed.
        appkeyFilterMatched = appkeys.contains(UniApi.getEnv().getAppKey());
    }
    /**
     * The instance initializers above run after super() returns, so every config value is read
     * when the service is built.
     */
    public TBMsgReportService() {
        super();
    }



    /**
     * Returns at once; the channels run later on a computation thread, and only if the gate in
     * onSubscribe lets them.
     */
    @Override
    public void report(final StableProbeMonitorInfo monitorInfo) {

        Observable exceptionObservable = Observable.create(new ObservableOnSubscribe<StableProbeMonitorInfo>() {
            @Override
            public void subscribe(ObservableEmitter<StableProbeMonitorInfo> emitter) throws Exception {
                MsgRTExceptionInfo msgRTExceptionInfo = new MsgRTExceptionInfo();
                HashMap<String, String> params = new HashMap<>();
                params.put("params", JSON.toJSONString(monitorInfo));
                msgRTExceptionInfo.setmExtParams(params);
                // The trace id is the monitor case built with "_" as its argument, while the full
                // record goes as JSON under the "params" key.
                msgRTExceptionInfo.setTraceId(monitorInfo.getMonitorCase("_"));
                msgRTExceptionInfo.setmErrCode(MsgErrorCode.MSG_ERR_MONITOR_TERMINATOR);
                JSON.toJSONString(msgRTExceptionInfo);

                if (rtExceptionHandler == null) {
                    rtExceptionHandler = ConfigManager.getInstance().getRTExceptionHandler();
                }
                if (rtExceptionHandler != null) {
                    rtExceptionHandler.onRTException(msgRTExceptionInfo);
                }
                // Each channel emits the record and completes; completion is what lets concat
                // start the next channel.
                emitter.onNext(monitorInfo);
                emitter.onComplete();
            }
        });

        Observable monitorErrorObservable = Observable.create(new ObservableOnSubscribe<StableProbeMonitorInfo>() {
            @Override
            public void subscribe(ObservableEmitter<StableProbeMonitorInfo> emitter) throws Exception {
                String semantics = monitorInfo.getMonitorCase();
                // The error code is the monitor case built with the terminator error code as its
                // argument, and the root node's rPoint names the point.
                String error_code = monitorInfo.getMonitorCase(MsgErrorCode.MSG_ERR_MONITOR_TERMINATOR.getErrorCode());
                HashMap<String, Object> extInfo = new HashMap<>();
                extInfo.putAll(monitorInfo.params);
                MonitorErrorParam param = new MonitorErrorParam.Builder("TBMsgStableProbe",
                        monitorInfo.getRootNode().rPoint,semantics, error_code).extInfo(extInfo).build();
                if (monitorProvider == null) {
                    monitorProvider = ConfigManager.getInstance().getMonitorAdapter();
                }
                if (monitorProvider != null) {
                    monitorProvider.monitorError(param);
                }
                emitter.onNext(monitorInfo);
                emitter.onComplete();
            }
        });

        Observable reportTlogObservable = Observable.create(new ObservableOnSubscribe<StableProbeMonitorInfo>() {
            @Override
            public void subscribe(ObservableEmitter<StableProbeMonitorInfo> emitter) throws Exception {
                // Logs the whole record as JSON at error level only when the tlog switch was on at
                // construction.
                if (tlogSwitch){
                    MessageLog.e("TBMsgReportService_reportTlogObservable", JSON.toJSONString(monitorInfo));
                }
                emitter.onNext(monitorInfo);
                emitter.onComplete();
            }
        });

        Observable daiObservable = Observable.create(new ObservableOnSubscribe<StableProbeMonitorInfo>() {
            @Override
            public void subscribe(ObservableEmitter<StableProbeMonitorInfo> emitter) throws Exception {
                // 区分DAI类型
                if (monitorInfo instanceof StableProbeDAIMonitorInfo) {
                    String semantics = monitorInfo.getMonitorCase();
                    String error_code = monitorInfo.getMonitorCase(MsgErrorCode.MSG_ERR_MONITOR_TERMINATOR.getErrorCode());
                    HashMap<String, Object> extInfo = new HashMap<>();
                    extInfo.putAll(monitorInfo.params);
                    DaiMonitorParam param = new DaiMonitorParam.Builder("TBMsgStableProbe",
                            monitorInfo.getRootNode().rPoint, semantics, error_code).extInfo(extInfo).build();
                    if (monitorProvider == null) {
                        monitorProvider = ConfigManager.getInstance().getMonitorAdapter();
                    }
                    if (monitorProvider != null) {
                        monitorProvider.daiMonitor(param);
                    }
                }
                emitter.onNext(monitorInfo);
                emitter.onComplete();
            }
        });

        // concatArray runs the channels one after another; if one throws, onError is called and
        // the remaining channels do not run.
        Observable.concatArray(exceptionObservable, monitorErrorObservable, reportTlogObservable, daiObservable).subscribeOn(Schedulers.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        try {
                            monitorInfo.getMonitorCase();
                            // 开关未命中，或同一case被过滤/在间隔内已上报，则取消上报
                            if (!configMatched && (!probeEnabled || !appkeyFilterMatched)) {
                                d.dispose();
                                return;
                            }
                            String sameRRpoint = monitorInfo.getMonitorCase();
                            long lastTime = 0;
                            try {
                                // A missing key or a read failure gives 0, so nextReportTime
                                // equals the interval and is long past, and the case passes unless
                                // filtered.
                                lastTime = TBMsgStableProbeSharedPreferences.getLong(sameRRpoint, 0);

                            } catch (Exception e) {
                                e.getMessage();
                            }
                            // Example: last report at 1,000,000 ms with the default interval of
                            // 3,600,000 gives 4,600,000; a call at 4,000,000 is disposed.
                            long nextReportTime = lastTime + sameCaseIntervalTime;
                            if (caseFilter.contains(sameRRpoint) || nextReportTime > System.currentTimeMillis()) {
                                d.dispose();
                                return;
                            }
                            // The time is stored before the channels run, so the case counts as
                            // reported even if a channel later fails.
                            TBMsgStableProbeSharedPreferences.putLong(sameRRpoint, System.currentTimeMillis());
                        } catch (Exception e) {
                            e.getMessage();
                            // Any exception in the gate cancels this report rather than letting it
                            // through.
                            d.dispose();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        StableProbeMonitorInfo info = (StableProbeMonitorInfo) o;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from a channel are swallowed here, so report never surfaces them
                        // to the caller.
                        e.getMessage();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
