/*
 * Looks up AB test buckets by abtestCode. getBucketBean, getBucketList and getBucketName read only
 * what CheckBucketCache holds. getBucketBeanAsync sends a request for one code. When the request
 * finishes, it takes the first bucket whose code matches, writes it into the cached list and
 * passes it to the listener. Its failure paths report null to the listener instead of throwing. As
 * elsewhere, each method first checks its surgeon id and hands the call to surgeon$dispatch when
 * that id is supported.
 */
package com.taobao.trip.commonbusiness.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

/**
 * abtest管理类
 */
public class CheckBucketManager {
    private static transient ISurgeon $surgeonFlag;
    private final String TAG = CheckBucketManager.class.getName();

    /**
     * Receives the matching bucket from getBucketBeanAsync. It receives null when the code is
     * empty, the request fails or no bucket matches.
     */
    public interface BucketResultListener {
        void onFinished(BucketListData.BucketBean bucket);
    }

    /**
     * A null listener is allowed, so callers of getBucketBeanAsync may pass none.
     */
    private void notifyListener(BucketResultListener listener, BucketListData.BucketBean bucket) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6",
                    new Object[]{this, listener, bucket});
            return;
        }
        if (listener != null) {
            listener.onFinished(bucket);
        }
    }

    /**
     * Replaces the first non-null entry in the cached list whose abtestCode equals
     * bucket.abtestCode; a bucket with no match is not appended. The list is edited in place
     * because getBucketListData returns the cached object. Example: a cache of [A(code "x"),
     * B(code "y")] and a new bucket A2 with code "x" becomes [A2, B].
     */
    static void updateBucketCache(CheckBucketManager bucketManager,
                                  BucketListData.BucketBean bucket) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5",
                    new Object[]{bucketManager, bucket});
            return;
        }
        if (bucket == null) {
            return;
        }
        CheckBucketCache checkBucketCache = CheckBucketCache.getInstance();
        BucketListData bucketListData = checkBucketCache.getBucketListData();
        if (bucketListData == null || bucketListData.bucketList == null
                || bucketListData.bucketList.size() == 0) {
            bucketListData = new BucketListData();
            bucketListData.bucketList = new ArrayList<>();
            bucketListData.bucketList.add(bucket);
        }

        List<BucketListData.BucketBean> bucketList = bucketListData.bucketList;
        for (int i = 0; i < bucketList.size(); i++) {
            if (bucketList.get(i) == null) {
                continue;
            }
            if (TextUtils.equals(bucketList.get(i).abtestCode, bucket.abtestCode)) {
                bucketList.set(i, bucket);
                break;
            }
        }
    }

    /**
     * Returns the first non-null cached bucket whose abtestCode matches, compared with
     * TextUtils.equals. The result is the cached object, not a copy. It returns null for an empty
     * code, an empty cache or no match.
     */
    public BucketListData.BucketBean getBucketBean(String abTestCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (BucketListData.BucketBean) surgeon.surgeon$dispatch("3", new Object[]{this, abTestCode});
        }
        if (TextUtils.isEmpty(abTestCode)) {
            return null;
        }

        CheckBucketCache checkBucketCache = CheckBucketCache.getInstance();
        BucketListData bucketListData = checkBucketCache.getBucketListData();
        if (bucketListData == null || bucketListData.bucketList == null
                || bucketListData.bucketList.size() == 0) {
            return null;
        }

        for (BucketListData.BucketBean item : bucketListData.bucketList) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.abtestCode, abTestCode)) {
                return item;
            }
        }

        return null;
    }

    public void getBucketBeanAsync(final String abTestCode, final Context context, final BucketResultListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4",
                    new Object[]{this, abTestCode, context, listener});
            return;
        }
        // An empty code is reported as null at once, on the caller's thread, and no request is
        // sent.
        if (TextUtils.isEmpty(abTestCode)) {
            notifyListener(listener, null);
            return;
        }

        try {
            ABTestNet.Request request = new ABTestNet.Request();
            request.appName = "qua_common";
            request.clientType = "Android";
            request.abtestGroup = "client_launch";
            // Unlike the launch-time request, this one names the single code being looked up.
            request.abtestCode = abTestCode;
            request.clientVersion = VersionUtils.c(context);

            FusionMessage msg = new MTopNetTaskMessage<>(request, ABTestNet.Response.class);

            msg.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFailed(FusionMessage reqMsg) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1",
                            new Object[]{this, reqMsg});
                        return;
                    }
                    super.onFailed(reqMsg);
                    notifyListener(listener, null);
                }

                @Override
                public void onFinish(FusionMessage reqMsg) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, reqMsg});
                        return;
                    }
                    ABTestNet.Response response = (ABTestNet.Response) reqMsg.getResponseData();
                    // The flag makes sure the listener still gets null when the response or its
                    // list is null, or when no entry matches. The break stops at the first match,
                    // so only one bucket is reported.
                    boolean isBucketFined = false;
                    if (response != null && response.getData() != null && response.getData().bucketList != null) {
                        for (BucketListData.BucketBean item : response.getData().bucketList) {
                            if (item == null) {
                                continue;
                            }
                            if (TextUtils.equals(item.abtestCode, abTestCode)) {
                                isBucketFined = true;
                                // The cache is updated before the listener runs. So if the cached
                                // list held this code, a getBucketBean call from inside onFinished
                                // already sees the new bucket.
                                updateBucketCache(CheckBucketManager.this, item);
                                notifyListener(listener, item);
                                break;
                            }
                        }
                    }
                    if (!isBucketFined) {
                        notifyListener(listener, null);
                    }
                }
            });
            FusionBus fusionBus = FusionBus.b(null);
            fusionBus.d(msg);

        } catch (Exception e) {
            // Logs the error and reports null, so the caller still gets an answer when building or
            // sending the request throws.
            UniApi.c().e(TAG, e.getMessage());
            notifyListener(listener, null);
        }
    }

    public List<BucketListData.BucketBean> getBucketList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List<BucketListData.BucketBean>) surgeon.surgeon$dispatch("2",
                    new Object[]{this});
        }
        return CheckBucketCache.getInstance().getBucketList();
    }

    /**
     * Returns the bucketName of the cached bucket for this code. It returns null when the code is
     * empty or no cached bucket matches.
     */
    public String getBucketName(String abTestCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1",
                    new Object[]{this, abTestCode});
        }
        if (TextUtils.isEmpty(abTestCode)) {
            return null;
        }

        String bucketName = null;
        BucketListData.BucketBean item = getBucketBean(abTestCode);
        if (item == null) {
            return null;
        }
        bucketName = item.bucketName;

        return bucketName;
    }
}
