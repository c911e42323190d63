package com.taobao.trip.destination.ui.dynamicx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A native view a DinamicX page of the destination module hosts (tabs, coupon buttons, the
 * publish button...). Subclasses build the view and bind the data they are given.
 */
public abstract class ViewComponent {
    protected Context context;
    private Object data;

    public ViewComponent(Context context) {
        this.context = context;
    }

    public abstract View getView();

    /**
     * Builds the view; by default through initView.
     */
    public void createView() {
        initView();
    }

    public void initView() {
    }

    public void bind(Object data) {
        bindData(data);
    }

    public void bindData(Object data) {
        setData(data);
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public Object getExtra() {
        return null;
    }

    /**
     * Puts the view into the parent, out of any parent it had.
     */
    public void attachTo(ViewGroup parent) {
        View view = getView();
        if (view == null || parent == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view);
    }

    /**
     * Releases what the view holds; by default through destroy.
     */
    public void release() {
        destroy();
    }

    public void destroy() {
    }
}
