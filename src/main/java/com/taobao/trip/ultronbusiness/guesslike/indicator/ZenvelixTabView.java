/*
 * Builds one tab cell from a JSON entry and switches its look between selected and unselected.
 * initStyle must run before setData, because setData sizes a newly created label from the stored
 * config, and the cell's own size and the sub label's offset also come from it. setData reuses its
 * label and image views across calls and blanks whichever one the new entry does not use.
 * ZenvelixIndicatorLayout2 then calls setSelected or setUnSelected, which recolor and resize the
 * label and sub label using the config sizes and the sub label colors chosen by setData.
 */
package com.taobao.trip.ultronbusiness.guesslike.indicator;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.fliggydinamicx.utils.ExposureUtils;
import com.taobao.trip.home.dinamicx.utils.HomeColorUtils;

/**
 * One tab: either a text label or an image, plus a one-line sub label. Sub label colors can be set
 * per tab, but label colors always come from ZenvelixIndicatorConstant2.
 */
public class ZenvelixTabView extends FrameLayout {
    /**
     * When InstrumentAPI.support reports a key for this flag, the guarded step passes its
     * arguments to surgeon$dispatch instead of running the code after it.
     */
    private static transient ISurgeon $surgeonFlag;
    private TextView labelView;
    private TextView subLabelView;
    private ZenvelixImageView imageView;
    private ZenvelixTabViewStyleConfig styleConfig;
    /**
     * Sub label colors applied by setSelected and setUnSelected; they carry over from one setData
     * call to the next.
     */
    private int selectedColor = ZenvelixIndicatorConstant2.SELECTED_COLOR;
    private int unselectedColor = ZenvelixIndicatorConstant2.UNSELECTED_SUB_LABEL_COLOR;

    public ZenvelixTabView(@NonNull Context context) {
        this(context,  null);
    }

    public ZenvelixTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }

        // The sub label is created here but added to the cell only once setData reaches its end.
        subLabelView = new TextView(context);
        subLabelView.setGravity(Gravity.CENTER);
        subLabelView.setMaxLines(1);
        subLabelView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void initStyle(ZenvelixTabViewStyleConfig config) {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, config});
            return;
        }

        styleConfig = config;
        // The cell takes one tab's size from the shared config.
        setLayoutParams(new LayoutParams(config.tabWidth, config.tabHeight));
        LayoutParams lp = new LayoutParams(-1, config.subLabelHeight);
        // Label and sub label overlap: the label runs from 9 to 69 rpx and the sub label starts at
        // 59 rpx, so they share 10 rpx.
        lp.setMargins(0, config.subLabelTopMargin, 0, 0);
        subLabelView.setLayoutParams(lp);
    }

    public void setData(JSONObject data) {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, data});
            return;
        }

        // A null entry leaves the cell unchanged and reports no exposure.
        if(data == null) {
            return;
        }
        String spm = data.getString("spm");
        JSONObject args = data.getJSONObject("trackArgs");

        String text0 = data.getString("label");
        String text1 = data.getString("subLabel");
        if(text1 == null) {
            text1 = "";
        }
        String url = data.getString("labelPic");
        boolean textmode = true;
        // labelPic takes priority over label; with neither one, setData returns before colors,
        // views or exposure change.
        if(!TextUtils.isEmpty(url)) {
            textmode = false;
        } else {
            // In text mode url holds the label text, which setText uses below.
            url = text0;
            if(TextUtils.isEmpty(text0)) {
                return;
            }
        }

        // When parseColor returns null, the current color is kept; it starts from the
        // ZenvelixIndicatorConstant2 defaults.
        Integer color0 = HomeColorUtils.parseColor(data.getString("subLabelColor"), unselectedColor);
        if(color0 != null) {
            unselectedColor = color0;
        }

        Integer color = HomeColorUtils.parseColor(data.getString("subLabelSelectedColor"), selectedColor);
        if(color != null) {
            selectedColor = color;
        }
        if(textmode) {
           if(InstrumentAPI.support($surgeonFlag, "4")) {
               $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
           } else {
               // The label is created only on the first text entry, and its size comes from
               // styleConfig, so initStyle must have run first.
               if (labelView == null) {
                   //文本
                   labelView = new TextView(getContext());
                   labelView.setMaxLines(1);
                   labelView.setEllipsize(TextUtils.TruncateAt.END);
                   labelView.setGravity(Gravity.CENTER);
                   LayoutParams lp = new LayoutParams(-1, styleConfig.labelHeight);
                   lp.setMargins(0, styleConfig.labelTopMargin, 0, 0);
                   addView(labelView, lp);
               }
           }
            labelView.setText(url);

            // Clearing the unused image keeps a cell switched from image to text from showing
            // both.
            if(imageView != null) {
                imageView.setImageUrl(null);
            }
        } else {
           if(InstrumentAPI.support($surgeonFlag, "5")) {
               $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
           } else {
               if(imageView == null) {
                   imageView = new ZenvelixImageView(getContext());
                   imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                   addView(imageView, new LayoutParams(-1, -1));
               }
           }
            imageView.setImageUrl(url);

            if(labelView != null) {
                // Clearing the label text keeps a cell switched from text to image from showing
                // both.
                labelView.setText("");
            }
        }

        subLabelView.setText(text1);
        // The getParent check makes sure the sub label is added only once across repeated setData
        // calls.
        if (subLabelView.getParent() == null) {
            addView(subLabelView);
        }
        // Exposure is reported on every setData that gets this far, including repeats for the same
        // entry.
        ExposureUtils.reportExposure(spm, this, args);
    }

    public void setSelected() {
        if(InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }

        if(labelView != null) {
            // Label colors come from ZenvelixIndicatorConstant2 rather than the entry; the
            // selected label is bold and uses the larger selected size.
            labelView.setTextColor(ZenvelixIndicatorConstant2.SELECTED_COLOR);
            labelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, styleConfig.selectedLabelTextSize);
        }
        if(subLabelView != null) {
            subLabelView.setTextColor(selectedColor);
            // The sub label keeps one size in both states, so only its color changes.
            subLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, styleConfig.subLabelTextSize);
        }
    }

    public void setUnSelected() {
        if(InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }

        if(labelView != null) {
            labelView.setTextColor(ZenvelixIndicatorConstant2.UNSELECTED_LABEL_COLOR);
            labelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // The label returns to normal weight and the smaller unselected size.
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, styleConfig.labelTextSize);
        }
        if(subLabelView != null) {
            subLabelView.setTextColor(unselectedColor);
            subLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, styleConfig.subLabelTextSize);
        }
    }
}
