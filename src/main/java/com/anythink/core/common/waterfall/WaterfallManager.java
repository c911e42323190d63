/*
 * Coordinates one ad waterfall: requests wait in primary and secondary lists, are handed out in
 * batches chosen by a strategy number and a fill limit, and other lists (bidAds, sortedEntries,
 * sortedAds, resultAds) hold requests at later stages, filled by callers through the add and
 * insert methods. Ranking goes through AdSortUtil.compare everywhere except sortedAds, which is
 * ordered by PriceUtil.getPrice from highest down. The top slot record keeps the best and backup
 * ad seen so far, and static helpers send bid notices through BidNoticeSender at load, failure,
 * timeout and bid-error points. Every list is a synchronized wrapper, and most multi-step
 * iterations lock the list itself.
 */
package com.anythink.core.common.waterfall;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATRequestingInfo;
import com.anythink.core.bid.notice.BidNoticeSender;
import com.anythink.core.common.AdStatusManager;
import com.anythink.core.common.info.InternalAdInfo;
import com.anythink.core.common.model.AdRecord;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.BidNotice;
import com.anythink.core.common.model.BidResult;
import com.anythink.core.common.model.Offer;
import com.anythink.core.common.model.RequestInfo;
import com.anythink.core.common.model.RequestingInfo;
import com.anythink.core.common.model.WaterfallStatus;
import com.anythink.core.common.util.AdSortUtil;
import com.anythink.core.common.util.OfferUtil;
import com.anythink.core.common.util.PriceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class WaterfallManager {

    /**
     * Requests waiting to be loaded, in the order addAdToList gives them; takeAdsToLoad and
     * collectAdsByStrategy take from the front.
     */
    List<AdRequest> primaryAds;
    List<AdRequest> bidAds;
    /**
     * Second waiting list, used when adsType is 2; pollSecondaryAd takes its head one at a time.
     */
    List<AdRequest> secondaryAds;
    /**
     * Requests kept ranked by insertEntry, so the head is the best entry read by
     * peekBestCandidate.
     */
    List<SortedEntry> sortedEntries;
    /**
     * Requests reported by buildRequestingInfo with every price field zeroed.
     */
    List<AdRequest> resultAds;

    /**
     * readyAds and fallbackAds are returned together and emptied by drainPendingAds.
     */
    List<AdRequest> readyAds;
    List<AdRequest> fallbackAds;
    /**
     * Floor applied to every value in buildPriceMap.
     */
    double minPrice;

    SortedAdQueue sortedQueue;
    /**
     * topSlot keeps the best and backup ads chosen by updateTopSlot; backupSlot is only stored and
     * returned here.
     */
    AdRecord topSlot;
    AdRecord backupSlot;

    /**
     * Position capacity - 1 in sortedAds is the threshold read by peekBestSortedAd and
     * isHighestPrice.
     */
    final int capacity;
    /**
     * Strategy 1 and 3 take from primaryAds up to fillLimit, 2 takes tied top prices; other values
     * take nothing.
     */
    int strategy = 1;

    /**
     * Changed only by addRequestCount, so totalRequestCount is always the sum of the other two.
     */
    volatile int totalRequestCount = 0;
    volatile int normalRequestCount = 0;
    volatile int otherRequestCount = 0;

    /**
     * Ordered by PriceUtil.getPrice from highest down and built only by insertSortedAd.
     */
    private List<AdRequest> sortedAds;
    /**
     * Cap on normal requests, compared with normalRequestCount by isFillIncomplete and strategy 1.
     */
    int fillLimit;
    /**
     * Size of the tie batch strategy 2 handed out; while nonzero no new batch is taken, and
     * decrementEqualCount counts it down.
     */
    volatile int equalCount = 0;
    WaterfallStatus config;
    RequestInfo requestInfo;


    /**
     * Copies each ad list from the params into a new synchronized list, so adding or removing here
     * leaves the params' lists alone, while the sorted queue, slots, config and request info are
     * shared by reference; secondaryAds is the only list checked for null.
     */
    public WaterfallManager(WaterfallParams waterfallParams) {
        primaryAds = Collections.synchronizedList(new ArrayList<AdRequest>(5));
        primaryAds.addAll(waterfallParams.primaryAds);

        bidAds = Collections.synchronizedList(new ArrayList<AdRequest>(5));
        readyAds = Collections.synchronizedList(new ArrayList<AdRequest>(2));
        readyAds.addAll(waterfallParams.readyAds);

        fallbackAds = Collections.synchronizedList(new ArrayList<AdRequest>(2));
        fallbackAds.addAll(waterfallParams.fallbackAds);

        minPrice = waterfallParams.minPrice;
        secondaryAds = Collections.synchronizedList(new ArrayList<AdRequest>(2));
        sortedEntries = Collections.synchronizedList(new ArrayList<SortedEntry>(2));
        resultAds = Collections.synchronizedList(new ArrayList<AdRequest>(2));
        resultAds.addAll(waterfallParams.resultAds);

        sortedQueue = waterfallParams.sortedQueue;
        topSlot = waterfallParams.topSlot;
        backupSlot = waterfallParams.backupSlot;

        capacity = waterfallParams.requestConfig.getCapacity();
        strategy = waterfallParams.requestConfig.getStrategy();
        fillLimit = waterfallParams.requestConfig.getFillLimit();

        waterfallParams.requestConfig.getLoadTimeout();
        if (waterfallParams.secondaryAds != null) {
            secondaryAds.addAll(waterfallParams.secondaryAds);
        }
        sortedAds = Collections.synchronizedList(new ArrayList<AdRequest>(3));
        config = waterfallParams.config;
        requestInfo = waterfallParams.requestInfo;
    }

    public final int primarySize() {
        return primaryAds.size();
    }

    public final void removeResultAd(AdRequest adResultRequest) {
        resultAds.remove(adResultRequest);
    }

    public final int bidAdCount() {
        return bidAds.size();
    }

    /**
     * Sends a load notice for a bidding request only when its notice state is 2, built from a
     * fresh copy of the offer; offer must be non-null once those checks pass.
     */
    public static void reportLoad(AdRequest request, Offer offer) {
        if (request != null) {
            if (request.isBiddingType()) {
                if (request.getNoticeState() == 2) {
                    Offer newOffer = offer.copy();
                    BidResult innerAd = request.getBidResult();
                    if (innerAd != null) {
                        BidNoticeSender.sendNotice(innerAd, new BidNotice(2, request, newOffer), true, 22);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no queue was supplied.
     */
    public final void insertSorted(AdRequest adRequest) {
        if (sortedQueue != null) {
            sortedQueue.insertSorted(adRequest);
        }
    }

    public final int secondaryAdCount() {
        return secondaryAds.size();
    }

    /**
     * Runs only for requests in status 3 or 4 (see isValidStatus), then sends a notice from a copy
     * of the offer if a bid result exists.
     */
    public static void reportFailure(AdRequest request, Offer offer) {
        if (!isValidStatus(request)) {
            return;
        }
        request.toString();
        Offer newOffer = offer.copy();
        BidResult innerAd = request.getBidResult();
        if (innerAd != null) {
            BidNoticeSender.sendNotice(innerAd, new BidNotice(5, request, newOffer), true, 24);
        }
    }

    /**
     * Every bid ad ranked ahead of statusRequest becomes an entry, sorted by sort price highest
     * first, and every result ad becomes an entry with its four prices set to zero. Returns null
     * when both groups are empty; an empty group is passed as null.
     */
    public final ATRequestingInfo buildRequestingInfo(AdRequest statusRequest, Offer offer) {

        List<ATAdInfo> resultATAdInfo = null;
        List<ATAdInfo> bidATAdInfo = null;

        // Iterating a synchronized list needs the list's own lock, which is why bidAds is locked
        // here.
        synchronized (bidAds) {
            for (AdRequest adRequest : bidAds) {
                if (AdSortUtil.compare(adRequest, statusRequest) < 0) {
                    Objects.toString(adRequest);
                    Offer newOffer = offer.copy();
                    OfferUtil.fillOffer(newOffer, adRequest, 0, false);
                    ATAdInfo atAdInfo = InternalAdInfo.createRequestingInfo(newOffer, null, 2);
                    if (bidATAdInfo == null) {
                        bidATAdInfo = Collections.synchronizedList(new ArrayList<ATAdInfo>());
                    }
                    bidATAdInfo.add(atAdInfo);
                }
            }
        }
        if (bidATAdInfo != null && bidATAdInfo.size() > 0) {
            // Sorts descending by sort price: sort prices 1.5, 3.0, 2.0 come out as 3.0, 2.0, 1.5.
            Collections.sort(bidATAdInfo, new Comparator<ATAdInfo>() {
                @Override
                public final int compare(ATAdInfo o1, ATAdInfo o2) {
                    if (o1.getSortPrice() > o2.getSortPrice()) {
                        return -1;
                    } else if (o1.getSortPrice() < o2.getSortPrice()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }

        if (resultAds.size() > 0) {
            synchronized (resultAds) {
                for (AdRequest adRequest : resultAds) {
                    Objects.toString(adRequest);
                    Offer newOffer = offer.copy();
                    OfferUtil.fillOffer(newOffer, adRequest, 0, false);
                    // Clearing all four price fields means result entries carry no price figures.
                    newOffer.setEcpm(0.0d);
                    newOffer.setRealEcpm(0.0d);
                    newOffer.setBidEcpm(0.0d);
                    newOffer.setSortEcpm(0.0d);
                    ATAdInfo atAdInfo = InternalAdInfo.createResultInfo(newOffer, null);
                    if (resultATAdInfo == null) {
                        resultATAdInfo = Collections.synchronizedList(new ArrayList<ATAdInfo>());
                    }
                    resultATAdInfo.add(atAdInfo);
                }
            }
        }

        if (bidATAdInfo == null && resultATAdInfo == null) {
            return null;
        }
        return new RequestingInfo(bidATAdInfo, resultATAdInfo);
    }

    /**
     * Sends notice 3 through sendAdNotice for a request in status 3 or 4 that has a bid result,
     * skipping requests whose fetch type is 2.
     */
    public static void reportBidSuccess(AdRequest adRequest) {
        if (isValidStatus(adRequest)) {
            if (adRequest.getFetchType() == 2) {
                return;
            }
            BidResult innerAd = adRequest.getBidResult();
            if (innerAd != null) {
                adRequest.toString();
                BidNoticeSender.sendAdNotice(innerAd, adRequest, 3);
            }
        }
    }

    /**
     * Only non-null requests with status 3 or 4 pass; this gates reportFailure and
     * reportBidSuccess.
     */
    private static boolean isValidStatus(AdRequest request) {
        if (request != null) {
            int adRequestStatus = request.getStatus();
            if (adRequestStatus == 4 || adRequestStatus == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Links the bid result to topSlot; attachListener does the same through the loaded bid result
     * instead.
     */
    public final void attachTopListener(AdRequest request) {
        if (request != null) {
            if (request.isBiddingType()) {
                BidResult innerAd = request.getBidResult();
                if (innerAd != null) {
                    innerAd.setRecord(topSlot);
                }
            }
        }
    }

    /**
     * The list must not be empty, since remove(0) then throws IndexOutOfBoundsException.
     */
    public final AdRequest pollSecondaryAd() {
        return secondaryAds.remove(0);
    }

    public final void attachListener(AdRequest adRequest) {

        if (adRequest.isBiddingType()) {
            BidResult innerAd = adRequest.getLoadedBidResult();
            if (innerAd != null) {
                innerAd.setRecord(topSlot);
            }
        }
    }

    /**
     * Checks only the two waiting lists; isAllEmpty also checks sortedEntries and bidAds.
     */
    public final boolean isEmpty() {
        return secondaryAds.size() == 0 && primaryAds.size() == 0;
    }

    /**
     * @return return true if updated a new ad
     */
    public final boolean updateTopSlot(AdRequest statusRequest) {
        if (topSlot != null) {

            boolean updateTop = false;
            boolean updateBackup = false;

            // statusRequest becomes the top ad when there is none, when it ranks ahead, or when it
            // ties and has a lower priority value; the old top then becomes the backup. Otherwise
            // the same rule is tried against the backup: with top A, backup B and a new C ranked
            // between them, C fails against A, beats B, and becomes the backup.
            AdRequest tempAdRequest = topSlot.getTopAd();
            if (tempAdRequest == null || AdSortUtil.compare(statusRequest, tempAdRequest) < 0
                    || (AdSortUtil.compare(statusRequest, tempAdRequest) == 0 && statusRequest.getPriority() < tempAdRequest.getPriority())) {
                updateTop = true;
            }

            if (updateTop) {
                topSlot.setTopAd(statusRequest);
            }
            // With no earlier top ad, the backup is left as it was.
            if (tempAdRequest != null) {
                if (updateTop) {

                    topSlot.setBackupAd(tempAdRequest);

                } else {
                    AdRequest backupTempAdRequest = topSlot.getBackupAd();
                    if (backupTempAdRequest == null || AdSortUtil.compare(statusRequest, backupTempAdRequest) < 0
                            || (AdSortUtil.compare(statusRequest, backupTempAdRequest) == 0 && statusRequest.getPriority() < backupTempAdRequest.getPriority())) {
                        updateBackup = true;
                    }
                }
            }
            if (updateBackup) {
                topSlot.setBackupAd(statusRequest);
            }

            return updateTop;
        }

        return false;
    }

    /**
     * Scans each loader that is not finished and has a loaded request, keeping the one ranked
     * first; ties keep the earlier entry in the map's iteration order, and null is returned if
     * none qualifies.
     */
    public static AdRequest findBestAd(Map<String, AdSourceLoader> adFactoryMap) {
        Iterator<Map.Entry<String, AdSourceLoader>> iter = adFactoryMap.entrySet().iterator();
        AdRequest bestAdRequest = null;
        if (iter != null) {
            while (iter.hasNext()) {
                Map.Entry<String, AdSourceLoader> adFactoryEntry = iter.next();
                AdSourceLoader adFactory = adFactoryEntry.getValue();
                if (adFactory != null && !adFactory.finished) {
                    AdRequest checkRequest = adFactory.loadedRequest;
                    if (checkRequest != null) {
                        if (bestAdRequest == null || AdSortUtil.compare(checkRequest, bestAdRequest) < 0) {
                            bestAdRequest = checkRequest;
                        }
                    }
                }

            }
        }

        return bestAdRequest;
    }

    /**
     * Only one entry is passed on: the top when topRequest is given, otherwise the backup, so
     * backup stays null whenever a top exists.
     */
    public static void showAdInfo(Context context, String placementId, String unitId, AdRequest topRequest, AdRequest backupRequest) {
        WaterfallStatus.AdEntry top = null;
        WaterfallStatus.AdEntry backup = null;
        if (topRequest != null) {
            top = new WaterfallStatus.AdEntry(topRequest, topRequest.getBidResult());
        } else {
            if (backupRequest != null) {
                backup = new WaterfallStatus.AdEntry(backupRequest, backupRequest.getBidResult());
            }
        }

        AdStatusManager.getInstance(context).updateStatus(placementId, unitId, top, backup);
    }

    /**
     * Price type 1 reports the ecpm, type 2 reports the bid price with its origin price, and other
     * types leave the notice prices as constructed.
     */
    private static void fillRequestInfo(BidNotice callbackInfo, AdRequest request) {

        int bidType = request.getPriceType();

        if (bidType == 1) {
            callbackInfo.setPrice(request.getEcpm());
        } else if (bidType == 2) {
            callbackInfo.setOriginPrice(request.getOriginPrice());
            callbackInfo.setPrice(request.getBidPrice());
        }
    }

    /**
     * Sends notice 5 (code 31) only when the loaded bid result's error message contains the
     * literal 200000; a null or empty message sends nothing.
     */
    public static void reportTimeoutError(AdRequest adRequest, Offer offer) {
        if (adRequest.isBiddingType()) {
            BidResult innerAd = adRequest.getLoadedBidResult();
            if (innerAd != null) {
                String errorMsg = innerAd.getErrorMsg();
                if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("200000")) {
                    BidNoticeSender.sendNotice(innerAd, new BidNotice(5, adRequest, offer), true, 31);
                }
            }
        }
    }

    /**
     * Lets through only network type 1, and at most one request per group per holder: placement
     * types 1, 3 and 7 share normalChecked, type 6 uses specialChecked, and other types pass
     * freely. The first type-3 request sets normalChecked and returns true; a later type-7 request
     * then returns false.
     */
    public static boolean checkFrequencyCap(AdRequest request, FrequencyHolder frequencyHolder) {
        boolean canContinue = false;
        int network = request.getNetworkType();
        if (network == 1) {
            canContinue = true;
        }

        if (canContinue) {
            //check frequency cap
            int adSourcePlacementType = request.getAdSourcePlacementType();
            switch (adSourcePlacementType) {
                case 1:
                case 3:
                    if (!frequencyHolder.normalChecked) {
                        frequencyHolder.normalChecked = true;
                    } else {
                        canContinue = false;
                    }
                    break;
                case 6:
                    if (!frequencyHolder.specialChecked) {
                        frequencyHolder.specialChecked = true;
                    } else {
                        canContinue = false;
                    }
                    break;
                case 7:
                    if (!frequencyHolder.normalChecked) {
                        frequencyHolder.normalChecked = true;
                    } else {
                        canContinue = false;
                    }
                    break;
            }
        }
        return canContinue;
    }

    public final void clearSecondaryAds() {
        secondaryAds.clear();
    }

    public final void insertSortedAd(AdRequest adRequest) {
        synchronized (sortedAds) {
            if (sortedAds.size() == 0) {
                sortedAds.add(adRequest);
            } else {
                double adPrice = PriceUtil.getPrice(adRequest);
                for (int i = 0; i < sortedAds.size(); i++) {
                    double tempAdPrice = PriceUtil.getPrice(sortedAds.get(i));
                    // Inserts before the first strictly lower price, so equal prices keep arrival
                    // order: [5, 3, 3] plus 4 gives [5, 4, 3, 3], plus 3 gives [5, 3, 3, 3].
                    if (adPrice > tempAdPrice) {
                        sortedAds.add(i, adRequest);
                        break;
                    } else {
                        // Reached only when no lower price was found, so the ad goes at the end.
                        if (i == sortedAds.size() - 1) {
                            sortedAds.add(adRequest);
                            break;
                        }
                    }
                }
            }
        }
    }

    public final int sortedEntryCount() {
        return sortedEntries.size();
    }

    /**
     * Sends notice 6 (code 23) for bid state -11 or notice 9 (code 33) for -13, carrying the bid
     * result's sort price and the request's prices; other states send nothing. Any Throwable is
     * swallowed, so a reporting failure never reaches the caller.
     */
    public static void reportBidError(AdRequest adRequest, Offer offer) {
        try {
            if (adRequest.isBiddingType()) {
                BidResult innerAd = adRequest.getLoadedBidResult();
                if (innerAd != null && offer != null) {
                    if (adRequest.getBidState() == -11) {
                        BidNotice callbackInfo = new BidNotice(6, adRequest, offer, innerAd.getSortPrice());
                        fillRequestInfo(callbackInfo, adRequest);
                        BidNoticeSender.sendNotice(innerAd, callbackInfo, true, 23);
                    } else if (adRequest.getBidState() == -13) {
                        BidNotice callbackInfo = new BidNotice(9, adRequest, offer, innerAd.getSortPrice());
                        fillRequestInfo(callbackInfo, adRequest);
                        BidNoticeSender.sendNotice(innerAd, callbackInfo, true, 33);
                    }
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Returns the live synchronized list, not a copy.
     */
    public final List<SortedEntry> getSortedEntries() {
        return sortedEntries;
    }

    public final boolean hasNoPending() {

        if (readyAds == null && fallbackAds == null) {
            return true;
        }
        return readyAds.size() == 0 && fallbackAds.size() == 0;
    }

    /**
     * Ready ads come first, then fallback ads, and both lists are emptied afterwards.
     */
    public final List<AdRequest> drainPendingAds() {
        List<AdRequest> list = new ArrayList<>(3);
        list.addAll(readyAds);
        list.addAll(fallbackAds);

        readyAds.clear();
        fallbackAds.clear();

        return list;
    }

    public final int getTotalRequestCount() {
        return totalRequestCount;
    }

    public final int getNormalRequestCount() {
        return normalRequestCount;
    }

    public final int getOtherRequestCount() {
        return otherRequestCount;
    }

    public final WaterfallStatus getConfig() {
        return config;
    }

    public final RequestInfo getRequestInfo() {
        return requestInfo;
    }

    /**
     * Returns -1 when no secondary ads wait, 0 when only secondary ads remain and avoidTimer is
     * set, otherwise defaultWaitTime: primary 0, secondary 2 and avoidTimer true give 0; primary 1
     * gives defaultWaitTime.
     */
    public final long computeWaitTime(boolean avoidTimer, long defaultWaitTime) {
        long waitTime;
        if (secondaryAds.size() > 0) {
            if (primaryAds.size() == 0 && avoidTimer) {
                waitTime = 0;
            } else {
                waitTime = defaultWaitTime;
            }
        } else {
            waitTime = -1;
        }
        return waitTime;
    }

    public final AdRecord getBackupSlot() {
        return backupSlot;
    }

    /**
     * Strategies 1 and 3 take the first min(fillLimit, primary size) ads with no ranking check, so
     * fillLimit 3 with 5 waiting takes the first 3; strategy 2 defers to collectAdsByStrategy(1);
     * other strategies return null. Taken ads leave primaryAds.
     */
    public final List<AdRequest> takeAdsToLoad() {
        List<AdRequest> adsToLoaded = null;
        switch (strategy) {
            case 1:
            case 3:
                adsToLoaded = new ArrayList<AdRequest>();
                int size = Math.min(fillLimit, primaryAds.size());
                for (int i = 0; i < size; i++) {
                    adsToLoaded.add(primaryAds.get(i));
                }
                break;
            case 2:
                adsToLoaded = collectAdsByStrategy(1);
                break;
            default:
                break;
        }

        if (adsToLoaded != null) {
            adsToLoaded.size();
        }

        if (adsToLoaded != null && adsToLoaded.size() > 0) {
            primaryAds.removeAll(adsToLoaded);
        }
        return adsToLoaded;
    }

    /**
     * Returns the ad at position capacity - 1, or the last one when fewer exist; with the flag set
     * it returns null unless that position is filled. With capacity 3, four ads give the third,
     * and two ads give the second, or null when the flag is set.
     */
    public final AdRequest peekBestSortedAd(boolean subtractMinus1Util) {
        synchronized (sortedAds) {
            int sortedSize = sortedAds.size();
            if (sortedSize == 0) {
                return null;
            }

            int temp1 = capacity - 1;
            sortedSize--;
            if (subtractMinus1Util) {
                if (sortedSize < temp1) {
                    return null;
                }
            }
            AdRequest sortedAdRequest = sortedAds.get(Math.min(temp1, sortedSize));
            PriceUtil.getPrice(sortedAdRequest);

            return sortedAdRequest;
        }

    }

    public final boolean isAllEmpty() {
        return primaryAds.size() == 0 && secondaryAds.size() == 0 && sortedEntries.size() == 0 && bidAds.size() == 0;
    }

    public final SortedAdQueue getSortedQueue() {
        return sortedQueue;
    }

    public final boolean isFillIncomplete() {
        return normalRequestCount < fillLimit;
    }

    /**
     * Maps each source id to its ecpm raised to a floor, the larger of minPrice and
     * statusAdRequest's price: minPrice 1.0, status price 2.5 and ecpms 3.0 and 2.0 map to 3.0 and
     * 2.5. A repeated source id keeps the last ad's value.
     */
    public final Map<String, Double> buildPriceMap(List<AdRequest> lastAds, AdRequest statusAdRequest) {
        Map<String, Double> ecpmMap = new HashMap<>();
        double floorPrice = minPrice;
        double targetPrice = PriceUtil.getPrice(statusAdRequest);

        if (targetPrice > floorPrice) {
            floorPrice = targetPrice;
        }

        if (lastAds != null) {
            for (AdRequest adRequest : lastAds) {
                double ecpm = adRequest.getEcpm();
                ecpmMap.put(adRequest.getAdSourceId(), ecpm > floorPrice ? ecpm : floorPrice);
            }
        }
        return ecpmMap;
    }

    /**
     * Returns whichever of the primary head and the sortedEntries head is ranked first, the entry
     * on a tie; either head is null when its list is empty.
     */
    public final AdRequest peekBestCandidate() {
        AdRequest topPrimary = null;
        AdRequest topEntry = null;
        if (primaryAds.size() > 0) {
            topPrimary = primaryAds.get(0);
        }

        synchronized (sortedEntries) {
            if (sortedEntries.size() > 0) {
                SortedEntry entryTemp = sortedEntries.get(0);
                if (entryTemp != null) {
                    topEntry = entryTemp.request;
                }
            }
        }

        return AdSortUtil.compare(topPrimary, topEntry) < 0 ? topPrimary : topEntry;
    }

    /**
     * Under strategy 2 each single-ad completion counts the tie batch down; at 0
     * collectAdsByStrategy may take the next batch.
     */
    public final void decrementEqualCount(int adsSize) {
        if (strategy == 2 && adsSize == 1) {
            equalCount--;
        }
    }

    /**
     * Load type 2 counts as other and every other type as normal, both adding to the total: (3, 1)
     * then (2, 2) give total 5, normal 3, other 2.
     */
    public final void addRequestCount(int loadCount, int loadType) {
        totalRequestCount += loadCount;
        if (loadType != 2) {
            normalRequestCount += loadCount;
        } else {
            otherRequestCount += loadCount;
        }
    }

    /**
     * Appends to bidAds, not resultAds; addResultAds is what fills resultAds.
     */
    public final void addResultAd(AdRequest adRequest) {
        bidAds.add(adRequest);
    }


    /**
     * Stops at the first entry that does not rank ahead of the new request, so a new request goes
     * before the entries it ties with.
     */
    public final void insertEntry(AdRequest adRequest, int insertionType) {

        synchronized (sortedEntries) {
            //sort
            int sortIndex = 0;
            for (SortedEntry entry : sortedEntries) {
                if (AdSortUtil.compare(entry.request, adRequest) >= 0) {
                    break;
                }
                ++sortIndex;
            }
            sortedEntries.add(sortIndex, new SortedEntry(adRequest, insertionType));
        }

    }

    /**
     * Sends notice 2 (code 21) with lastOffer to each collected ad that has a bid result, after
     * both list locks are released.
     */
    public final void notifyAdsReady(Offer lastOffer) {
        List<AdRequest> readyAdRequestList = new ArrayList<>(5);
        synchronized (sortedAds) {
            collectExpiredAds(readyAdRequestList, sortedAds);
        }

        synchronized (bidAds) {
            collectExpiredAds(readyAdRequestList, bidAds);
        }
        for (AdRequest adRequest : readyAdRequestList) {
            BidResult innerAd = adRequest.getBidResult();
            if (innerAd != null) {
                BidNoticeSender.sendNotice(innerAd, new BidNotice(2, adRequest, lastOffer), false, 21);
            }
        }
    }

    /**
     * For each bidding ad whose rank r is between 1 and the sortedAds size, keeps it when it ranks
     * after sortedAds[r - 1]; rank 2 is checked against the second sorted ad. Both sizes are read
     * once before the loop.
     */
    private void collectExpiredAds(List<AdRequest> readyList, List<AdRequest> statusList) {
        int sortedAdSize = statusList.size();
        int listSize = this.sortedAds.size();
        AdRequest adRequest;
        for (int i = 0; i < sortedAdSize; i++) {
            adRequest = statusList.get(i);
            if (adRequest.isBiddingType()) {
                int index = adRequest.getRank();
                if (index > 0) {
                    if (index <= listSize) {
                        AdRequest resultTopSortedAd = this.sortedAds.get(index - 1);
                        if (AdSortUtil.compare(adRequest, resultTopSortedAd) > 0) {
                            readyList.add(adRequest);
                        }
                    }
                }
            }
        }
    }

    public final void addBidAds(List<AdRequest> target) {
        bidAds.addAll(target);
    }


    /**
     * True when the request is flagged always-highest, or when its price beats both the price at
     * position capacity - 1 of sortedAds (0 unless filled) and any bid ad priced above it; with
     * isA set only bidding ads count. Price 4 with threshold 3 and no higher bid ad gives true,
     * while any higher bid ad, say 5, gives false because its price exceeds the request's.
     */
    public final boolean isHighestPrice(AdRequest adRequest, boolean isA) {
        if (adRequest.isAlwaysHighest()) {
            return true;
        }
        double result = 0.0d;
        double adPrice = PriceUtil.getPrice(adRequest);
        double sortedAdPrice = 0.0d;
        synchronized (sortedAds) {
            int adSize = sortedAds.size();
            if (adSize != 0) {
                int capacityResult = capacity - 1;
                adSize--;
                if (adSize >= capacityResult) {
                    sortedAdPrice = PriceUtil.getPrice(sortedAds.get(Math.min(capacityResult, adSize)));
                }
            }
        }
        synchronized (bidAds) {
            for (AdRequest bidAdRequest : bidAds) {
                double bidAdPrice = PriceUtil.getPrice(bidAdRequest);
                boolean ret = (isA ? bidAdRequest.isBiddingType() && bidAdPrice > PriceUtil.getPrice(adRequest) : bidAdPrice > PriceUtil.getPrice(adRequest));
                if (ret) {
                    result = bidAdPrice;
                    break;
                }
            }
        }
        return adPrice > Math.max(sortedAdPrice, result);
    }

    public final void addResultAds(List<AdRequest> results) {
        resultAds.addAll(results);
    }

    /**
     * With bidding on, finds the best bid ad, keeps whichever of it and peekBestCandidate ranks
     * first (the candidate on a tie), and returns true when adRequest ranks ahead of it or ties.
     */
    public final boolean isPriceBelowBest(boolean bidding, AdRequest adRequest) {
        if (!bidding) {
            return false;
        }
        AdRequest maxResultAdRequest = null;
        synchronized (bidAds) {
            for (AdRequest bidAdRequest : bidAds) {
                if (AdSortUtil.compare(bidAdRequest, maxResultAdRequest) < 0) {
                    maxResultAdRequest = bidAdRequest;
                }
            }
        }
        AdRequest bestCandidate = peekBestCandidate();
        maxResultAdRequest = AdSortUtil.compare(maxResultAdRequest, bestCandidate) >= 0 ? bestCandidate : maxResultAdRequest;
        if (AdSortUtil.compare(adRequest, maxResultAdRequest) <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Sends load notices for bidding ads still in primaryAds and sortedEntries, where reportLoad
     * applies its own notice-state check, then clears them; secondaryAds is cleared with no
     * notices.
     */
    public final void releaseAll(Offer offer) {
        synchronized (primaryAds) {
            for (AdRequest adRequest : primaryAds) {
                if (adRequest != null) {
                    if (adRequest.isBiddingType()) {
                        reportLoad(adRequest, offer);
                    }
                }
            }
            primaryAds.clear();
        }

        synchronized (sortedEntries) {
            for (SortedEntry entry : sortedEntries) {
                if (entry != null && entry.request != null) {
                    if (entry.request.isBiddingType()) {
                        reportLoad(entry.request, offer);
                    }
                }
            }
            sortedEntries.clear();
        }
        synchronized (secondaryAds) {
            secondaryAds.clear();
        }
    }

    public final AdRecord getTopSlot() {
        return topSlot;
    }

    /**
     * Returns the top ad only when bidding is on, the ad is a bidding ad whose exclusive type is
     * not 1, and no bid ad or sorted entry ranks ahead of it; topSlot must be non-null here.
     */
    public final AdRequest checkTopAd(boolean bidding) {
        if (!bidding) {
            return null;
        }
        AdRequest checkAdRequest = topSlot.getTopAd();
        if (checkAdRequest == null) {
            return null;
        }

        if (!checkAdRequest.isBiddingType()) {
            checkAdRequest.toString();
            return null;
        }
        if (checkAdRequest.getExclusiveType() == 1) {
            return null;
        }


        synchronized (bidAds) {
            for (AdRequest bidAd : bidAds) {
                if (AdSortUtil.compare(bidAd, checkAdRequest) < 0) {
                    bidAd.toString();
                    return null;
                }
            }
        }

        synchronized (sortedEntries) {
            for (SortedEntry entry : sortedEntries) {
                AdRequest entryAd = entry.request;
                if (AdSortUtil.compare(entryAd, checkAdRequest) < 0) {
                    entryAd.toString();
                    return null;
                }
            }
        }
        checkAdRequest.toString();
        return checkAdRequest;
    }

    /**
     * Takes the next batch from primaryAds, or from secondaryAds when adsType is 2, and removes it
     * from that list; a secondary batch is just its head.
     */
    public final List<AdRequest> collectAdsByStrategy(int adsType) {
        List<AdRequest> temp = adsType != 2 ? primaryAds : secondaryAds;
        List<AdRequest> result = new ArrayList<>();

        if (temp.size() == 0) {
            return result;
        }
        //top
        AdRequest firstAdRequest = temp.get(0);
        if (adsType == 2) {
            result.add(firstAdRequest);
        } else {
            // Primary batches under strategies 1 and 3 stop at the first ad that does not rank
            // ahead of this threshold ad.
            AdRequest sortQueueTopAd = peekBestSortedAd(true);
            if (strategy == 1) {
                // Strategy 1 fills only the gap left by normal requests: fillLimit 4 with 3
                // already counted takes at most 1 ad.
                int needSize = fillLimit - normalRequestCount;
                int size = temp.size();
                size = Math.min(needSize, temp.size());
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        AdRequest adRequest = temp.get(i);
                        if (AdSortUtil.compare(adRequest, sortQueueTopAd) >= 0) {
                            //smaller
                            break;
                        }
                        result.add(adRequest);
                    }
                }

            } else if (strategy == 2) {
                // Strategy 2 takes every waiting ad priced exactly like the head, but only when
                // the head ranks ahead of the threshold and equalCount is 0: prices 5, 5, 3 give a
                // batch of two and equalCount 2.
                boolean isBelow = AdSortUtil.compare(firstAdRequest, sortQueueTopAd) >= 0 ? false : true;
                if (!(equalCount != 0 || !isBelow)) {
                    double tempPrice = PriceUtil.getPrice(firstAdRequest);
                    int tempSize = temp.size();
                    for (int i = 0; i < tempSize; i++) {
                        AdRequest adRequest = temp.get(i);
                        if (PriceUtil.getPrice(adRequest) == tempPrice) {
                            result.add(adRequest);
                        }
                    }
                    equalCount = result.size();
                }
            } else if (strategy == 3) {
                // Strategy 3 takes up to fillLimit ads, but only before any normal request has
                // been counted.
                if (normalRequestCount == 0) {
                    int size = Math.min(fillLimit, temp.size());
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            AdRequest adRequest = temp.get(i);
                            if (AdSortUtil.compare(adRequest, sortQueueTopAd) >= 0) {
                                //smaller
                                break;
                            }
                            result.add(adRequest);
                        }
                        result.size();
                    }
                }
            }
        }

        if (result.size() > 0) {
            temp.removeAll(result);
        }

        return result;
    }

    public final void removeBidAd(AdRequest adRequest) {
        bidAds.remove(adRequest);
    }

    /**
     * adsType 2 goes to secondaryAds and any other value to primaryAds, inserted through
     * PriceUtil.addSorted under both this manager's lock and the list's lock.
     */
    public final synchronized void addAdToList(AdRequest adRequest, int adsType) {
        List<AdRequest> temp = adsType != 2 ? primaryAds : secondaryAds;
        synchronized (temp) {
            PriceUtil.addSorted(temp, adRequest);
        }
    }

}
