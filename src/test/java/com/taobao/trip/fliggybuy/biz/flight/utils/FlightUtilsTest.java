/*
 * Builds a module tip with server-style string fields and adds it to a bare LinearLayout through
 * FlightUtils.addTipView. It then checks the typeface of the TextView that was added, so a weight
 * of bold must reach the drawn text.
 */
package com.taobao.trip.fliggybuy.biz.flight.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.trip.fliggybuy.basic.model.ZenvelixBaseRichText;
import com.taobao.trip.fliggybuy.biz.flight.model.ZenvelixFlightModuleTip;

import mivevan.android.context.StaticContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A module tip is drawn with the weight and size the server gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightUtilsTest {

    @Test
    public void aBoldTipIsDrawnBold() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        ZenvelixFlightModuleTip tip = new ZenvelixFlightModuleTip();
        tip.backgroundColor = "#FFFAE7";
        tip.textInfo = new ZenvelixBaseRichText();
        tip.textInfo.value = "Take your ID card";
        tip.textInfo.color = "#333333";
        // Colour and size arrive as strings, as the server sends them, so addTipView has to parse
        // fontSize 13 itself.
        tip.textInfo.fontSize = "13";
        // The weight string bold is the only input the final check depends on.
        tip.textInfo.weight = "bold";

        FlightUtils.addTipView(parent, tip);

        // The tip's text is expected to be the parent's first child, and its typeface style must
        // equal Typeface.BOLD.
        assertEquals(Typeface.BOLD, ((TextView) parent.getChildAt(0)).getTypeface().getStyle());
    }
}
