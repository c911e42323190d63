/*
 * Acts as MMKV's handler. Damaged store files are discarded, and MMKV's log lines are forwarded to
 * Android Log under one tag, at the priority matching each MMKV level.
 */
package mivevan.android.fliggykv.impl.mmkv

import android.util.Log

import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic

class MMKVLogger : MMKVHandler {
    /**
     * OnErrorDiscard drops the store's data after a failed checksum instead of trying to recover
     * it; the file-length case below does the same.
     */
    override fun onMMKVCRCCheckFail(id: String?): MMKVRecoverStrategic {
        return MMKVRecoverStrategic.OnErrorDiscard
    }

    override fun onMMKVFileLengthError(id: String?): MMKVRecoverStrategic {
        return MMKVRecoverStrategic.OnErrorDiscard
    }

    /**
     * Always true: MMKV's log lines go to mmkvLog below.
     */
    override fun wantLogRedirecting(): Boolean {
        return true
    }

    override fun mmkvLog(level: MMKVLogLevel?, file: String?, line: Int, function: String?, message: String?) {
        // Lines that come without a level or a message are dropped.
        if (level == null || message == null) {
            return
        }
        val tag = "ZenvelixKV"
        val msg = "<$file:$line::$function> $message"
        // Any level other than the four matched here, such as LevelNone, falls into the empty else
        // branch and is not logged.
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
