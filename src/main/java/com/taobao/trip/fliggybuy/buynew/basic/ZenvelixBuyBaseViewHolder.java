/*
 * Abstract base for buy-page view holders: on bind it asks a lazily created RefreshConfig whether
 * the fields changed, and only then applies rounded corners from the cornerType field to the view
 * named by getCornerTarget. It also offers parseColor, which maps a color string to an int with a
 * white fallback, and getPresenter, which looks up ZenvelixBuyPresenter as a service of the view
 * engine. onCreateView returns null, so subclasses must override it.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.internal.IRefresh;
import com.taobao.trip.fliggybuy.internal.RefreshConfig;

public abstract class ZenvelixBuyBaseViewHolder extends AbsViewHolder implements IDispatchEvent,IRefresh {

    /**
     * One change checker per holder, created on first use in hasChanged.
     */
    private IRefresh refreshConfig;
    protected ViewEngine viewEngine;
    public ZenvelixBuyBaseViewHolder(ViewEngine viewEngine) {
        super(viewEngine);
        this.viewEngine = viewEngine;
    }

    /**
     * The view that gets the rounded white background and side margins.
     */
    public abstract View getCornerTarget();

    @Override
    protected View onCreateView(@Nullable ViewGroup viewGroup) {
        return null;
    }

    /**
     * Null, empty or unparseable input gives white; "transparent" gives 0.
     */
    protected int parseColor(String colorString) {
        if (!TextUtils.isEmpty(colorString)) {
            if (colorString.equalsIgnoreCase("transparent")) {
                return 0;
            }
            try {
                // eight-digit hex colors get their first and last byte swapped
                if (colorString.charAt(0) == '#' && colorString.length() == 9) {
                    char[] color = colorString.toCharArray();
                    char alpha1 = color[1];
                    char alpha2 = color[2];
                    color[1] = color[7];
                    color[2] = color[8];
                    color[7] = alpha1;
                    color[8] = alpha2;
                    colorString = new String(color);
                }
                return Color.parseColor(colorString);
            } catch (Exception ex) {
            }
        }
        return Color.parseColor("#ffffff");
    }

    public ZenvelixBuyPresenter getPresenter() {
        if (viewEngine != null) {
            // Returns null when no presenter service is registered with the engine.
            return viewEngine.getService(ZenvelixBuyPresenter.class);
        }
        return null;
    }


    @Override
    protected void onBindData(@NonNull IDMComponent idmComponent) {
        if ((null != idmComponent) &&
                (null != idmComponent.getFields())) {
            JSONObject dataSource = idmComponent.getFields();
            // Unchanged fields return early, so the corners set on an earlier bind stay in place.
            if (!hasChanged(dataSource)){
                return;
            }
            if (dataSource.containsKey("cornerType")) {
                String cornerType = dataSource.getString("cornerType");
                if (!TextUtils.isEmpty(cornerType)) {
                    // "top" rounds only the top corners, "bottom" only the bottom, "both" all
                    // four; any other value leaves the view as is.
                    if (cornerType.equals("top")) {
                        setCornerStyle(getCornerTarget(), false, true, "#ffffff");
                    } else if (cornerType.equals("bottom")) {
                        setCornerStyle(getCornerTarget(), true, false, "#ffffff");
                    } else if (cornerType.equals("both")) {
                        setCornerStyle(getCornerTarget(), true, true, "#ffffff");
                    }
                }
            }
        }
    }

    /**
     * Each chosen edge gets a radius of 6 ap units on a white fill. When the params support
     * margins, left and right margins of 9 ap units are set and top and bottom margins become 0.
     */
    private void setCornerStyle(@NonNull View targetView,boolean bottom,boolean top,String colorString) {
        if (!bottom && !top) {
            return;
        }
        if (targetView == null) {
            return;
        }
        GradientDrawable bg = new GradientDrawable();
        float top_cornor = 0;
        float bottom_cornor = 0;
        if (top) {
            top_cornor = DXScreenTool.ap2px(targetView.getContext(), 6);
        }
        if (bottom) {
            bottom_cornor = DXScreenTool.ap2px(targetView.getContext(), 6);
        }
        // The radii come in x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
        bg.setCornerRadii(new float[] {top_cornor, top_cornor, top_cornor, top_cornor, bottom_cornor, bottom_cornor, bottom_cornor, bottom_cornor});
        bg.setColor(Color.WHITE);
        targetView.setBackgroundDrawable(bg);

        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.setMargins(DXScreenTool.ap2px(targetView.getContext(), 9), 0, DXScreenTool.ap2px(targetView.getContext(), 9), 0);
            targetView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean hasChanged(JSONObject fieldsA) {
        if (refreshConfig == null){
            refreshConfig = new RefreshConfig();
        }
        return refreshConfig.hasChanged(fieldsA);
    }
}
