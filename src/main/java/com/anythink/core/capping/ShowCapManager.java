/*
 * Enforces daily and hourly show caps for placements (checkCap) and for units within them
 * (checkUnitCap), returning 2 when a cap is reached and -1 otherwise. Counts come from a CapInfo
 * cached in memory per key, loaded from CapStore on first use, plus history counts held by
 * CapDatabase. getCapInfo and getUnitCap roll the cached counts over whenever the formatted day or
 * hour changes. Both SimpleDateFormat instances are shared and only used while holding the
 * dayFormat lock.
 */
package com.anythink.core.capping;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.LockManager;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.db.CapStore;
import com.anythink.core.common.db.DirectoryHelper;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.CapInfo;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.config.PlacementSetting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class ShowCapManager {
    private static volatile ShowCapManager instance;
    /**
     * 内存缓存
     */
    ConcurrentHashMap<String, CapInfo> cappingCache;
    CapStore                           store;
    Context                            context;
    SimpleDateFormat                   dayFormat;
    SimpleDateFormat                   hourFormat;

    private ShowCapManager(Context context) {
        store = CapStore.getInstance(DirectoryHelper.getInstance(context));
        cappingCache = new ConcurrentHashMap<String, CapInfo>(3);
        this.context = context;
        // Day strings such as "yyyyMMdd" and hour strings such as "yyyyMMddHH" are compared as
        // text to detect rollover.
        dayFormat = new SimpleDateFormat("yyyyMMdd");
        hourFormat = new SimpleDateFormat("yyyyMMddHH");
    }

    public static ShowCapManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ShowCapManager.class) {
                if (instance == null) {
                    instance = new ShowCapManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 检查广告位的展示次数限制，达到天或小时上限时返回 2，未限制返回 -1
     *
     * @param i placementSetting
     */
    public final int checkCap(PlacementSetting i, String adType) {
        if (i == null) {
            return -1;
        }

        try {
            CapDatabase capDatabase = CapDatabase.getInstance(GlobalConfig2.getInstance().getContext());

            // A database verdict other than -1 short-circuits the in-memory and history counting.
            int dbCapResult = capDatabase.checkShowCap(adType, String.valueOf(i.getFormat()), i.getDayCap(), i.getHourCap());
            if (dbCapResult != -1) {
                return dbCapResult;
            }

            if (GlobalConfig2.getInstance().isCapCheckDisabled()) {
                return -1;
            }

            // With both caps at -1 there is nothing to enforce, so the store is not touched.
            if (i.getDayCap() == -1 && i.getHourCap() == -1) {
                return -1;
            }
            CapInfo capInfo = getCapInfo(adType, i.getFormat());

            //prepare data
            int todayCount = capInfo.dayShowCount;
            int hourCount = capInfo.hourShowCount;
            Date now = new Date();
            //get db history data.
            int cap1_d = Integer.parseInt(CapDatabase.formatDay(now));
            int cap1_h = Integer.parseInt(CapDatabase.formatHour(now));

            ConcurrentHashMap<String, Long> _96HoursTodayMap = capDatabase.placementShowCounts;

            if (_96HoursTodayMap != null && !_96HoursTodayMap.isEmpty()) {
                // History keys have the form "day_<day>_<adType>" and "hour_<hour>_<adType>". When
                // a key is missing, only the in-memory count is used.
                String today = "day" + "_" + cap1_d + "_" + adType;
                Long historyDayCount = _96HoursTodayMap.get(today);

                if (historyDayCount != null) {
                    todayCount += historyDayCount;
                }

                String hour = "hour" + "_" + cap1_h + "_" + adType;

                Long historyHourCount = _96HoursTodayMap.get(hour);

                if (historyHourCount != null) {
                    hourCount += historyHourCount;
                }

            }

            if (i.getDayCap() != -1) {
                // Example: dayCap 10, 4 shows counted in memory and 6 in history give 10 >= 10, so
                // 2 is returned.
                if (todayCount >= i.getDayCap()) {
                    return 2;
                }
            }

            if (i.getHourCap() != -1) {
                if (hourCount >= i.getHourCap()) {
                    return 2;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * 检查广告源的展示次数限制，达到天或小时上限时返回 2，未限制返回 -1
     */
    public final int checkUnitCap(String adType, AdRequest b2, int adType1) {

        try {
            int placementId = b2.getPlacementId();
            String unitId = b2.getUnitId();

            CapDatabase capDatabase = CapDatabase.getInstance(GlobalConfig2.getInstance().getContext());

            b2.getPacing();
            int dbCapResult = capDatabase.checkUnitShowCap(String.valueOf(placementId), unitId, String.valueOf(adType1), b2.getDayCap(),
                    b2.getHourCap());
            if (dbCapResult != -1) {
                return dbCapResult;
            }

            if (GlobalConfig2.getInstance().isCapCheckDisabled()) {
                return -1;
            }

            if (b2.getHourCap() == -1 && b2.getDayCap() == -1) {
                return -1;
            }

            // A unit never seen under this key yields null, which counts as not capped.
            CapInfo.UnitCap unitCap = getUnitCap(adType, b2.getUnitId(), adType1);

            if (unitCap == null) {
                return -1;
            }

            //prepare data
            int todayCount = unitCap.dayShowCount;
            int hourCount = unitCap.hourShowCount;
            Date now = new Date();
            //get db history data.
            int cap1_d = Integer.parseInt(CapDatabase.formatDay(now));
            int cap1_h = Integer.parseInt(CapDatabase.formatHour(now));

            ConcurrentHashMap<String, Long> mUnitCapMap = capDatabase.unitShowCounts;

            if (mUnitCapMap != null && !mUnitCapMap.isEmpty()) {
                // Unit history is keyed by unit id alone, as in "day_<day>_<unitId>", not by
                // placement.
                String today = "day" + "_" + cap1_d + "_" + unitId;
                Long historyDayCount = mUnitCapMap.get(today);

                if (historyDayCount != null) {
                    todayCount += historyDayCount;
                }

                String hour = "hour" + "_" + cap1_h + "_" + unitId;

                Long historyHourCount = mUnitCapMap.get(hour);

                if (historyHourCount != null) {
                    hourCount += historyHourCount;
                }
            }

            if (b2.getDayCap() != -1) {
                if (todayCount >= b2.getDayCap()) {
                    return 2;
                }
            }

            if (b2.getHourCap() != -1) {
                if (hourCount >= b2.getHourCap()) {
                    return 2;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return -1;
    }

    public final CapInfo.UnitCap getUnitCap(String placementId, String unitId, int adType1) {
        // Calling getCapInfo first refreshes the parent's dayTime and hourTime, and those are the
        // reference for the unit's rollover below.
        CapInfo _capInfo = getCapInfo(placementId, adType1);

        ConcurrentHashMap<String, CapInfo.UnitCap> _unitCapMap = _capInfo.unitCaps;

        CapInfo.UnitCap unitCap = null;
        if (_unitCapMap != null) {
            unitCap = _unitCapMap.get(unitId);
        }
        if (unitCap == null) {
            return null;
        }

        // A new day resets both counters. Within the same day, only a new hour resets the hourly
        // counter.
        if (!TextUtils.equals(unitCap.dayTime, _capInfo.dayTime)) {
            unitCap.dayTime = _capInfo.dayTime;
            unitCap.dayShowCount = 0;

            unitCap.hourTime = _capInfo.hourTime;
            unitCap.hourShowCount = 0;
        } else {
            if (!TextUtils.equals(unitCap.hourTime, _capInfo.hourTime)) {
                unitCap.hourTime = _capInfo.hourTime;
                unitCap.hourShowCount = 0;
            }
        }

        return unitCap;
    }

    public final CapInfo getCapInfo(String adType, int adsType) {
        long now = System.currentTimeMillis();

        String curTS;
        String curHour;
        // SimpleDateFormat is not thread-safe, so both shared formatters are used only under this
        // lock.
        synchronized (dayFormat) {
            curTS = dayFormat.format(new Date(now));
            curHour = hourFormat.format(new Date(now));
        }

        CapInfo info = cappingCache.get(adType);

        if (info != null) {
            // A cached entry from an earlier day has both counts reset; one from an earlier hour
            // of the same day has only the hourly count reset.
            if (!TextUtils.equals(info.dayTime, curTS)) {
                info.dayShowCount = 0;
                info.dayTime = curTS;

                info.hourShowCount = 0;
                info.hourTime = curHour;
            } else {
                if (!TextUtils.equals(info.hourTime, curHour)) {
                    info.hourShowCount = 0;
                    info.hourTime = curHour;
                }
            }

        }

        // Loading is serialised per key through LockManager. A missing record produces an empty
        // CapInfo, and either way it is stamped with the current day and hour before caching.
        synchronized (LockManager.getInstance().getLock(adType)) {
            if (info == null) {
                info = store.queryCapInfo(adType, curTS, curHour);
                if (info == null) {
                    info = new CapInfo();
                    info.placementId = adType;
                    info.format = adsType;
                }
                info.dayTime = curTS;
                info.hourTime = curHour;
                cappingCache.put(adType, info);
            }
        }
        return info;

    }

    public final void clearStaleRecords() {
        // The current day string is computed when the task runs, so clearOldRecords receives the
        // day at execution time, not at scheduling time.
        ThreadManager.getInstance().executeDelayed(new Runnable() {
            @Override
            public final void run() {
                String curDay;
                synchronized (dayFormat) {
                    curDay = dayFormat.format(new Date(System.currentTimeMillis()));
                }
                store.clearOldRecords(curDay);
            }
        }, 0, 2);
    }

    public final int[] getCounts(int adType) {
        long now;
        now = System.currentTimeMillis();

        String curDay;
        String curHour;
        synchronized (dayFormat) {
            curDay = dayFormat.format(new Date(now));
            curHour = hourFormat.format(new Date(now));
        }

        // The returned array comes straight from the store; index 0 holds the day count and index
        // 1 the hour count.
        int[] day_Hour_Count = store.queryShowCounts(adType, curDay, curHour);

        int day_show_count = day_Hour_Count[0];
        int hour_show_count = day_Hour_Count[1];

        return day_Hour_Count;
    }
}
