package com.taobao.trip.common.app.realtimedata;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A real-time strategy of a page: which request it sends after which action, how the request
 * is filled, how often it may run, and who gets the result.
 */
public class RealTimeStrategyBean<T extends IMTOPDataObject> {

    private final String mSpmCnt;
    private int mMaxExecuteTimes = Integer.MAX_VALUE;
    private int mExecutedTimes;
    private int mDefalutTapSerchDataLimitCount;
    private RealTimeRequestStrategy mRequestStrategy = RealTimeRequestStrategy.AFTER_TAP;
    private RealTimeCallbackStrategy mCallbackStrategy = RealTimeCallbackStrategy.RIGHT_NOW;
    private T mMtopRequest;
    private IRealTimeRequestParams<T> mRequestParams;
    private IRealTimeDataCallBack mRealTimeCallBack;

    public RealTimeStrategyBean(String spmCnt) {
        mSpmCnt = spmCnt;
    }

    public String getSpmCnt() {
        return mSpmCnt;
    }

    public void setMaxExecuteTimes(int maxExecuteTimes) {
        mMaxExecuteTimes = maxExecuteTimes;
    }

    /** True while the strategy may still run; each call counts one run. */
    public boolean tryExecute() {
        if (mExecutedTimes >= mMaxExecuteTimes) {
            return false;
        }
        mExecutedTimes++;
        return true;
    }

    public void resetExecuteTimes() {
        mExecutedTimes = 0;
    }

    /** How many of the latest collected taps are sent with a request. */
    public int getDefalutTapSerchDataLimitCount() {
        return mDefalutTapSerchDataLimitCount;
    }

    public void setDefalutTapSerchDataLimitCount(int count) {
        mDefalutTapSerchDataLimitCount = count;
    }

    public RealTimeRequestStrategy getRequestStrategy() {
        return mRequestStrategy;
    }

    public void setRequestStrategy(RealTimeRequestStrategy requestStrategy) {
        mRequestStrategy = requestStrategy;
    }

    public RealTimeCallbackStrategy getCallbackStrategy() {
        return mCallbackStrategy;
    }

    public void setCallbackStrategy(RealTimeCallbackStrategy callbackStrategy) {
        mCallbackStrategy = callbackStrategy;
    }

    public T getMtopRequest() {
        return mMtopRequest;
    }

    public void setMtopRequest(T mtopRequest) {
        mMtopRequest = mtopRequest;
    }

    public IRealTimeRequestParams<T> getIRequestParams() {
        return mRequestParams;
    }

    public void setMtopRequsetParams(IRealTimeRequestParams<T> requestParams) {
        mRequestParams = requestParams;
    }

    public IRealTimeDataCallBack getRealTimeCallBack() {
        return mRealTimeCallBack;
    }

    public void setRealTimeCallBack(IRealTimeDataCallBack callBack) {
        mRealTimeCallBack = callBack;
    }
}
