/*
 * Sets up MMKV once under a root directory, then opens named stores, each wrapped as an IKV.
 * initialize must run before open, since open reads the lateinit rootDir and would otherwise
 * throw.
 */
package mivevan.android.fliggykv.impl.mmkv

import android.content.Context

import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

import mivevan.android.fliggykv.ZenvelixKVInitConfig
import mivevan.android.fliggykv.api.IKV
import mivevan.android.fliggykv.api.Initializer

import java.io.File

class MMKVInitializer : Initializer {

    private lateinit var rootDir: String
    private lateinit var context: Context


    override fun initialize(config: ZenvelixKVInitConfig) {
        // Falls back to "<filesDir>/fliggykv" when no root directory is configured
        rootDir = config.rootDir ?: File(config.application.filesDir.absolutePath, "fliggykv").absolutePath
        context = config.application
        MMKV.initialize(config.application, rootDir, null, MMKVLogLevel.LevelInfo, MMKVLogger())
    }

    /**
     * Each component gets its own subdirectory of rootDir; for example, rootDir ".../fliggykv" and
     * componentName "cache" give ".../fliggykv/cache".
     */
    override fun open(id: String, componentName: String): IKV {
        val mmkv = MMKV.mmkvWithID(id, File(rootDir, componentName).absolutePath)
        return ZenvelixMMKV(mmkv)
    }
}
