package com.taobao.trip.commonui.tms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.taobao.trip.commonui.tms.action.TmsFlowWidget;
import com.taobao.trip.commonui.tms.action.TmsMultiWidget;
import com.taobao.trip.commonui.tms.action.TmsRandomWidget;
import com.taobao.trip.commonui.tms.type.TmsTabWidget;
import com.taobao.trip.commonui.tms.type.TmsTextView;
import com.taobao.trip.commonui.tms.type.TmsTitleAndImgWidget;
import com.taobao.trip.commonui.tms.type.TmsTitleAndSubtitleWidget;
import com.taobao.trip.commonui.tms.type.TmsWidget_2X1;
import com.taobao.trip.commonui.tms.type.TmsWidget_2X2;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

/**
 * A block of operations content configured on the server (TMS). setData hands it its JSON, and
 * each kind of block draws itself from that JSON in drawContent.
 */
public abstract class TmsWidget extends RelativeLayout {

    /** The kinds of blocks a TMS entry can name with its "type". */
    private static final Class<?>[] WIDGET_CLASSES = {
            TmsFlowWidget.class, TmsMultiWidget.class, TmsRandomWidget.class, TmsTabWidget.class,
            TmsTextView.class, TmsTitleAndImgWidget.class, TmsTitleAndSubtitleWidget.class,
            TmsWidget_2X1.class, TmsWidget_2X2.class
    };

    protected Context mContext;
    protected Context mApp;
    protected JSONObject mData;

    public TmsWidget(Context context) {
        super(context);
        mContext = context;
        mApp = context.getApplicationContext();
    }

    public TmsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mApp = context.getApplicationContext();
    }

    public TmsWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mApp = context.getApplicationContext();
    }

    /** Draws the block from its data; false when the data has nothing to show, and it hides. */
    public boolean setData(JSONObject data) {
        removeAllViews();
        boolean drawn = data != null && drawContent(data);
        setVisibility(drawn ? VISIBLE : GONE);
        return drawn;
    }

    /** Keeps the data; subclasses call this first, then build their views. */
    protected boolean drawContent(JSONObject data) {
        mData = data;
        return true;
    }

    public JSONObject getData() {
        return mData;
    }

    /** The kind of block, as the TMS data names it. */
    public String getType() {
        return null;
    }

    /** Stops what the block runs, such as timers; called when the block is dropped. */
    public void destroy() {
    }

    /** The block the entry's "type" names, drawn from the entry; null when none draws it. */
    protected TmsWidget getBannerView(JSONObject entry) {
        if (entry == null) {
            return null;
        }
        String type = entry.optString("type");
        for (Class<?> clazz : WIDGET_CLASSES) {
            try {
                Constructor<?> constructor = clazz.getConstructor(Context.class);
                TmsWidget widget = (TmsWidget) constructor.newInstance(mContext);
                if (TextUtils.equals(type, widget.getType())) {
                    return widget.setData(entry) ? widget : null;
                }
            } catch (ReflectiveOperationException ignore) {
                // a kind that cannot be built is skipped
            }
        }
        return null;
    }

    /** The scale the layout put into the entry as "factor"; 1 when none. */
    protected double caculateFactor(JSONObject data) {
        return data == null ? 1.0 : data.optDouble("factor", 1.0);
    }

    /** A web colour "#RRGGBBAA" as Android's "#AARRGGBB"; "#RRGGBB" is kept. */
    protected String convertColorToNative(String color) {
        if (color != null && color.startsWith("#") && color.length() == 9) {
            return "#" + color.substring(7) + color.substring(1, 7);
        }
        return color;
    }

    protected int convertColorToInt(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    /** The app's drawable of that name, or null. */
    protected Drawable getDrawableByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int id = getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        return id != 0 ? ContextCompat.getDrawable(mContext, id) : null;
    }
}
