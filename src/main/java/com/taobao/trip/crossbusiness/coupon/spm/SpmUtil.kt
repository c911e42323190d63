/*
 * Builds SPM tracking strings for click and exposure events and sends them through TripUserTrack.
 * Both tracking methods call buildSpm with the view's context. buildSpm takes the page SPM from a
 * visible fragment or from the page itself, then joins that SPM's first two segments with spmC and
 * the last segment of the given Spm.
 */
package com.taobao.trip.crossbusiness.coupon.spm

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.taobao.trip.common.api.TripUserTrack
import com.taobao.trip.common.app.tabaspage.ITabAsPageTrackImpl
import com.taobao.trip.common.app.track.TrackParams
import com.taobao.trip.crossbusiness.main.utils.spm.Spm

object SpmUtil {
    fun trackExposure(view: View, spm: Spm, spmC: String) {
        TripUserTrack.getInstance().trackExposure(buildSpm(spm, view.context, spmC), view, null)
    }

    fun trackClick(view: View, spm: Spm, spmC: String) {
        TripUserTrack.getInstance().uploadClickProps(view, spm.name, null, buildSpm(spm, view.context, spmC))
    }

    fun buildSpm(spm: Spm, page: Any, spmC: String):String {
        // For a FragmentActivity that is not finishing, the first visible fragment is used if it
        // implements one of the tracking types; otherwise the activity itself is used.
        var originSpmCnt = run {
            if (page is FragmentActivity) {
                //有可能拿到是包含了fragment的activity
                // 这里是要拿到之前fragment封装在activity的spm，所以去拿所有fragment，拿出其中一个可以看得见页面上在使用的
                (page.takeIf { !it.isFinishing }
                    ?.let { it.supportFragmentManager.fragments.find { (it as Fragment).isVisible } }
                    ?.takeIf { it is TrackParams || it is ITabAsPageTrackImpl || it is mivevan.android.tracker.page.TrackParams }
                    ?: page)
            } else {
                page
            }
        }.let {
            // A page that matches none of these types, or has no SPM value, yields an empty
            // string, which then fails the four-segment check below.
            when (it) {
                is TrackParams -> {
                    it.pageSpmCnt ?: ""
                }
                is ITabAsPageTrackImpl -> {
                    it.spmCnt ?: ""
                }
                is mivevan.android.tracker.page.TrackParams -> {
                    it.pageSpmCnt ?: ""
                }
                else -> {
                    ""
                }
            }
        }
        //用页面spm的前两段，加上spmC和spm的最后一段，拼成新的spm
        val components = originSpmCnt.split("\\.".toRegex()).toTypedArray()
        val spmComponents = spm.spm.split("\\.".toRegex()).toTypedArray()
        // Example: page SPM a.b.c.d, spm.spm w.x.y.z and spmC m give a.b.m.z. If either string
        // does not have exactly four segments, spm.spm is returned unchanged.
        if (components.size == 4 && spmComponents.size == 4) {
            originSpmCnt = java.lang.StringBuilder().append(components[0]).append(".").append(components[1]).append(".").append(spmC).append(".")
                .append(spmComponents[3]).toString()
        } else {
            originSpmCnt = spm.spm
        }
        return originSpmCnt
    }
}
