/*
 * Static helpers for map lookups and thread dispatch: main-thread work goes through a lazily built
 * main-looper Handler, and other work through a lazily built MegaScheduler.
 */
package com.alibaba.ability

import android.os.Handler
import android.os.Looper

import com.alibaba.android.schedule.MegaScheduler

import kotlin.jvm.JvmStatic

/**
 * Mega的统一工具类
 */
object MegaUtils {

    @JvmStatic
    fun getStringOrDefault(map: Map<String, *>?, key: String, defaultValue: String?): String? {
        return map?.get(key)?.toString() ?: defaultValue
    }

    @JvmStatic
    fun runOnMainThreadDelayed(run: Runnable, delay: Long) {
        // Runs inline only on the main thread with zero delay; every other call is posted to the
        // main looper.
        if (Looper.getMainLooper().thread === Thread.currentThread() && delay == 0L) {
            run.run()
        } else {
            sHandler.postDelayed(run, delay)
        }
    }

    @JvmStatic
    fun dispatch(r: Runnable) {
        // Off the main thread the runnable runs inline; only main-thread callers are handed to the
        // scheduler.
        if (Looper.getMainLooper().thread !== Thread.currentThread()) {
            r.run()
            return
        }

        sMegaSchedule.execute(r)
    }

    // 懒初始化MegaScheduler调度任务
    private val sMegaSchedule by lazy { MegaScheduler() }

    // 懒加载Handler
    private val sHandler by lazy { Handler(Looper.getMainLooper()) }
}
