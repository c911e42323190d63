/*
 * Builds and shows bottom popups for the cashier page. showPopup with a component list drops
 * components that have no fields, puts a BundleLineComponent before each component whose
 * cornerType is "both" or "top", and sorts the result into header, body and footer lists of a
 * DataSource. showPopup with a DataSource then sets up a full-width popup at the bottom with a
 * height, a close button, a body background colour and corner radii from the theme, and shows it.
 * bodyBgColor is kept on the instance, so a value given through setBodyBgColor before a popup
 * applies to that popup and to every later one until it is replaced.
 */
package com.alibaba.android.core;

import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.trade.event.model.OpenPopupWindowEventModel;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.android.ultron.trade.theme.ThemeManager;
import com.alibaba.android.ultron.trade.utils.SizeUtils;
import com.alibaba.android.ultron.trade.utils.TypeConvertUtils;
import com.alibaba.android.ultron.vfw.adapter.RecyclerViewAdapter;
import com.alibaba.android.ultron.vfw.core.DataSource;
import com.alibaba.android.ultron.vfw.popupwindow.PopupWindowManager;
import com.alibaba.android.utils.SuperClassReflectionUtils;
import com.alibaba.android.widget.BundleLineComponent;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.ParseModule;

import java.util.ArrayList;
import java.util.List;

public class CashierViewManager extends BaseViewManager {
    protected RecyclerView recyclerView;

    public void setBodyBgColor(int bodyBgColor) {
        this.bodyBgColor = bodyBgColor;
    }

    /**
     * Stays 0 until setBodyBgColor is called; 0 as a colour int is fully transparent, and it is
     * applied to every popup.
     */
    private int bodyBgColor;

    public CashierViewManager(CashierPresenter cashierPresenter) {
        super(cashierPresenter);
        mContext = cashierPresenter.getContext();
        setBizName("evaluation");
    }

    /**
     * Sets the colour through reflection, calling a method named setBodyBgColor that takes a boxed
     * Integer. The helper may find that method on a superclass of the config.
     */
    private void applyBodyBgColor(PopupWindowManager.WindowConfig windowConfig, @ColorInt int bodyBgColor) {

        Class[] param = {Integer.class};
        SuperClassReflectionUtils.invokeInheritedMethod(windowConfig, "setBodyBgColor", param, new Object[]{bodyBgColor});
    }

    @Override
    public void initView(final LinearLayout llLoading, @NonNull RecyclerView recyclerView, LinearLayout llError) {
        super.initView(llLoading, recyclerView, llError);
        this.recyclerView = recyclerView;
        // A LinearLayoutManager must be set before the adapter, or the RecyclerView lays out no
        // rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        bindViewTree(llLoading, this.recyclerView, llError);
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(mViewEngine);
        setAdapter(adapter);
    }


    @Override
    public void showPopup(List<IDMComponent> eventComponents, OpenPopupWindowEventModel model, PopupWindowManager.OnCancelListener onCancelListener) {
        // A null or empty list returns at once, so no popup appears and the cancel listener is
        // never registered.
        if (eventComponents == null || eventComponents.isEmpty()) {
            return;
        }
        List<IDMComponent> footerList = new ArrayList<>();
        List<IDMComponent> bodyList = new ArrayList<>();
        List<IDMComponent> headerList = new ArrayList<>();
        if (mContext != null) {
            List<IDMComponent> formatList = new ArrayList<>();
            for (IDMComponent component : eventComponents) {
                // Components without fields are dropped here and never reach the DataSource.
                if (component == null || component.getFields() == null) {
                    continue;
                }
                String cornerType = component.getFields().getString("cornerType");
                // A separator line goes before each component whose corner is rounded at the top.
                // For example, [A(top), B(bottom)] becomes [line, A, B], and B gets no separator.
                if ("both".equals(cornerType) || "top".equals(cornerType)) {
                    BundleLineComponent bundleLineComponent = new BundleLineComponent();
                    formatList.add(bundleLineComponent);
                    formatList.add(component);
                    continue;
                }
                formatList.add(component);
            }
            eventComponents = formatList;
        } else {
            // Without a context every component is dropped, but a popup with empty lists is still
            // shown.
            eventComponents = new ArrayList<>();
        }
        // ParseModule decides the position. Anything other than "footer" or "header", including no
        // position at all, goes into the body.
        for (IDMComponent component : eventComponents) {
            String position = ParseModule.getComponentPosition(component);
            if ("footer".equals(position)) {
                footerList.add(component);
            } else if ("header".equals(position)) {
                headerList.add(component);
            } else {
                bodyList.add(component);
            }
        }
        DataSource source = new DataSource();
        source.k(bodyList);
        source.o(headerList);
        source.n(footerList);
        showPopup(source, model, onCancelListener);
    }

    @Override
    public void showPopup(DataSource source, OpenPopupWindowEventModel model, PopupWindowManager.OnCancelListener l) {
        if (source == null) {
            return;
        }
        if (model == null) {
            model = new OpenPopupWindowEventModel();
        }
        // A new manager is built on every call and replaces the reference to the previous one.
        mPopupWindowManager = new PopupWindowManager(mViewEngine);
        mPopupWindowManager.j(source);
        PopupWindowManager.WindowConfig windowConfig = new PopupWindowManager.WindowConfig();
        windowConfig.i(WindowManager.LayoutParams.MATCH_PARENT);
        OpenPopupWindowEventModel.Css css = model.getCss();

        if (css != null) {
            String height = css.getHeight();
            // A height such as "0.8" is used as given. A null or unparsable height makes
            // parseFloat throw, which is ignored, so the config keeps its own default height.
            try {
                float heightValue = Float.parseFloat(height);
                windowConfig.k(heightValue);
            } catch (Exception e) {

            }
            // This light grey is applied only when css is present, and the bodyBgColor set below
            // replaces it.
            applyBodyBgColor(windowConfig, Color.parseColor("#F4F4F4"));

        } else {
            // With no css at all, 0.6f is used as the height.
            windowConfig.k(0.6f);
        }
        OpenPopupWindowEventModel.Options options = model.getOptions();
        if (options != null) {
            String needCloseButton = options.getNeedCloseButton();
            // Only the exact string "true" shows the close button. Without options it is always
            // shown when a context exists.
            if ("true".equals(needCloseButton) && mContext != null) {
                windowConfig.g(mContext.getResources().getDrawable(R.drawable.popup_close_btn));
            }
        } else if (mContext != null) {
            windowConfig.g(mContext.getResources().getDrawable(R.drawable.popup_close_btn));
        }

        // This is applied after the grey, so the stored bodyBgColor always wins, even when it is
        // the default 0.
        applyBodyBgColor(windowConfig, this.bodyBgColor);
        windowConfig.h(Gravity.BOTTOM);

        ThemeManager themeManager = mPresenter.getThemeManager();
        // Only the first theme value is used for each radius. A missing or empty list leaves the
        // radius at 0.
        List<String> topList = themeManager.a("popupWindowTopRadius");
        int topRadius = 0;
        if (topList != null && topList.size() > 0) {
            topRadius = TypeConvertUtils.a(topList.get(0));
        }
        List<String> bottomList = themeManager.a("popupWindowBottomRadius");
        int bottomRadius = 0;
        if (bottomList != null && bottomList.size() > 0) {
            bottomRadius = TypeConvertUtils.a(bottomList.get(0));
        }
        // Both raw theme numbers go through SizeUtils with the context before they reach the
        // config.
        windowConfig.j(SizeUtils.a(mContext, topRadius), SizeUtils.a(mContext, bottomRadius));
        mPopupWindowManager.l(windowConfig);
        mPopupWindowManager.k(l);
    }
}
