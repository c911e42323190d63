/*
 * A character span that bolds text by turning on the paint's fake-bold flag.
 */
package com.taobao.trip.crossbusiness.coupon

import android.text.TextPaint
import android.text.style.CharacterStyle

class FakeBoldSpan : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
        tp.setFakeBoldText(true)
    }
}
