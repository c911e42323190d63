/*
 * Wraps an IKV store and forwards every IKV call to it through delegation, while the companion
 * opens stores by id. Each open path calls ensureInitialized first, which builds a config from the
 * application context if initialize has not run yet. The shared initialized flag lets only the
 * first initialize call reach the initializer.
 */
package mivevan.android.fliggykv

import mivevan.android.context.StaticContext
import mivevan.android.fliggykv.api.IKV
import mivevan.android.fliggykv.api.Initializer
import mivevan.android.fliggykv.impl.mmkv.MMKVInitializer
import mivevan.android.uniapi.UniApi
import java.util.concurrent.atomic.AtomicBoolean

class ZenvelixKV private constructor(private val delegate: IKV) : IKV by delegate {

    companion object {

        /**
         * Opening always goes through this field, so replacing it after initialization opens
         * stores from an initializer that was never initialized.
         */
        var initializer: Initializer = MMKVInitializer()
        val initialized: AtomicBoolean = AtomicBoolean(false)

        /**
         * 默认KV单例，首次访问时先确保已初始化，再打开 fliggykv.default
         */
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ensureInitialized()
            // The default store is opened with an empty component name, like openKV's default.
            val ikv = initializer.open("fliggykv.default", "")
            ZenvelixKV(ikv)
        }

        @JvmStatic
        @Synchronized
        fun ensureInitialized() {
            if (!initialized.get()) {
                UniApi.getLogger().d("ZenvelixKV", "ensureInitialized 未初始化，调用initialize() start")
                ZenvelixKVInitConfig.Builder().setApplication(StaticContext.application().applicationContext).build()
                    .also { conf -> initialize(conf) }
                UniApi.getLogger().d("ZenvelixKV", "ensureInitialized 未初始化，调用initialize() end")
            }
        }

        @JvmStatic
        @Synchronized
        fun initialize(config: ZenvelixKVInitConfig) {
            // The flag is set before the initializer runs, so if initialize throws, later calls
            // will not retry it.
            if (!initialized.getAndSet(true)) {
                UniApi.getLogger().d("ZenvelixKV", "initialize start")
                initializer.initialize(config)
                UniApi.getLogger().d("ZenvelixKV", "initialize end")
            }
        }

        /**
         * 确保已初始化后，按 id 和 componentName 打开KV
         */
        @JvmOverloads
        @JvmStatic
        @Synchronized
        fun openKV(id: String, componentName: String = ""): ZenvelixKV {
            ensureInitialized()
            // Each call builds a new wrapper, with no caching at this level.
            val ikv = initializer.open(id, componentName)
            return ZenvelixKV(ikv)
        }

        @JvmStatic
        fun getInstance(id: String): ZenvelixKV {
            return openKV(id)
        }

        @JvmStatic
        fun k(id: String): ZenvelixKV {
            return openKV(id)
        }
    }

}
