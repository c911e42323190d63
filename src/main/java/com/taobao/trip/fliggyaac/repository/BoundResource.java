/*
 * Holds a MutableLiveData of Resource states for one task: start, progress, finish, failed and
 * cancel each build the matching Resource and push it through setResourceIfChanged. That method
 * skips a value equal to the stored one, so observers are not notified twice for the same state.
 * Observers subscribe through getLiveData.
 */
package com.taobao.trip.fliggyaac.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class BoundResource<ResultType> {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Starts with no value, so the first state pushed is always stored.
     */
    private MutableLiveData<Resource<ResultType>> liveData = new MutableLiveData<>();

    /**
     * Stores temp when nothing is stored yet, or when temp is non-null and differs by
     * Resource.equals from the stored value. Example: two finish calls with equal data build equal
     * Resources, so the second is dropped; once a value exists, a null temp is dropped too.
     */
    private void setResourceIfChanged(Resource<ResultType> temp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, temp});
        } else {
            if (liveData.getValue() == null || (liveData.getValue() != null && temp != null && !liveData.getValue().equals(temp))) {
                // LiveData.setValue must run on the main thread, so every public state method here
                // must be called from it.
                liveData.setValue(temp);
            }
        }
    }

    /**
     * 获取Livedata
     *
     * @return livedata
     */
    public LiveData<Resource<ResultType>> getLiveData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (LiveData<Resource<ResultType>>) surgeon.surgeon$dispatch("6", new Object[]{this});
        } else {
            return liveData;
        }
    }

    /**
     * 取消任务
     *
     * @param data 未使用
     */
    public void cancel(ResultType data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, null});
        } else {
            setResourceIfChanged(Resource.cancel(null));
        }
    }

    /**
     * 任务失败
     *
     * @param data 绑定的数据
     * @param msg  错误消息
     */
    public void failed(ResultType data, String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, data, msg});
        } else {
            setResourceIfChanged(Resource.failed(data, msg));
        }
    }

    /**
     * 任务完成
     *
     * @param data 绑定的数据
     */
    public void finish(ResultType data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, data});
        } else {
            setResourceIfChanged(Resource.finish(data));
        }

    }

    /**
     * 任务更新
     *
     * @param data 绑定的数据
     */
    public void progress(ResultType data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, data});
        } else {
            setResourceIfChanged(Resource.progress(data));
        }
    }

    /**
     * 任务开始
     */
    public void start() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            // A start carries no data, so a second start right after another is equal and
            // therefore ignored.
            setResourceIfChanged(Resource.start(null));
        }
    }
}
