/*
 * Builds an image card with a title and an optional subtitle overlay from one JSON item.
 * drawContent returns false when the title or image is missing. Otherwise it defaults both font
 * sizes to 30 and both colours, inflates the layout, and scales the icon box, separator and
 * description by the factor from caculateFactor. It then loads the image and sets the texts. The
 * card size goes into initialWidth and initialHeight: width is the icon width, and height is the
 * icon height plus its top margin plus the scaled title font size. Each overridden method defers
 * to the static ISurgeon handler when it accepts the method's key.
 */
package com.taobao.trip.commonui.tms.type;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.HomeResourceMapping;

import org.json.JSONObject;

import app.util.RuleLayoutParamsFactory2;

/**
 * Title与Img
 *
 */
public class TmsTitleAndImgWidget extends TmsFlowBaseWidget {
    /**
     * Static handler; keys "1" to "5" select drawContent, the resize block, getType and the two
     * size getters.
     */
    private static transient ISurgeon $surgeonFlag;

    private TextView titleView;
    private TextView descView;
    private ZenvelixImageView iconView;
    private ImageView maskView;
    private View separatorView;
    private View iconContainer;

    /**
     * Card size in pixels; width is set only by the default resize branch, while height also gets
     * the title size added later in drawContent.
     */
    private int initialWidth;
    private int initialHeight;

    @Override
    protected boolean drawContent(JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, data});
        }
        super.drawContent(data);

        String title = data.optString("title");

        if (TextUtils.isEmpty(title)) {
            return false;
        }

        String imgUrl = data.optString("image");
        if (TextUtils.isEmpty(imgUrl)) {
            return false;
        }

        // sub_title is optional; when it is empty, the description and its mask are both hidden.
        String titleDesc = data.optString("sub_title");

        // A missing or non-numeric font size falls back to 30 for the title and the subtitle
        // alike, e.g. "12px" fails parseInt and gives 30.
        String titleFontSize = data.optString("title_font_size");
        if (TextUtils.isEmpty(titleFontSize)) {
            titleFontSize = "30";
        }

        int intTitleFontSize = 30;
        try {
            intTitleFontSize = Integer.parseInt(titleFontSize);
        } catch (NumberFormatException e) {
            intTitleFontSize = 30;
        }

        String descFontSize = data.optString("sub_title_font_size");
        if (TextUtils.isEmpty(descFontSize)) {
            descFontSize = "30";
        }

        int intDescFontSize = 30;
        try {
            intDescFontSize = Integer.parseInt(descFontSize);
        } catch (NumberFormatException e) {
            intDescFontSize = 30;
        }

        String titleColor = data.optString("title_color");
        if (TextUtils.isEmpty(titleColor)) {
            titleColor = "#656b71ff";
        }

        String descColor = data.optString("sub_title_color");
        if (TextUtils.isEmpty(descColor)) {
            descColor = "#ffffffff";
        }

        // Every pixel size below is this factor times a fixed base, truncated by the int cast.
        double resizeFactor = caculateFactor(data);

        //created view
        RelativeLayout.inflate(mContext, R.layout.trip_tms_title_img_layout, this);

        titleView = (TextView) this.findViewById(R.id.trip_tv_title);
        iconView = (ZenvelixImageView) this.findViewById(R.id.trip_iv_icon);
        descView = (TextView) this.findViewById(R.id.trip_tv_desc);
        maskView = (ImageView) this.findViewById(R.id.trip_iv_mask);
        separatorView = this.findViewById(R.id.trip_v_sep);
        iconContainer = this.findViewById(R.id.trip_rl_icon);

        //resize
        ISurgeon resizeSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(resizeSurgeon, "2")) {
            resizeSurgeon.surgeon$dispatch("2", new Object[]{this, Double.valueOf(resizeFactor)});
        } else {
            // With factor 0.5 the icon box is 145 by 130 with a top margin of 10; the description
            // is 33 high with margins 7 and 5; the card starts at 145 by 140.
            int iconTopMargin = (int) (20 * resizeFactor);
            int iconWidth = (int) (290 * resizeFactor);
            int iconHeight = (int) (260 * resizeFactor);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconContainer.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
                lp.topMargin = iconTopMargin;
                iconContainer.setLayoutParams(lp);
            } else {
                lp.width = iconWidth;
                lp.height = iconHeight;
                lp.topMargin = iconTopMargin;
            }

            int separatorLeftMargin = (int) (12 * resizeFactor);
            // Existing params keep their rules and only get the scaled left margin. New params are
            // built by RuleLayoutParamsFactory2 and aligned right with the icon container instead.
            lp = (RelativeLayout.LayoutParams) separatorView.getLayoutParams();
            if (lp == null) {
                lp = RuleLayoutParamsFactory2.createRuleParams(-1, -1, 1, R.id.trip_tv_title);
                lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.trip_rl_icon);
                separatorView.setLayoutParams(lp);
            } else {
                lp.leftMargin = separatorLeftMargin;
            }

            int descHeight = (int) (66 * resizeFactor);
            int descLeftMargin = (int) (14 * resizeFactor);
            int descBottomMargin = (int) (10 * resizeFactor);
            lp = (RelativeLayout.LayoutParams) descView.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, descHeight);
                lp.leftMargin = descLeftMargin;
                lp.bottomMargin = descBottomMargin;
                descView.setLayoutParams(lp);
            } else {
                lp.height = descHeight;
                lp.leftMargin = descLeftMargin;
                lp.bottomMargin = descBottomMargin;
            }

            // Height here leaves out the title; its scaled font size is added after the text is
            // set.
            initialWidth = iconWidth;
            initialHeight = iconHeight + iconTopMargin;
        }

        // An http URL is first mapped by HomeResourceMapping to a local drawable name, and the URL
        // is downloaded only when there is no mapping or no such drawable; any other value is used
        // directly as a drawable name.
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

        // The size is in raw pixels, e.g. 30 at factor 0.5 gives 15 px, so the user's font scale
        // does not change it.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (intTitleFontSize * resizeFactor));
        titleView.setTextColor(convertColorToInt(convertColorToNative(titleColor)));
        titleView.setText(title);

        // This runs even when the handler did the resize: with factor 0.5 and title size 30, a
        // height of 140 becomes 155, while an untouched height of 0 becomes 15.
        initialHeight = (int) (intTitleFontSize * resizeFactor + initialHeight);

        // The mask and description share one visibility, so the mask only shows behind subtitle
        // text.
        if (!TextUtils.isEmpty(titleDesc)) {
            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (intDescFontSize * resizeFactor));
            descView.setTextColor(convertColorToInt(convertColorToNative(descColor)));
            descView.setText(titleDesc);

            descView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Returns the fixed type key "6" unless the handler accepts key "3".
     */
    @Override
    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return "6";
    }

    /**
     * Returns the height from drawContent, which is 0 if it returned false before any sizing.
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

    public TmsTitleAndImgWidget(Context context) {
        super(context);
    }

    public TmsTitleAndImgWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TmsTitleAndImgWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
