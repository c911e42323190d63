/*
 * Forwards Tangram cell lifecycle callbacks to an optional ViewLifeCycleListener, passing each
 * cell's k JSON with the view for bind, post-bind and unbind. Error callbacks are ignored, and b
 * accepts every cell.
 */
package com.alibaba.dinamicx.support;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.support.CellSupport;

import java.util.ArrayList;
import java.util.List;

public class ContainerCellSupport extends CellSupport {

    private ViewLifeCycleListener lifeCycleListener;
    private List<PageLifeCycleListener> pageLifeCycleListeners = new ArrayList<>();



    public ContainerCellSupport(ViewLifeCycleListener listener) {
        lifeCycleListener = listener;
    }

    /**
     * Returns true for every cell, whatever its contents.
     */
    @Override
    public boolean b(BaseCell cell) {
        return true;
    }

    @Override
    public void a(BaseCell cell, View view) {
        // With a null listener each of these three callbacks does nothing.
        if(lifeCycleListener!=null)
            lifeCycleListener.bindView(cell.k, view);
    }

    @Override
    public void e(BaseCell cell, View view) {
        if(lifeCycleListener!=null)
            lifeCycleListener.postBindView(cell.k, view);
    }

    @Override
    public void f(BaseCell cell, View view) {
        if(lifeCycleListener!=null)
            lifeCycleListener.unBindView(cell.k, view);
    }

    @Override
    public void c(BaseCell cell, View view, Exception e) {

    }

    @Override
    public void d(String errorMsg, Exception e) {

    }

    public interface PageLifeCycleListener {
    }

    /**
     * Implemented by the host to react when a cell's view is bound, after binding, and when it is
     * unbound, receiving the cell JSON each time.
     */
    public interface ViewLifeCycleListener {
        void bindView(JSONObject json, View view);
        void postBindView(JSONObject json, View view);
        void unBindView(JSONObject json, View view);
    }
}
