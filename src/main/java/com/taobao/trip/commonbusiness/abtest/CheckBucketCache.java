/*
 * Holds the most recent BucketListData for the whole process. The nested holder class creates the
 * single instance the first time getInstance loads it. ABTestLaunchedReceiver replaces the stored
 * data. CheckBucketManager reads it and edits its bucket list in place through getBucketListData.
 */
package com.taobao.trip.commonbusiness.abtest;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * ABTest的缓存类
 */
public class CheckBucketCache {

    private static transient ISurgeon $surgeonFlag;
    private BucketListData mBucketListData;

    public static CheckBucketCache getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (CheckBucketCache) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return CheckBucketCacheHolder.INSTANCE;
    }

    private static class CheckBucketCacheHolder {
        private static final CheckBucketCache INSTANCE = new CheckBucketCache();
    }

    /**
     * Returns a new ArrayList holding the same bucket objects, so adding or removing entries does
     * not change the cache. It returns null, not an empty list, when nothing is cached or the
     * cached bucketList is null.
     */
    public List<BucketListData.BucketBean> getBucketList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (List<BucketListData.BucketBean>) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        List<BucketListData.BucketBean> tmpList = null;

        if (mBucketListData != null && mBucketListData.bucketList != null) {
            tmpList = new ArrayList<>();
            tmpList.addAll(mBucketListData.bucketList);
        }

        return tmpList;
    }

    /**
     * Returns the stored object itself, so any change to its bucketList is seen by every later
     * reader.
     */
    public BucketListData getBucketListData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (BucketListData) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return mBucketListData;
    }

    public void setBucketListData(BucketListData bucketListData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, bucketListData});
            return;
        }
        this.mBucketListData = bucketListData;
    }

    private CheckBucketCache() {

    }
}
