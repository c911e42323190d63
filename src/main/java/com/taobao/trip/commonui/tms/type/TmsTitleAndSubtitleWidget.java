/*
 * Renders a card from a JSON object as an icon beside a title and subtitle, on a background that
 * changes color when pressed. drawContent calls the base drawContent first. It then returns false
 * if image, title, sub_title, d_color or p_color is empty, and it does this before inflating
 * anything. Otherwise it inflates and adds the layout, resizes the root and its children through
 * adapterWidthOnSize, and fills in the icon, texts and colors. adapterWidthOnSize keeps the scaled
 * root size in cachedWidth and cachedHeight, which getInitialWidth and getInitialHeight return.
 */
package com.taobao.trip.commonui.tms.type;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.HomeResourceMapping;

import org.json.JSONObject;

import app.util.LayoutParamsFactory;

/**
 * 每个widget根布局必须在drawContent中先后调用super方法和addView方法
 */
public class TmsTitleAndSubtitleWidget extends TmsFlowBaseWidget {

    private View rootLayout;  // 根布局
    private ZenvelixImageView iconView; // 左侧图标
    private TextView titleView;  // 标题
    private TextView subtitleView;  // 副标题
    private View titleContainer; // 包裹标题和副标题的容器view
    private View titleLayout; // 标题的container布局

    /**
     * Scaled root size written by adapterWidthOnSize. Both start at 0 and keep their previous
     * values when drawContent returns false early.
     */
    private int cachedWidth = 0;
    private int cachedHeight = 0;
    public TmsTitleAndSubtitleWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TmsTitleAndSubtitleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TmsTitleAndSubtitleWidget(Context context) {
        super(context);
    }

    /**
     * 在drawContent中添加当前widget所特有的字段判断
     */
    @Override
    protected boolean drawContent(JSONObject data) {
        // The base call runs before any field check, so it happens even when this method then
        // returns false and adds nothing of its own.
        super.drawContent(data);

        String image = data.optString("image");
        if(TextUtils.isEmpty(image)){
            return false;
        }
        String title = data.optString("title");
        if(TextUtils.isEmpty(title)){
            return false;
        }
        String subTitle = data.optString("sub_title");
        if(TextUtils.isEmpty(subTitle)){
            return false;
        }
        String normalColor = data.optString("d_color");
        if(TextUtils.isEmpty(normalColor)){
            return false;
        }
        String pressColor = data.optString("p_color");
        if(TextUtils.isEmpty(pressColor)){
            return false;
        }
        // A missing size falls back to 26. A non-integer value such as "26.5" also leaves
        // defaultTitleFontSize at 26, because the NumberFormatException is ignored.
        String tFontSize = data.optString("title_font_size");
        if(TextUtils.isEmpty(tFontSize)){
            tFontSize = "26"; // 默认标题字号,字号按真实屏幕像素计算
        }
        int defaultTitleFontSize = 26;
        try {
            defaultTitleFontSize = Integer.parseInt(tFontSize);
        }catch (NumberFormatException e){

        }
        // Handled like the title size, with 24 as the fallback. The parsed value is later
        // multiplied by the scale factor and applied in raw pixels.
        String sTFontSize = data.optString("sub_title_font_size");
        if(TextUtils.isEmpty(sTFontSize)){
            sTFontSize = "24";
        }
        int defaultSubtitleFontSize = 24;
        try {
            defaultSubtitleFontSize = Integer.parseInt(sTFontSize);
        }catch (NumberFormatException e){

        }

        // Optional, unlike the fields checked above.
        String bgImage = data.optString("bgimage");

        String titleColor = data.optString("title_color");
        if(TextUtils.isEmpty(titleColor)){
            titleColor = "#679071ff";
        }
        String subTitleColor = data.optString("sub_title_color");
        if(TextUtils.isEmpty(subTitleColor)){
            subTitleColor = "#979c9fff";
        }

        // This factor from caculateFactor scales every size below, including the layout sizes set
        // in adapterWidthOnSize and both font sizes.
        double factorSize = caculateFactor(data);

        // 添加widget的独有的实现

        rootLayout = View.inflate(mContext, R.layout.trip_tms_title_subtitle_layout,null);
        // The layout is added before adapterWidthOnSize runs, because that method reads and edits
        // the layout params of rootLayout and the children looked up below.
        addView(rootLayout);

        iconView = (ZenvelixImageView) rootLayout.findViewById(R.id.trip_iv_icon);
        titleView = (TextView) rootLayout.findViewById(R.id.trip_tv_title);
        subtitleView = (TextView) rootLayout.findViewById(R.id.trip_tv_subtitle);
        titleLayout = rootLayout.findViewById(R.id.trip_tms_title_layout);
        titleContainer = rootLayout.findViewById(R.id.trip_ll_title);

        // Must run after the five findViewById lookups, because it dereferences iconView,
        // titleContainer and subtitleView.
        adapterWidthOnSize(factorSize);

        // bgimage是内置的图片名称
        if(bgImage != null && !bgImage.startsWith("http")){
            // Only values that do not start with "http" are applied, and they are looked up as
            // drawable names. An http value sets no background here.
            rootLayout.setBackgroundDrawable(getDrawableByName(bgImage));
        }

        // 构造按压效果
        StateListDrawable stateListDrawable = new StateListDrawable();

        // The drawable named select takes d_color and serves the enabled state. The one named
        // normal takes p_color and is shown while pressed.
        GradientDrawable select = new GradientDrawable();
        select.setColor(convertColorToInt(convertColorToNative(normalColor)));
        select.setCornerRadius(3);

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(convertColorToInt(convertColorToNative(pressColor)));
        normal.setCornerRadius(3);

        // StateListDrawable uses the first entry whose states match. The pressed entry must
        // therefore be added before the enabled one, or a pressed, enabled view would keep the
        // d_color shape.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, select);

        titleLayout.setClickable(false);
        titleLayout.setBackgroundDrawable(stateListDrawable);

        // An http image is first mapped by HomeResourceMapping to a local drawable name. The local
        // drawable is used only when that name is non-empty and resolves; otherwise the image
        // loads from the URL. Values without "http" are treated as drawable names.
        if (image.startsWith("http")) {
            String lDrawable = HomeResourceMapping.getResource(image);
            if (!TextUtils.isEmpty(lDrawable) && getDrawableByName(lDrawable) != null) {
                iconView.setImageDrawable(getDrawableByName(lDrawable));
            } else {
                iconView.setImageUrl(image);
            }
        } else {
            iconView.setImageDrawable(getDrawableByName(image));
        }


        // Example: a title_font_size of "26" with a factor of 1.5 gives a 39-pixel title.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(defaultTitleFontSize*factorSize));
        if(!TextUtils.isEmpty(titleColor)){
            titleView.setTextColor(convertColorToInt(convertColorToNative(titleColor)));
        }
        titleView.setText(title);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(defaultSubtitleFontSize*factorSize));

        if(!TextUtils.isEmpty(subTitleColor)){
            subtitleView.setTextColor(convertColorToInt(convertColorToNative(subTitleColor)));
        }
        subtitleView.setText(subTitle);

        return true;
    }

    @Override
    public String getType() {
        return "5";
    }
    /**
     * 适配屏幕变化
     */
    private void adapterWidthOnSize(double rate){
        // The root is 290 by 120 scaled by rate and centered in its parent, so rate 1.5 gives 435
        // by 180. Existing params are edited in place; otherwise LayoutParamsFactory creates new
        // ones. The cast throws ClassCastException if the params are of another type.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)rootLayout.getLayoutParams();
        int containerWidth = (int)(290 * rate);
        int containerHeight = (int)(120 * rate);
        if(lp == null){
            lp = LayoutParamsFactory.createLayoutParams(containerWidth,containerHeight, RelativeLayout.CENTER_IN_PARENT);
            rootLayout.setLayoutParams(lp);
        }else{
            lp.width = containerWidth;
            lp.height = containerHeight;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT); // 确保根布局是居中的
        }
        // The icon is 102 by 86 scaled, vertically centered, with a scaled left margin of 16. At
        // rate 1.5 that is 153 by 129 with a margin of 24.
        int iconLeftMargin = (int)(16*rate);
        int iconWidth = (int)(102*rate);
        int iconHeight = (int)(86*rate);

        RelativeLayout.LayoutParams ivIconLp  = (RelativeLayout.LayoutParams)iconView.getLayoutParams();
        if(ivIconLp == null){
            ivIconLp = LayoutParamsFactory.createLayoutParams(iconWidth,iconHeight, RelativeLayout.CENTER_VERTICAL);
            ivIconLp.leftMargin = iconLeftMargin;
            iconView.setLayoutParams(ivIconLp);
        }else{
            ivIconLp.width = iconWidth;
            ivIconLp.height = iconHeight;
            ivIconLp.leftMargin = iconLeftMargin;
        }

        // If titleContainer already has params, only its left margin changes, so its size and
        // centering come from those existing params.
        int titleContainerLeftMargin = (int)(18*rate);
        RelativeLayout.LayoutParams llTitleLp = (RelativeLayout.LayoutParams)titleContainer.getLayoutParams();
        if(llTitleLp == null){
            llTitleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            llTitleLp.leftMargin = titleContainerLeftMargin;
            llTitleLp.addRule(RelativeLayout.CENTER_VERTICAL);
            titleContainer.setLayoutParams(llTitleLp);
        }else{
            llTitleLp.leftMargin = titleContainerLeftMargin;
        }

        // The int cast truncates, so this margin is 0 for any rate below 1.
        int subTitleTopMargin = (int)(1*rate);
        LinearLayout.LayoutParams tvSubTitleLp = (LinearLayout.LayoutParams)subtitleView.getLayoutParams();
        if(tvSubTitleLp == null){
            tvSubTitleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            tvSubTitleLp.topMargin = subTitleTopMargin;
        }else{
            tvSubTitleLp.topMargin = subTitleTopMargin;
        }
        // These become the widget's reported size through getInitialWidth and getInitialHeight.
        cachedWidth = containerWidth;
        cachedHeight = containerHeight;
    }

    /**
     * 每个widget都必须规定高度和宽度
     */
    @Override
    public int getInitialHeight() {
        return cachedHeight;
    }

    @Override
    public int getInitialWidth() {
        return cachedWidth;
    }
}
