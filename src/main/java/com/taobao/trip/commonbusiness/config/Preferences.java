/*
 * Stores one string under a single key in a private SharedPreferences file, through a lazily
 * created singleton that writes with PreferenceWriter and reads back with a default of "0". The
 * nested EditorCompat classes apply an editor's changes. Unless patched, EditorCompat hands off to
 * EditorHelperApi9Impl, which calls apply() and falls back to a blocking commit(). Every method
 * first checks its own patch index and runs the dispatched code instead when it is supported.
 */
package com.taobao.trip.commonbusiness.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.PreferenceWriter;

public class Preferences {
    private static transient ISurgeon $surgeonFlag;
    private static final String COMMONBUSINESS_TRAIN_CLIENT_VERSION = "commonbusiness_train_client_version";
    private static final String COMMONBUSINESS_TRAIN_CLIENT_VERSION_NUM = "commonbusiness_train_client_version_num";
    private static Preferences mInstance;
    /**
     * Opened from the context passed on the first getPreferences call and kept for the life of the
     * singleton.
     */
    private SharedPreferences mPref;

    private Preferences(Context context) {
        this.mPref = context.getSharedPreferences("commonbusiness_train_client_version", Context.MODE_PRIVATE);
    }

    /**
     * Only the first context counts. Later calls return the cached instance and ignore their
     * argument.
     */
    public static Preferences getPreferences(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Preferences) surgeon.surgeon$dispatch("1", new Object[]{context});
        }
        if (mInstance == null) {
            mInstance = new Preferences(context);
        }
        return mInstance;
    }

    public void saveTrainClientVersion(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, str});
        } else {
            // Stored under the same key that getTrainClientVersion reads, so a save is visible to
            // the next read.
            PreferenceWriter.putStringSync(this.mPref, COMMONBUSINESS_TRAIN_CLIENT_VERSION_NUM, str);
        }
    }

    public String getTrainClientVersion() {
        ISurgeon surgeon = $surgeonFlag;
        // Returns "0" until a version has been saved.
        return InstrumentAPI.support(surgeon, "3") ? (String) surgeon.surgeon$dispatch("3", new Object[]{this}) : this.mPref.getString(COMMONBUSINESS_TRAIN_CLIENT_VERSION_NUM, "0");
    }

    /**
     * Stateless static entry point that EditorHelperApi9Impl delegates to.
     */
    public static class EditorCompatGingerbread {
        private static transient ISurgeon $surgeonFlag;

        @TargetApi(9)
        public static void apply(@NonNull SharedPreferences.Editor editor) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{editor});
                return;
            }
            // Falls back to a synchronous commit where apply() is not implemented
            try {
                editor.apply();
            } catch (AbstractMethodError e) {
                editor.commit();
            }
        }
    }

    public static class EditorCompat {
        private static transient ISurgeon $surgeonFlag;
        private static EditorCompat sInstance;
        /**
         * Fixed to the API 9 helper when constructed, so apply always routes through
         * EditorCompatGingerbread unless patched.
         */
        private final Helper mHelper = new EditorHelperApi9Impl();

        private EditorCompat() {}

        /**
         * Lazily creates one shared instance on the first call and returns it on every later call.
         */
        public static EditorCompat getInstance() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (EditorCompat) surgeon.surgeon$dispatch("1", new Object[0]);
            }
            if (sInstance == null) {
                sInstance = new EditorCompat();
            }
            return sInstance;
        }

        public void apply(@NonNull SharedPreferences.Editor editor) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, editor});
                return;
            }
            mHelper.apply(editor);
        }

        public static class EditorHelperApi9Impl implements Helper {
            private static transient ISurgeon $surgeonFlag;

            /**
             * The private constructor is reachable from EditorCompat's field initializer because
             * both are nested in the same top-level class.
             */
            private EditorHelperApi9Impl() {}

            @Override
            public void apply(@NonNull SharedPreferences.Editor editor) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, editor});
                    return;
                }
                EditorCompatGingerbread.apply(editor);
            }
        }

        public static class EditorHelperBaseImpl implements Helper {
            private static transient ISurgeon $surgeonFlag;

            private EditorHelperBaseImpl() {}

            @Override
            public void apply(@NonNull SharedPreferences.Editor editor) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, editor});
                    return;
                }
                editor.commit();
            }
        }

        /**
         * One-method contract that EditorCompat's helper field is typed against.
         */
        private interface Helper {
            void apply(@NonNull SharedPreferences.Editor editor);
        }
    }
}
