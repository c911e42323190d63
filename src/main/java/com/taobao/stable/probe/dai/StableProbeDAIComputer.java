/*
 * Sends a probe input through four steps in sequence on the RxJava computation scheduler, then
 * tells the caller's observer that the run is done. Three remote switches are read once when the
 * class loads and decide what each step does. The first step runs the registered DAI model with
 * the input's traceid, type, patch and ext when both DAI switches are on. The last step logs the
 * input as JSON when the DAI and learning-model switches are on. The observer gets onComplete
 * whether the chain completes or fails.
 */
package com.taobao.stable.probe.dai;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.orange.OrangeConfig;
import com.taobao.stable.probe.sdk.monitor.observer.StableProbeDAIObsever;
import com.tmall.android.dai.DAI;
import com.tmall.android.dai.DAICallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

@Keep
public class StableProbeDAIComputer {
    private static final String TAG = "StableProbeDAIComputer";

    private static final String CCP_IM_PATH_DETECT_MODEL_WORKER = "ccp_im_path_detect_model_worker";

    private static final boolean isOpenDAILearningModel;

    private static final boolean isOpenDAI;

    private static final boolean isMonitorDAI;

    //  0-关 1-开（默认关闭）
    static {
        // Each switch is read in its own try block, so a failure on one leaves the others
        // unaffected. All three are final, so values read at class load hold for the rest of the
        // process.
        boolean ret;
        try {
            ret = "1".equalsIgnoreCase(OrangeConfig.d().a("tb_message_stable_probe", "dai_switch_v2", "0"));
        } catch (Exception e) {
            ret = false;
            e.getMessage();
        }

        isOpenDAI = ret;
        try {
            ret = "1".equalsIgnoreCase(OrangeConfig.d().a("tb_message_stable_probe", "dai_monitor_switch_v2", "0"));
        } catch (Exception e) {
            ret = false;
            e.getMessage();
        }
        isMonitorDAI = ret;
        try {
            ret = "1".equalsIgnoreCase(OrangeConfig.d().a("tb_message_stable_probe", "dai_learning_model_switch", "0"));
        } catch (Exception e) {
            ret = false;
            e.getMessage();
        }
        isOpenDAILearningModel = ret;
    }

    public StableProbeDAIComputer() {
    }

    public static void input(StableProbeDAIInput input, StableProbeDAIObsever observer) {
        Observable daiObservable = reportDAIObservable(input);
        Observable exceptionObservable = reportExceptionObservable(input);
        Observable slsObservable = reportSlsObservable(input);
        Observable tlogObservable = reportTlogObservable(input);
        // concatArray subscribes to each source only after the one before completes, in the order
        // dai, sls, exception, tlog, not the order in which they are built. subscribeOn moves that
        // work off the caller's thread, so input returns before any step runs.
        Observable.concatArray(daiObservable, slsObservable, exceptionObservable, tlogObservable).subscribeOn(Schedulers.computation()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            // Emitted values are ignored; only the end of the chain matters.
            public void onNext(Object value) {
            }

            public void onComplete() {
                if (observer != null) {
                    observer.onComplete();
                }

            }

            // An error stops the chain and skips the remaining steps, yet the observer still
            // receives onComplete, so it cannot tell failure from success.
            public void onError(Throwable e) {
                e.getMessage();
                if (observer != null) {
                    observer.onComplete();
                }

            }
        });
    }

    private static Observable<StableProbeDAIInput> reportDAIObservable(final StableProbeDAIInput input) {
        return Observable.create(new ObservableOnSubscribe<StableProbeDAIInput>() {
            @Override
            public void subscribe(ObservableEmitter<StableProbeDAIInput> emitter) throws Exception {
                // Both switches must be on and the model must be registered. Otherwise the model
                // run is skipped and only the pass-through emission happens.
                if (isOpenDAI && isMonitorDAI) {
                    if (DAI.getRegisteredModel(CCP_IM_PATH_DETECT_MODEL_WORKER) != null) {
                        HashMap map = new HashMap();
                        map.put("traceid", input.traceid);
                        map.put("type", input.type);
                        map.put("patch", input.patch);
                        map.put("ext", input.ext);
                        // The callback has no body, so the model's result is not read here.
                        DAI.runCompute(CCP_IM_PATH_DETECT_MODEL_WORKER, map, new DAICallback() {
                        });
                    }
                }
                // Emitted whatever the switches say, so that the next step in the concat always
                // runs.
                emitter.onNext(input);
                emitter.onComplete();

            }
        });
    }

    private static Observable<StableProbeDAIInput> reportExceptionObservable(final StableProbeDAIInput input) {
        Observable observable = Observable.create(new ObservableOnSubscribe<StableProbeDAIInput>() {
            public void subscribe(ObservableEmitter<StableProbeDAIInput> emitter) throws Exception {
                if (isOpenDAI && isOpenDAILearningModel) {

                }
                // Emits and completes straight away so that the concat moves on to the next step.
                emitter.onNext(input);
                emitter.onComplete();
            }
        });
        return observable;
    }

    private static Observable<StableProbeDAIInput> reportSlsObservable(final StableProbeDAIInput input) {
        Observable observable = Observable.create(new ObservableOnSubscribe<StableProbeDAIInput>() {
            public void subscribe(ObservableEmitter<StableProbeDAIInput> emitter) throws Exception {
                if (isOpenDAI && isOpenDAILearningModel) {

                }
                // Emits and completes straight away so that the concat moves on to the next step.
                emitter.onNext(input);
                emitter.onComplete();
            }
        });
        return observable;
    }

    private static Observable<StableProbeDAIInput> reportTlogObservable(final StableProbeDAIInput input) {
        Observable observable = Observable.create(new ObservableOnSubscribe<StableProbeDAIInput>() {
            public void subscribe(ObservableEmitter<StableProbeDAIInput> emitter) throws Exception {
                if (isOpenDAI && isOpenDAILearningModel) {
                    // Serializes the whole input with fastjson and writes it at error level under
                    // a fixed tag.
                    MessageLog.e("StableProbeDAIComputer_reportTlogObservable", JSON.toJSONString(input));
                }
                emitter.onNext(input);
                emitter.onComplete();
            }
        });
        return observable;
    }
}
