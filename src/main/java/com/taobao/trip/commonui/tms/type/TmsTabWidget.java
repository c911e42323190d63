/*
 * Builds a round tab tile from one JSON item. drawContent checks the required fields and fills in
 * defaults for font size and title colour. It then inflates the tab layout, scales every size by
 * the factor from caculateFactor, and sets the icon, the title and a two-state rounded background.
 * The tile size it works out is kept in initialWidth and initialHeight, which the two getters
 * return. Each overridden method first asks the static ISurgeon handler, and if
 * InstrumentAPI.support accepts the method's key, the handler's result is returned instead of
 * running the body.
 */
package com.taobao.trip.commonui.tms.type;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.HomeResourceMapping;

import org.json.JSONObject;

/**
 * Tab
 *
 */
public class TmsTabWidget extends TmsFlowBaseWidget {
    /**
     * Static handler checked at the top of each overridden method; the keys "1" to "5" select
     * which method or block it may replace.
     */
    private static transient ISurgeon $surgeonFlag;

    private TextView titleView;
    private ZenvelixImageView iconView;
    private ViewGroup itemContainer;

    /**
     * Tile size in pixels, written only by the default resize branch of drawContent; it stays 0 if
     * drawContent returned early or the handler took over key "2".
     */
    private int initialWidth;
    private int initialHeight;

    /**
     * Returns false without inflating anything when image, title, d_color or p_color is missing or
     * empty, so the item is not drawn. Otherwise it builds the views and returns true.
     * setBackground at the end needs API 16, which the annotation records.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected boolean drawContent(JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, data});
        }
        // The base class draws first; its return value is ignored, so only the checks below decide
        // the result.
        super.drawContent(data);

        String imgUrl = data.optString("image");
        if (TextUtils.isEmpty(imgUrl)) {
            return false;
        }

        String title = data.optString("title");
        if (TextUtils.isEmpty(title)) {
            return false;
        }

        String selectBgColor = data.optString("d_color");
        if (TextUtils.isEmpty(selectBgColor)) {
            return false;
        }

        String unselectBgColor = data.optString("p_color");
        if (TextUtils.isEmpty(unselectBgColor)) {
            return false;
        }

        // A missing or non-numeric title_font_size falls back to 24, e.g. "abc" fails parseInt and
        // gives 24; the value is later multiplied by resizeFactor.
        String titleFontSize = data.optString("title_font_size");
        if (TextUtils.isEmpty(titleFontSize)) {
            titleFontSize = "24";
        }

        int intTitleFontSize = 24;
        try {
            intTitleFontSize = Integer.parseInt(titleFontSize);
        } catch (NumberFormatException e) {
            intTitleFontSize = 24;
        }

        String titleColor = data.optString("title_color");
        if (TextUtils.isEmpty(titleColor)) {
            titleColor = "#696e73ff";
        }
        double resizeFactor = caculateFactor(data);

        //created view
        RelativeLayout.inflate(mContext, R.layout.trip_tms_tab_layout, this);

        // The lookups must follow the inflate, since the views only exist in this widget after the
        // layout is added.
        titleView = (TextView) this.findViewById(R.id.trip_tv_title);
        iconView = (ZenvelixImageView) this.findViewById(R.id.trip_iv_item);
        itemContainer = (ViewGroup) this.findViewById(R.id.trip_fl_item);

        //resize
        ISurgeon resizeSurgeon = $surgeonFlag;
        // If the handler accepts key "2", it replaces the whole resize block, and initialWidth and
        // initialHeight are not set here.
        if (InstrumentAPI.support(resizeSurgeon, "2")) {
            resizeSurgeon.surgeon$dispatch("2", new Object[]{this, Double.valueOf(resizeFactor)});
        } else {
            // Sizes scale linearly and the int cast truncates: with resizeFactor 1.5 the item is
            // 174 px square, the title margin is 12 px and the tile is 240 by 240.
            int itemSize = (int) (116 * resizeFactor);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemContainer.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(itemSize, itemSize);
                iconView.setLayoutParams(lp);
            } else {
                lp.width = itemSize;
                lp.height = itemSize;
            }

            int titleTopMargin = (int) (8 * resizeFactor);
            lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = titleTopMargin;
                titleView.setLayoutParams(lp);
            } else {
                lp.topMargin = titleTopMargin;
            }
            initialWidth = (int) (160 * resizeFactor);
            initialHeight = (int) (160 * resizeFactor);
        }

        // An http URL is first mapped by HomeResourceMapping to a local drawable name, and the URL
        // is loaded only when there is no mapping or getDrawableByName finds nothing; any other
        // value is used directly as a drawable name.
        if (imgUrl.startsWith("http")) {
            String resourceImg = HomeResourceMapping.getResource(imgUrl);
            if (TextUtils.isEmpty(resourceImg) || getDrawableByName(resourceImg) == null) {
                iconView.setImageUrl(imgUrl);
            } else {
                iconView.setImageDrawable(getDrawableByName(resourceImg));
            }
        } else {
            iconView.setImageDrawable(this.getDrawableByName(imgUrl));
        }

        // The size is given in raw pixels, e.g. font 24 at factor 1.5 gives 36 px, so the user's
        // font scale does not change it.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (intTitleFontSize * resizeFactor));
        titleView.setTextColor(convertColorToInt(convertColorToNative(titleColor)));
        titleView.setText(title);

        // Both states share the same corner radius and a stroke of 8 times the factor in #f9f9f9;
        // they differ only in fill colour.
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable selectDrawable = new GradientDrawable();
        selectDrawable.setColor(convertColorToInt(convertColorToNative(selectBgColor)));
        selectDrawable.setCornerRadius((float) (54 * resizeFactor));
        selectDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        selectDrawable.setStroke((int) (8 * resizeFactor), Color.parseColor("#f9f9f9"));

        GradientDrawable unselectDrawable = new GradientDrawable();
        unselectDrawable.setColor(convertColorToInt(convertColorToNative(unselectBgColor)));
        unselectDrawable.setCornerRadius((float) (54 * resizeFactor));
        unselectDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        unselectDrawable.setStroke((int) (8 * resizeFactor), Color.parseColor("#f9f9f9"));

        // StateListDrawable uses the first state set that matches, so the pressed entry must come
        // before the enabled one, or an enabled, pressed view would never show the p_color fill.
        drawable.addState(new int[]{android.R.attr.state_pressed}, unselectDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, selectDrawable);

        itemContainer.setBackground(drawable);
        itemContainer.setClickable(false);

        return true;
    }

    /**
     * Returns the fixed type key "4" unless the handler accepts key "3".
     */
    @Override
    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return "4";
    }

    /**
     * Returns the value from drawContent's resize step; it is 0 if that step never ran here.
     */
    @Override
    public int getInitialHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return initialHeight;
    }

    @Override
    public int getInitialWidth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return initialWidth;
    }

    public TmsTabWidget(Context context) {
        super(context);
    }

    public TmsTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TmsTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
