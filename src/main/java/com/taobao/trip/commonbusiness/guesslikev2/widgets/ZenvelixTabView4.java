/*
 * Renders one tab as a FrameLayout and follows the same flow as the simpler tab view: initStyle
 * stores the size config before setData, setData chooses a text or picture title, adds an optional
 * tag and the subtitle, and then reports exposure. It differs in three ways. It reads the long
 * label keys, it draws the title picture at config.bgImageWidth centred rather than full size, and
 * it adds a one-pixel divider on the right edge for tabs that the caller marks as not last.
 * setSelected and setUnSelected restyle existing text views with the ZenvelixIndicatorConstant4
 * colours.
 */
package com.taobao.trip.commonbusiness.guesslikev2.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.fliggydinamicx.utils.ExposureUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 自定义 TabView
 */
public class ZenvelixTabView4 extends FrameLayout {

    /**
     * When InstrumentAPI.support accepts a method's key, surgeon$dispatch replaces that method's
     * body.
     */
    private static transient ISurgeon $surgeonFlag;
    private TextView title;// 标题
    private TextView subTitle;// 副标题
    private TUrlImageView image;// 标题文本图
    private TUrlImageView tagImage;// 角标图
    private ZenvelixTabViewStyleConfig config;
    private boolean isMovingBg;
    private boolean isMovingTag;
    /**
     * The defaults come from ZenvelixIndicatorConstant4. They are overwritten only by colours that
     * parse successfully, so a value from one setData call persists into later calls that lack it.
     */
    private int subTitleSelectedColor = ZenvelixIndicatorConstant4.ICT_TEXT_COLOR_SELECTED;
    private int subTitleColor = ZenvelixIndicatorConstant4.ICT_SUB_TEXT_COLOR;
    /**
     * The divider gets its colour once in the constructor and is attached by setData only while
     * isLast is false.
     */
    private View rightGapLine;


    public ZenvelixTabView4(@NonNull Context context) {
        this(context, null);
    }

    public ZenvelixTabView4(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixTabView4(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // The subtitle and divider are created up front but stay detached until setData. The
        // subtitle's layout params are set later by initStyle.
        subTitle = new TextView(context);
        // 副标题
        subTitle.setGravity(Gravity.CENTER);
        subTitle.setMaxLines(1);
        subTitle.setEllipsize(TextUtils.TruncateAt.END);

        rightGapLine = new View(context);
        rightGapLine.setBackgroundColor(ZenvelixIndicatorConstant4.ICT_GAP_COLOR);

    }

    /**
     * 首次初始化
     */
    public void initStyle(ZenvelixTabViewStyleConfig config) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, config});
            return;
        }
        // config must be set before setData or the selection methods run, since they read its
        // heights, margins, widths and text sizes.
        this.config = config;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                config.width, config.height);
        setLayoutParams(layoutParams);
        // 副标题属性设置
        FrameLayout.LayoutParams subTitleLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, config.subtitleHeight);
        // Only the top margin is set, so the subtitle's vertical position is
        // config.subTitleMarginTop from the top edge.
        subTitleLayoutParams.setMargins(0, config.subTitleMarginTop, 0, 0);
        subTitle.setLayoutParams(subTitleLayoutParams);
    }

    /**
     * 数据更新
     */
    public void setData(final JSONObject data, boolean isLast) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, data, isLast});
            return;
        }
        // Null data returns at once and leaves every child view unchanged.
        if (data == null) {
            return;
        }

        String spm = data.getString("spm");
        JSONObject trackArgs = data.getJSONObject("trackArgs");

        // Text and picture come from longLabel, longSubLabel, titlePic and dTitlePic. The tag and
        // colour keys are the same as in the other tab view.
        String label = data.getString("longLabel");
        String subLabel = data.getString("longSubLabel");
        if (subLabel == null) {
            subLabel = "";
        }
        String labelPic = data.getString("titlePic");
        String dLabelPic = data.getString("dTitlePic");
        String tagPic = data.getString("tagPic");
        String dTagPic = data.getString("dTagPic");

        // A non-empty animated URL replaces the static one and marks isMovingBg. For example,
        // titlePic "x" with dTitlePic "y" loads "y" with skip-auto-size on.
        if (!TextUtils.isEmpty(dLabelPic)) {
            isMovingBg = true;
            labelPic = dLabelPic;
        } else {
            isMovingBg = false;
        }

        if (!TextUtils.isEmpty(dTagPic)) {
            isMovingTag = true;
            tagPic = dTagPic;
        } else {
            isMovingTag = false;
        }

        // If there is neither a picture nor a label, the method returns here. Colours, tag,
        // subtitle, divider and exposure all keep their previous state.
        boolean hasTitlePic = false;
        if (!TextUtils.isEmpty(labelPic)) {
            hasTitlePic = true;
        } else if (!TextUtils.isEmpty(label)) {
            hasTitlePic = false;
        } else {
            // 位图与文字都无内容展示
            return;
        }

        // 副标题-ICT_SUB_TEXT_COLOR
        String subLabelColor = data.getString("subLabelColor");
        Integer s2 = ColorUtils.parseColor(subLabelColor);
        if (s2 != null) {
            subTitleColor = s2;
        }

        // 副标题-ICT_TEXT_COLOR_SELECTED
        String subLabelSelectedColor = data.getString("subLabelSelectedColor");
        Integer s1 = ColorUtils.parseColor(subLabelSelectedColor);
        if (s1 != null) {
            subTitleSelectedColor = s1;
        }


        // Text mode creates the title once with config.titleHeight and config.titleMarginTop, and
        // clears any earlier picture. The key-4 hook does not return early, so setText still
        // follows it.
        if (!hasTitlePic) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            } else if (this.title == null) {
                this.title = new TextView(getContext());
                this.title.setMaxLines(1);
                this.title.setEllipsize(TextUtils.TruncateAt.END);
                this.title.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, config.titleHeight);
                titleLayoutParams.setMargins(0, config.titleMarginTop, 0, 0);
                addView(this.title, titleLayoutParams);
            }
            this.title.setText(label);
            if (this.image != null) {
                this.image.setImageUrl(null);
            }
        } else {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            } else if (this.image == null) {
                this.image = new TUrlImageView(getContext());
                this.image.setScaleType(ImageView.ScaleType.FIT_XY);
                // Unlike the full-size image in ZenvelixTabView, this picture has width
                // config.bgImageWidth and is centred horizontally.
                FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(
                        config.bgImageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                imageLayoutParams.gravity = Gravity.CENTER;
                addView(this.image, imageLayoutParams);
            }
            this.image.setSkipAutoSize(isMovingBg);
            // When a picture is shown, the title text is blanked so the two forms never overlap.
            this.image.setImageUrl(labelPic);
            if (this.title != null) {
                this.title.setText("");
            }
        }

        // The tag is created once in the top-right corner. If a later call has no tag URL, the
        // view stays attached and only its image is cleared.
        if (!TextUtils.isEmpty(tagPic)) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            } else if (this.tagImage == null) {
                this.tagImage = new TUrlImageView(getContext());
                this.tagImage.setScaleType(ImageView.ScaleType.FIT_XY);
                LayoutParams tagLayoutParams = new LayoutParams(config.tagWidth, config.tagHeight);
                tagLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                addView(this.tagImage, tagLayoutParams);
            }
            this.tagImage.setSkipAutoSize(isMovingTag);
            this.tagImage.setImageUrl(tagPic);
        } else {
            if (this.tagImage != null) {
                this.tagImage.setImageUrl(null);
            }
        }

        subTitle.setText(subLabel);
        // The parent check keeps repeated setData calls from adding the subtitle twice, which
        // addView would reject.
        if (subTitle.getParent() == null) {
            addView(subTitle);
        }

        // The divider is 1 px wide and config.gapLineHeight tall, centred vertically on the right
        // edge. It is attached at most once, and nothing here removes it, so a later call with
        // isLast true leaves an already attached divider in place.
        if(!isLast && rightGapLine.getParent() == null){
            FrameLayout.LayoutParams gapLayoutParams = new FrameLayout.LayoutParams(
                    1, config.gapLineHeight);
            gapLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            addView(rightGapLine, gapLayoutParams);
        }

        // Exposure is reported on each call that reaches this point, with spm and trackArgs taken
        // straight from the data.
        ExposureUtils.reportExposure(spm, this, trackArgs);
    }

    /**
     * 选中状态切换
     */
    public void setSelected() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{ this});
            return;
        }
        // Selection styling uses the Constant4 selected colour, bold weight and
        // config.titleSelectedSize in pixels. The subtitle takes subTitleSelectedColor and keeps
        // the same size in both states.
        if(this.title != null){
            title.setTextColor(ZenvelixIndicatorConstant4.ICT_TEXT_COLOR_SELECTED);
            this.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.titleSelectedSize);
        }
        if(this.subTitle != null){
            subTitle.setTextColor(subTitleSelectedColor);
            this.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.subtitleSize);
        }
    }

    public void setUnSelected() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // The unselected title returns to normal weight and config.titleUnselectedSize. The
        // subtitle switches to subTitleColor, which is either the default or the last parsed
        // subLabelColor.
        if(this.title != null){
            title.setTextColor(ZenvelixIndicatorConstant4.ICT_TEXT_COLOR);
            this.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.titleUnselectedSize);
        }
        if(this.subTitle != null){
            subTitle.setTextColor(subTitleColor);
            this.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.subtitleSize);
        }
    }

}
