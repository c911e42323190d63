/*
 * Sends click tracking through UniApi.g()'s ClickTracker, building each click's spm string from a
 * static page prefix plus two caller-supplied parts. setPagePrefix writes that shared prefix,
 * which starts empty, and uploadClick reads it at call time. A click reported before setPagePrefix
 * therefore uses the empty prefix. Each method first checks an ISurgeon hook field and, when
 * InstrumentAPI reports support, dispatches there instead of running locally.
 */
package com.taobao.trip.fliggybuy.internal;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.tracker.api.ClickTracker;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.QuadAppender;

public class TrackUtil {
    private static transient ISurgeon $surgeonFlag;
    private static String pagePrefix = "";

    /**
     * Nested class holding only its own ISurgeon field.
     */
    public static class Hotel {
        private static transient ISurgeon $surgeonFlag;
    }

    /**
     * The prefix itself can come from the hook under key 4. The builder filled by
     * QuadAppender.append with prefix, ".", spma and "." then gets spmb appended before upload.
     */
    static void uploadClick(View view, String pageName, HashMap<String, String> map, String spma, String spmb) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            ClickTracker tracker = UniApi.g();
            StringBuilder builder = new StringBuilder();
            QuadAppender.append(builder, !InstrumentAPI.support($surgeonFlag, "4") ? pagePrefix : (String) $surgeonFlag.surgeon$dispatch("4", new Object[0]), ".", spma, ".");
            tracker.uploadClickProps(view, pageName, null, builder.append(spmb).toString());
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{view, pageName, null, spma, spmb});
        }
    }

    /**
     * Replaces the single shared prefix for every later click, whatever page that click belongs
     * to.
     */
    public static void setPagePrefix(String pageName, String prefix) {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            pagePrefix = prefix;
        } else {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{pageName, prefix});
        }
    }

    /**
     * Without hook support for key 3, this method does nothing.
     */
    public static void trackExposure(String arg) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{arg});
        }
    }

    public static class Common {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Reports the back-confirmation click as page ConfirmBack with spmb buy_back_confirm,
         * passing a null view to uploadClick.
         */
        public static void trackConfirmBack(View v) {
            if (!InstrumentAPI.support($surgeonFlag, "2")) {
                TrackUtil.uploadClick(null, "ConfirmBack", null, "2018110616", "buy_back_confirm");
            } else {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{null});
            }
        }

        /**
         * Works like trackConfirmBack but reports page CancelBack with spmb buy_back_cancel.
         */
        public static void trackCancelBack(View v) {
            if (!InstrumentAPI.support($surgeonFlag, "3")) {
                TrackUtil.uploadClick(null, "CancelBack", null, "2018110616", "buy_back_cancel");
            } else {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{null});
            }
        }
    }
}
