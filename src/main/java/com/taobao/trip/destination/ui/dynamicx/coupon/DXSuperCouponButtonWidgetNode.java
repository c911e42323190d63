/*
 * DinamicX widget node that renders the coupon button by reusing a CouponButtonComponent kept in
 * the current DXWidgetViewContainer. Template attributes fill index, promotionId, status and
 * usageUrl. onCreateView and onMeasure both pack these into a JSON model and bind it to the
 * component stored under "coupon" plus index; onCreateView also creates and registers that
 * component when it is absent. onClone copies the four fields so a cloned node renders the same
 * coupon, and measurement sets a fixed size.
 */
package com.taobao.trip.destination.ui.dynamicx.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.destination.poi.utils.ScreenUtils;
import com.taobao.trip.destination.ui.dynamicx.DXContainerGroup;
import com.taobao.trip.destination.ui.dynamicx.DXWidgetViewContainer;
import com.taobao.trip.destination.ui.dynamicx.ViewComponent;

import mivevan.android.context.StaticContext;

import app.util.StringBuilderFactory2;

/**
 * 可领取的超级优惠券
 */

public class DXSuperCouponButtonWidgetNode extends DXWidgetNode {
    private int index;
    private String promotionId;
    private String status;
    private String usageUrl;

    @Override
    public DXWidgetNode build(Object o) {
        return new DXSuperCouponButtonWidgetNode();
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean isOnlyClone) {
        // A node of another type is ignored entirely, including the base clone.
        if (widgetNode == null || !(widgetNode instanceof DXSuperCouponButtonWidgetNode)) {
            return;
        }
        super.onClone(widgetNode, isOnlyClone);
        DXSuperCouponButtonWidgetNode node = (DXSuperCouponButtonWidgetNode)widgetNode;

        index = node.index;
        promotionId = node.promotionId;
        status = node.status;
        usageUrl = node.usageUrl;
    }

    @Override
    protected View onCreateView(Context context) {
        DXWidgetViewContainer container = DXContainerGroup.getInstance().getCurrentContainer();
        // The key is "coupon" plus index, e.g. index 1 gives "coupon1", so nodes with the same
        // index share one component and its collected state.
        ViewComponent component = container.getComponent(StringBuilderFactory2.newBuilder("coupon").append(index).toString());
        if (component == null) {
            component = CouponButtonComponent.create(context, StringBuilderFactory2.newBuilder("coupon").append(index).toString());
            container.putComponent(component, StringBuilderFactory2.newBuilder("coupon").append(index).toString());
        }
        JSONObject data = new JSONObject();
        data.put("promotionId", promotionId);
        data.put("status", status);
        data.put("usageUrl", usageUrl);
        data.put("index", index);
        component.bindData(data);
        // The reused view may still be attached to its previous host. An Android view can have
        // only one parent, so it is detached before being returned.
        ViewGroup viewGroup = (ViewGroup) component.getView().getParent();
        if (viewGroup != null)
            viewGroup.removeView(component.getView());
        return component.getView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DXWidgetViewContainer container = DXContainerGroup.getInstance().getCurrentContainer();
        ViewComponent component = container.getComponent(StringBuilderFactory2.newBuilder("coupon").append(index).toString());
        // Rebinds so the existing view reflects attributes set since creation. If no component
        // exists yet, only the size is set.
        if (component != null) {
            JSONObject couponModel = new JSONObject();
            couponModel.put("promotionId", promotionId);
            couponModel.put("status", status);
            couponModel.put("usageUrl", usageUrl);
            couponModel.put("index", index);
            component.bindData(couponModel);
        }
        // Height is half the scaled width: a scaled width of 330 px gives 330 x 165.
        int width = ScreenUtils.scaleWidth(StaticContext.getContext(), 110);
        setMeasuredDimension(width, width / 2);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
    }

    // attribute keys are the DinamicX hashes of the template attribute names
    @Override
    protected void onSetIntAttribute(long key, int value) {
        // Only this key sets index; every other int attribute goes to the base class.
        if (key == 18040265701821L) {
            index = value;
            return;
        }
        super.onSetIntAttribute(key, value);
    }

    @Override
    protected void onSetStringAttribute(long key, String value) {
        if (key == 8052087969222311583L){
            promotionId = value;
        }
        else if (key == 10152453284241450L){
            status = value;
        }
        else if (key == 7061424552180335696L){
            usageUrl = value;
        }
        else {
            // String keys not matched above are handled by the base class.
            super.onSetStringAttribute(key,value);
        }
    }

    /**
     * Implements the DinamicX builder interface and, like build, returns a fresh node with default
     * fields.
     */
    public static class Builder implements IDXBuilderWidgetNode{
        @Override
        public DXWidgetNode build(Object o) {
            return new DXSuperCouponButtonWidgetNode();
        }
    }
}
