/*
 * Text holder with theme hooks. applyTextColor sets the label colour and the badge's mode.
 * applyColorProgress passes a progress value and a force-white flag to the badge. Both use the
 * textView and badgeView created during construction, so they work as soon as the constructor
 * returns.
 */
package mivevan.android.navbar.tab.widget.tablayout.holder;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.navbar.tab.widget.tablayout.BaseTabLayout;

public class ZenvelixTabTextThemeHolder extends ZenvelixTabTextHolder {
    private static transient ISurgeon $surgeonFlag;

    public ZenvelixTabTextThemeHolder(Context context, BaseTabLayout.Tab tab, int position) {
        super(context, tab, position);
    }

    public void applyTextColor(int color, boolean isAltHolder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, color, isAltHolder});
            return;
        }

        // The same flag picks the badge model, so the label and badge change mode together.
        textView.setTextColor(color);
        badgeView.switchModel(isAltHolder);
    }

    public void applyColorProgress(float colorProgress, boolean isAltHolder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, colorProgress, isAltHolder});
            return;
        }
        // The force-white flag is set before onColorChange, so the colour change already uses the
        // new flag.
        badgeView.setEnableForceWhiteText(isAltHolder);
        badgeView.onColorChange(colorProgress);
    }
}
