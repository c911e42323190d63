/*
 * Runs a two-stage check on a view tree with RxJava and reports the outcome through a callback.
 * The first stage walks the tree and records findings on the shared element. The second stage runs
 * only after the first completes and adds a check based on what the walk found. Both stages mutate
 * and emit the same element instance, so the observer ignores items and delivers the element only
 * on completion.
 */
package com.taobao.stable.probe.monitor.view;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Description:TBMsg 的view监测能力
 */
public class TBMsgViewAnalyzer {


    private static TBMsgViewAnalyzer instance;

    /**
     * Lazily created singleton with no per-call state; the element and callback travel through
     * each call's arguments.
     */
    public static TBMsgViewAnalyzer getInstance() {
        if (instance == null) {
            instance = new TBMsgViewAnalyzer();
        }
        return instance;
    }


    /**
     * 分析该view
     */
    public void analyzeView(String traceId, final TBMsgViewElement element, final TBMsgViewCallBack<TBMsgViewElement> callBack) {

        // concatArray subscribes to the empty-view check only after the traversal source
        // completes, so the check sees the traversal's results.
        Observable.concatArray(Observable.create(new TBMsgViewService.ViewTraverseSource(traceId, element))
                        , Observable.create(new TBMsgViewService.EmptyViewCheckSource(element))
        )
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

                // 如果 View 不可见，直接停止后续操作。
                if (element.a != null) {
                    if (element.a.getVisibility() != View.VISIBLE) {
                        disposable.dispose();
                    }
                } else {
                    disposable.dispose();
                }

            }

            @Override
            public void onNext(Object o) {
                TBMsgViewElement current = (TBMsgViewElement) o;
            }

            @Override
            public void onError(Throwable throwable) {
                if (callBack != null) {
                    callBack.onError(throwable);
                }
            }

            @Override
            public void onComplete() {
                // Passes the original element, which both sources have already updated in place.
                if (callBack != null) {
                    callBack.onData(element);
                }
            }
        });
    }


}
