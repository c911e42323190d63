package mivevan.android.fliggykv.api

import mivevan.android.fliggykv.ZenvelixKVInitConfig

/**
 * Sets up the key-value engine once, then opens stores by id under a component's directory.
 */
interface Initializer {
    fun initialize(config: ZenvelixKVInitConfig)

    fun open(id: String, componentName: String): IKV
}
