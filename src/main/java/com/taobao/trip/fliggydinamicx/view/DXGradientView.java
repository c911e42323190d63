/*
 * Paints its background as a linear gradient described by a comma-separated string; each setData
 * call builds a new GradientDrawable and replaces the background. The view adds no drawing of its
 * own beyond that background.
 */
package com.taobao.trip.fliggydinamicx.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class DXGradientView extends View {
    private static transient ISurgeon $surgeonFlag;

    public DXGradientView(Context context) {
        this(context, null);
    }

    public DXGradientView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DXGradientView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Expects "direction,color[;alpha],color[;alpha],...", e.g. "toRight,#FF0000;0.5,#0000FF".
     */
    public void setData(String spec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, spec});
        } else if (!TextUtils.isEmpty(spec)) {
            String[] split = spec.split(",");
            GradientDrawable gradientDrawable = new GradientDrawable();
            int length = split.length;
            // String.split drops trailing empty pieces, so a spec of only commas gives length 0,
            // and a drawable with no colours or orientation set is still applied.
            if (length > 0) {
                String direction = split[0];
                // An unrecognised direction leaves the GradientDrawable's default top-to-bottom
                // orientation.
                if ("toLeft".equals(direction)) {
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                } else if ("toTop".equals(direction)) {
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                } else if ("toRight".equals(direction)) {
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                } else if ("toBottom".equals(direction)) {
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                } else if ("TRtoBL".equals(direction)) {
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
                } else if ("BRtoTL".equals(direction)) {
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.BR_TL);
                } else if ("BLtoTR".equals(direction)) {
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
                } else if ("TLtoBR".equals(direction)) {
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                }
                // There is one slot per colour entry; any entry that is empty or fails to parse
                // keeps the default 0, which is transparent.
                int[] iArr = new int[(length - 1)];
                for (int i = 1; i < split.length; i++) {
                    String[] split2 = split[i].split(";");
                    String color = null;
                    if (split2.length > 0) {
                        color = split2[0];
                    }
                    try {
                        // The alpha is applied only to seven-character colours such as #FF0000;
                        // other colour forms ignore the fraction.
                        if (split2.length > 1 && color.length() == 7) {
                            // Turn "#RRGGBB" plus an alpha fraction into "#AARRGGBB"
                            String alphaHex = Integer.toHexString((int) (255.0f * Float.valueOf(split2[1]).floatValue()));
                            if (alphaHex.length() < 2) {
                                alphaHex = "0" + alphaHex;
                            }
                            color = "#" + alphaHex + color.substring(1);
                        }
                        if (!TextUtils.isEmpty(color)) {
                            iArr[i - 1] = Color.parseColor(color);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                gradientDrawable.setColors(iArr);
            }
            setBackgroundDrawable(gradientDrawable);
        }
    }
}
