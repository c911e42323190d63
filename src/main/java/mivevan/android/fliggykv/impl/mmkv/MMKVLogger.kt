package mivevan.android.fliggykv.impl.mmkv

import android.util.Log

import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic

class MMKVLogger : MMKVHandler {
    /**
     * Returns OnErrorDiscard for every id, including null.
     */
    override fun b(id: String?): MMKVRecoverStrategic {
        return MMKVRecoverStrategic.OnErrorDiscard
    }

    override fun c(id: String?): MMKVRecoverStrategic {
        return MMKVRecoverStrategic.OnErrorDiscard
    }

    /**
     * Not an override. It is hardwired to true, so this class never turns logging off.
     */
    fun isLogEnabled(): Boolean {
        return true
    }

    /**
     * Entries with a null level or message are dropped. Any level other than the four below is
     * also dropped silently.
     */
    override fun a(level: MMKVLogLevel?, file: String?, line: Int, function: String?, message: String?) {
        if (level == null || message == null) {
            return
        }
        val tag = "ZenvelixKV"
        // The entry is prefixed with its source location, e.g. "<core.cpp:42::load> opened".
        val msg = "<$file:$line::$function> $message"
        when (level) {
            MMKVLogLevel.LevelDebug -> {
                Log.d(tag, msg)
            }

            MMKVLogLevel.LevelInfo -> {
                Log.i(tag, msg)
            }

            MMKVLogLevel.LevelWarning -> {
                Log.w(tag, msg)
            }

            MMKVLogLevel.LevelError -> {
                Log.e(tag, msg)
            }

            else -> {
            }
        }

    }

}
