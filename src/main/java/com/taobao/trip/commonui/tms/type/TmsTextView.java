/*
 * Renders a text banner from one JSON item. drawContent inflates the text layout, applies an
 * optional background colour and background image, and shows or hides the icon. Only when a title
 * is present does it style and set the text. Font size is scaled from a 640-pixel-wide design to
 * the current screen width. Its own body returns true on every path, even when fields are missing,
 * and each overridden method and drawBackgroudImage first defer to the static ISurgeon handler
 * when it accepts their key.
 */
package com.taobao.trip.commonui.tms.type;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.tms.TmsWidget;
import com.taobao.trip.commonui.util.UIUtils;

import org.json.JSONObject;

public class TmsTextView extends TmsWidget{
    private static transient ISurgeon $surgeonFlag;

    public TmsTextView(Context context) {
        super(context);
    }

    public TmsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return "2";
    }

    @Override
    public boolean drawContent(JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, data});
        }
        super.drawContent(data);
        // Inflating first is required, because the background image, icon and content lookups
        // below search this widget's children.
        RelativeLayout.inflate(mContext, R.layout.trip_tms_random_text, this);
        String backgroundColor = data.optString("bgcolor");
        if (!TextUtils.isEmpty(backgroundColor)) {
            this.setBackgroundColor(convertColorToInt(convertColorToNative(backgroundColor)));
        }
        //draw bgimg
        drawBackgroudImage(data);
        //draw icon view
        String iconUrl = data.optString("image");
        // An empty image sets the icon to GONE, so it takes no space; otherwise the URL is loaded.
        ZenvelixImageView icon = (ZenvelixImageView) this.findViewById(R.id.trip_iv_icon);
        if(TextUtils.isEmpty(iconUrl)){
            icon.setVisibility(GONE);
        }else{
            icon.setVisibility(VISIBLE);
            icon.setImageUrl(iconUrl);
        }
        //draw text
        TextView content = (TextView) this.findViewById(R.id.trip_tv_content);
        String text = data.optString("title");
        // Without a title the text view is hidden and the method ends early; background and icon
        // are already applied, but text colours and size are skipped.
        if (TextUtils.isEmpty(text)) {
            content.setVisibility(GONE);
            return true;
        }

        String textBackgroundColor = data.optString("title_bg_color");
        if (!TextUtils.isEmpty(textBackgroundColor)) {
            content.setBackgroundColor(convertColorToInt(convertColorToNative(textBackgroundColor)));
        }
        String textColor = data.optString("title_color");
        if (!TextUtils.isEmpty(textColor)) {
            content.setTextColor(convertColorToInt(convertColorToNative(textColor)));
        }
        content.setText(text);

        // An empty size keeps the layout's own text size.
        String textSize = data.optString("title_font_size");
        if (!TextUtils.isEmpty(textSize)) {
            int intSize = 0;
            try {
                intSize = Integer.parseInt(textSize);
            } catch (NumberFormatException e) {
                // A non-numeric size ends the method here with true, after colour and text are set
                // but before any size change.
                return true;
            }

            // Zero or negative sizes are ignored.
            if(intSize>0){
                Context context = mApp.getApplicationContext();
                int screenWidth = (int) UIUtils.getScreenWidth(context);
                // For example, a 1080 px screen gives a rate of 1.6875, so size 24 becomes 40.5
                // and is truncated to 40 px.
                float scaleRate = screenWidth / 640.0f;
                int resultSize = (int) (intSize * scaleRate);
                content.setTextSize(TypedValue.COMPLEX_UNIT_PX, resultSize);
            }
        }
        return true;
    }

    /**
     * Shows bgimage in the background image view when present, otherwise hides it; it must run
     * after the inflate, since it looks the view up in this widget.
     */
    protected void drawBackgroudImage(JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, data});
        } else {
            ZenvelixImageView bgImg = (ZenvelixImageView) this.findViewById(R.id.trip_iv_bgimg);
            String bgimg = data.optString("bgimage");
            if (!TextUtils.isEmpty(bgimg)) {
                bgImg.setVisibility(View.VISIBLE);
                bgImg.setImageUrl(bgimg);
            } else {
                bgImg.setVisibility(View.GONE);
            }
        }
    }
}
