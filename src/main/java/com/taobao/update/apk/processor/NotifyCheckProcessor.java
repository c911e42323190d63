/*
 * Decides whether an APK update notification may be shown, as one step of the update task
 * pipeline, and caps how often it is shown per version per day. A cancelled task stops the
 * pipeline with code -53, and the step passes through untouched when notification is turned off or
 * already done. Otherwise the nested storage reads today's count for the version from the
 * "notification_record" preferences and either bumps it or stops the pipeline with code -52 and
 * sets skipNotify.
 */
package com.taobao.update.apk.processor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.apk.MainUpdateData;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.TaskContext;
import com.taobao.update.framework.UpdateRuntime;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.util.DateFormatter;
import app.util.StringPair;

public class NotifyCheckProcessor implements Processor {
    @Override
    public void process(TaskContext context) {
        ApkUpdateContext apkContext = (ApkUpdateContext) context;

        if (apkContext.isCancelled()) {
            apkContext.proceed = false;
            apkContext.resultCode = -53;
            return;
        }

        if (!apkContext.notifyEnabled) {
            return;
        }

        if(apkContext.isAlreadyNotified()){
            return;
        }

        MainUpdateData updateData = apkContext.updateData;
        // A missing record or an empty version reads as -1, which is below any positive
        // remindCount, so the first check of a day passes.
        int recordCount = NotificationRecordStorage.getRecordCount(updateData.version);
        int maxCount = updateData.remindCount;
        // With remindCount 3 the stored count goes 1, 2, 3 over three passes; on the fourth, 3 is
        // not below 3, so the notification is skipped. A remindCount of zero or less lands in the
        // else branch on every pass.
        if (maxCount > 0 && recordCount < maxCount) {
            NotificationRecordStorage.incrementRecord(updateData.version, maxCount);
        } else {
            apkContext.proceed = false;
            apkContext.resultCode = -52;
            apkContext.skipNotify = true;
        }

    }

    public static class NotificationRecordStorage {
        public static int getRecordCount(String version) {
            if (TextUtils.isEmpty(version)) {
                return -1;
            }
            SharedPreferences sharedPreferences = UpdateRuntime.getContext().getSharedPreferences("notification_record", Context.MODE_PRIVATE);
            return sharedPreferences.getInt(buildRecordKey(version), -1);
        }

        /**
         * The key joins the version with today's date as yyyy-MM-dd, so the count starts over when
         * the day changes.
         */
        private static String buildRecordKey(String version) {
            if (TextUtils.isEmpty(version)) {
                return "";
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String nowDateStr = DateFormatter.formatNow(simpleDateFormat);
            return StringPair.concatPair(version, nowDateStr);
        }

        public static void incrementRecord(String version, int maxCount) {
            if (TextUtils.isEmpty(version) || maxCount <= 0) {
                return;
            }
            // Records are keyed by version and day; starting a new record clears older ones.
            int existedCount = getRecordCount(version);

            SharedPreferences sharedPreferences = UpdateRuntime.getContext().getSharedPreferences("notification_record", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String key = buildRecordKey(version);
            // A value of -1 means no record yet; the clear empties the whole preferences file, not
            // just this version's entries.
            if (existedCount <= 0) {
                editor.clear();
                editor.putInt(key, 1);
            } else if (existedCount < maxCount) {
                editor.putInt(key, existedCount + 1);
            }
            // When the count has already reached maxCount the edit holds no changes, and commit
            // writes synchronously.
            editor.commit();
        }
    }
}
