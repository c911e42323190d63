/*
 * Holds the application context and optional root directory that ZenvelixKV passes to its
 * initializer.
 */
package mivevan.android.fliggykv

import android.content.Context

class ZenvelixKVInitConfig(val application: Context, val rootDir: String?) {

    data class Builder(private var application: Context? = null, private var rootDir: String? = null) {

        fun setApplication(application: Context): Builder {
            this.application = application
            return this
        }

        fun build(): ZenvelixKVInitConfig {
            // Throws NullPointerException unless an application was set.
            return ZenvelixKVInitConfig(application!!, rootDir)
        }
    }
}
