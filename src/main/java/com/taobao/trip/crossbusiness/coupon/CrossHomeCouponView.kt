/*
 * A FrameLayout that fetches coupon data over an MTop request sent through FusionBus and shows
 * each coupon as an item in a ViewFlipper, with `${...}` segments of the title drawn colored and
 * bold. A caller starts loading with one of the `setRequestUrl` variants. Both request paths end
 * in `updateData`, which gets null on failure and so clears the items. The view starts GONE and is
 * made VISIBLE once at least one item is built. An empty result clears the items but does not hide
 * it again. With two or more items it rotates them every 3 seconds.
 */
package com.taobao.trip.crossbusiness.coupon

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ViewFlipper
import com.coorchice.library.SuperTextView
import com.zenvelix.fast.R
import com.taobao.android.nav.Nav
import com.taobao.android.nav.NavUri
import com.taobao.trip.commonui.util.UIUtils
import com.taobao.trip.crossbusiness.coupon.data.CouponType
import com.taobao.trip.crossbusiness.coupon.data.CrossHomeCouponData
import com.taobao.trip.crossbusiness.coupon.data.CrossHomeCouponItemData
import com.taobao.trip.crossbusiness.coupon.net.CrossCouponNet
import com.taobao.trip.crossbusiness.coupon.spm.HomeCouponSpm
import com.taobao.trip.crossbusiness.coupon.spm.SpmUtil
import mivevan.android.context.StaticContext
import mivevan.android.fusion.FusionBus
import mivevan.android.fusion.FusionCallBack
import mivevan.android.fusion.FusionMessage
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage

class CrossHomeCouponView : FrameLayout {
    /**
     * Lazy, so nothing is inflated until the first `updateData` (or edit-mode preview) reads
     * `viewFlipper`. The layout is attached to this FrameLayout.
     */
    private val view: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.layout_cross_home_coupon_view, this, true)
    }
    private val viewFlipper: ViewFlipper by lazy {
        view.findViewById<ViewFlipper>(R.id.vf_container)!!
    }

    /**
     * Read by `trackCoupon` each time it runs, so a later `setSpmC` also changes the value used by
     * clicks on items that already exist.
     */
    private var spmC = "coupon_bar"

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs for every constructor, so the bar stays hidden until data produces at least one item.
     */
    init {
        visibility = View.GONE
        if (isInEditMode) {
            showMockData()
        }
    }

    private fun showMockData() {
        visibility = View.VISIBLE
        // Only the title and the fourth argument are set, so the preview item has no icon and no
        // jump URL, and therefore no click handling.
        val crossHomeCouponItemData = CrossHomeCouponItemData(null, "我是测试数据", null, "1")
        updateData(CrossHomeCouponData(listOf(crossHomeCouponItemData)))
    }

    /**
     * 设置coupon接口
     * @param url
     */
    fun setRequestUrl(url: String) {
        requestCoupons(url, emptyMap<String, Any>())
    }

    /**
     * 设置coupon接口和参数，参数一体时传入bizType（bizType,subBizType）
     * @param url
     * @param params
     */
    fun setRequestUrl(url: String, params: Map<String, Any> = HashMap()) {
        // Only the "bizType" and "subBizType" keys are read. For example, "bizType" mapped to
        // either "12" or 12 sets `bizType` to 12. A value that is not an integer leaves the
        // request field untouched.
        requestCoupons(url, params)
    }

    /**
     * @param url
     * @param bizTypes 已组装好的bussinessTypes参数
     */
    fun setRequestUrlWithParams(url: String, bizTypes: String) {
        // Sends the already-assembled `bussinessTypes` string instead of the integer
        // `bizType`/`subBizType` fields, and handles the response the same way as
        // `requestCoupons`.
        val request = CrossCouponNet.Request()
        request.API_NAME = url
        request.bussinessTypes = bizTypes
        val requestMessage = MTopNetTaskMessage(request, CrossCouponNet.Response::class.java)
        // A response of the wrong type casts to null, and so does a missing `data` field. Either
        // way `updateData` gets null and clears the bar. An exception thrown inside `updateData`
        // is caught and also ends in a clear.
        requestMessage.setFusionCallBack(object : FusionCallBack() {
            override fun onFinish(msg: FusionMessage) {
                super.onFinish(msg)
                try {
                    val response = msg.getResponseData() as? CrossCouponNet.Response
                    val coupons = response?.data
                    updateData(coupons)
                } catch (e: Exception) {
                    e.printStackTrace()
                    updateData(null)
                }
            }

            override fun onFailed(message: FusionMessage?) {
                super.onFailed(message)
                updateData(null)
            }
        })
        FusionBus.getInstance(StaticContext.context()).sendMessage(requestMessage)
    }

    /**
     * Changes only the tracking value passed to `SpmUtil`. It does not trigger a reload.
     */
    fun setSpmC(spmC: String) {
        this.spmC = spmC
    }

    private fun requestCoupons(requestUrl: String, params: Map<String, Any>) {
        val request = CrossCouponNet.Request()
        request.API_NAME = requestUrl
        // For example, params {"bizType" to "7"} sets `request.bizType` to 7. {"bizType" to "abc"}
        // leaves it at its default.
        params["bizType"]?.let {
            val bizType = it.toString()
            bizType.toIntOrNull()?.let {
                request.bizType = it
            }
        }
        params["subBizType"]?.let {
            val subBizType = it.toString()
            subBizType.toIntOrNull()?.let {
                request.subBizType = it
            }
        }
        val requestMessage = MTopNetTaskMessage(request, CrossCouponNet.Response::class.java)
        requestMessage.setFusionCallBack(object : FusionCallBack() {
            override fun onFinish(msg: FusionMessage) {
                super.onFinish(msg)
                try {
                    val response = msg.getResponseData() as? CrossCouponNet.Response
                    val coupons = response?.data
                    updateData(coupons)
                } catch (e: Exception) {
                    e.printStackTrace()
                    updateData(null)
                }
            }

            override fun onFailed(message: FusionMessage?) {
                super.onFailed(message)
                updateData(null)
            }
        })
        FusionBus.getInstance(StaticContext.context()).sendMessage(requestMessage)
    }

    /**
     * Maps `RedNum`, `OverDue` and `RedBag` to their SPM keys and sends an exposure, or a click
     * when `isClick` is true. A null type or any other type tracks nothing.
     */
    private fun trackCoupon(view: View, couponType: CouponType?, isClick: Boolean = false) {
        couponType?.let {
            when (it) {
                CouponType.RedNum -> {
                    if (isClick) {
                        SpmUtil.trackClick(view, HomeCouponSpm.Home_Coupon_Bar_Red_Num, spmC)
                    } else {
                        SpmUtil.trackExposure(view, HomeCouponSpm.Home_Coupon_Bar_Red_Num, spmC)
                    }
                }
                CouponType.OverDue -> {
                    if (isClick) {
                        SpmUtil.trackClick(view, HomeCouponSpm.Home_Coupon_Bar_Overdue, spmC)
                    } else {
                        SpmUtil.trackExposure(view, HomeCouponSpm.Home_Coupon_Bar_Overdue, spmC)
                    }
                }
                CouponType.RedBag -> {
                    if (isClick) {
                        SpmUtil.trackClick(view, HomeCouponSpm.Home_Coupon_Bar_RedBag, spmC)
                    } else {
                        SpmUtil.trackExposure(view, HomeCouponSpm.Home_Coupon_Bar_RedBag, spmC)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Rebuilds all items from scratch on every call. Null data, a null list or only null entries
     * leave the flipper empty.
     */
    private fun updateData(couponData: CrossHomeCouponData?) {
        viewFlipper.removeAllViews()
        couponData?.coupons?.let { coupons ->
            for (coupon in coupons) {
                // Null entries in the list are skipped and produce no item.
                coupon?.also { coupon ->
                    val couponItemView = LayoutInflater.from(context).inflate(R.layout.layout_cross_home_coupon_item_view, viewFlipper, false)
                    val superTextView = couponItemView.findViewById<SuperTextView>(R.id.stv_item)!!
                    superTextView.setUrlImage(coupon.couponIcon, false)
                    val couponTitle = coupon.couponTitle

                    // Parts written as ${...} in the title are shown highlighted and bold
                    val couponTitleSpan = SpannableStringBuilder().also { ssb ->
                        couponTitle?.also { title ->
                            title.replace("", "")

                            var startIndex = 0
                            // The regex needs at least one character between the braces. For
                            // example, "${}" alone does not match and stays as plain text.
                            val pattern = "\\$\\{.[^}]*\\}"
                            val regex = Regex(pattern)
                            val matches = regex.findAll(title)
                            for (m in matches) {
                                // Copies any plain text between the previous match and this one.
                                if (startIndex < m.range.first) {
                                    ssb.append(title.substring(startIndex, m.range.first))
                                }
                                // `pos` is taken before the append so both spans cover only the
                                // inserted inner text.
                                val pos = ssb.length
                                // Removes the leading "${" and the closing "}". For example, in
                                // "Save ${20} now" the match runs over indices 5..9, so this takes
                                // substring(7, 9) = "20". The result is "Save 20 now" with "20"
                                // highlighted.
                                val substring = title.substring(m.range.first + 2, m.range.last)
                                ssb.append(substring)
                                ssb.setSpan(ForegroundColorSpan(Color.parseColor("#FF401A")), pos, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                ssb.setSpan(FakeBoldSpan(), pos, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                // Moves past the closing brace. In the example above, startIndex
                                // becomes 10.
                                startIndex = m.range.last + 1
                            }
                            // Appends the tail, or the whole title when there are no matches. A
                            // null title gives empty text.
                            ssb.append(title.substring(startIndex, title.length))
                        }
                    }
                    superTextView.text = couponTitleSpan
                    viewFlipper.addView(couponItemView)
                    // This `return` leaves `updateData` itself, not just the lambda. In edit mode
                    // this skips the visibility and flipping steps, which is why `showMockData`
                    // sets VISIBLE itself.
                    if (isInEditMode) {
                        return
                    }
                    // The exposure is tracked once per item when it is built, not each time the
                    // flipper shows it.
                    trackCoupon(couponItemView, coupon.getCouponTypeEnum())
                    coupon.couponJumpUrl?.also { couponJumpUrl ->
                        if (couponJumpUrl.isNotEmpty()) {
                            // Enabled only for items with a non-empty jump URL. Items without one
                            // get no click listener.
                            superTextView.setShowState2(true)
                            // Posted so the text has been laid out and `layout` is available. If
                            // the first line is ellipsized, the right padding shrinks to 3dp;
                            // otherwise it is 11dp. The left padding is 19dp either way.
                            superTextView.post(object : Runnable {
                                override fun run() {
                                    superTextView.layout?.also { l ->
                                        if (l.getEllipsisCount(0) > 0) {
                                            superTextView.setPadding(UIUtils.dip2px(context, 19f), 0, UIUtils.dip2px(context, 3f), 0)
                                            return
                                        }
                                    }
                                    superTextView.setPadding(UIUtils.dip2px(context, 19f), 0, UIUtils.dip2px(context, 11f), 0)
                                }
                            })

                            couponItemView.setOnClickListener { view ->
                                trackCoupon(view, coupon.getCouponTypeEnum(), true)
                                val params = Bundle()
                                params.putString("url", coupon.couponJumpUrl)
                                Nav.from(context).withExtras(params).toUri(NavUri.scheme("page").host("act_webview"))
                            }
                        }
                    }
                }
            }
        }

        // Visibility is only ever raised here. A later empty result does not set it back to GONE.
        if (viewFlipper.childCount > 0) {
            visibility = View.VISIBLE
        }
        // A single item is shown statically. Two or more rotate with the in/out animations every
        // 3000 ms.
        if (viewFlipper.childCount > 1) {
            val animIn = AnimationUtils.loadAnimation(context, R.anim.cross_coupon_in)
            val animOut = AnimationUtils.loadAnimation(context, R.anim.cross_coupon_out)
            viewFlipper.inAnimation = animIn
            viewFlipper.outAnimation = animOut
            viewFlipper.flipInterval = 3000
            viewFlipper.startFlipping()
        }
    }
}
