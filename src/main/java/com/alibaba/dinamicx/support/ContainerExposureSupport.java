/*
 * Reports item exposures. With an ExposureListener, each exposed view and its cell JSON go to that
 * listener; without one, the cell's exposureParam object, if present, goes to TrackUtil. It also
 * receives vlayout view lifecycle callbacks, and all of them except onAppeared pass the view to
 * mvHelper.g().a.
 */
package com.alibaba.dinamicx.support;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.extend.ViewLifeCycleListener;
import com.alibaba.dinamicx.dataparse.ContainerDataParser;
import com.alibaba.dinamicx.utils.TrackUtil;
import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.MVHelper;
import com.tmall.wireless.tangram3.dataparser.concrete.Card;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.support.ExposureSupport;

import java.util.HashSet;
import java.util.Set;

public class ContainerExposureSupport extends ExposureSupport implements ViewLifeCycleListener {

    public interface ExposureListener {
        void onExposure(@NonNull View itemView, @NonNull JSONObject exposeModel, boolean isScrollingExposure);
    }

    /**
     * Card type values checked when an exposure is reported; a match sets isScrollingExposure to
     * true.
     */
    private Set<String> exposedKeys = new HashSet<>();

    private ExposureListener exposureListener = null;

    private ContainerDataParser.JsonResolverListener resolverListener;
    private MVHelper mvHelper;
    public ContainerExposureSupport(ContainerDataParser.JsonResolverListener resolverListener, MVHelper mvHelper, ExposureListener listener) {
        this.mvHelper = mvHelper;
        this.resolverListener = resolverListener;
        this.exposureListener = listener;
    }

    /**
     * The card type is read from the cell JSON under the key the resolver listener names. For
     * example, with key "type" and JSON {"type":"banner"}, the flag is true only if exposedKeys
     * holds "banner".
     */
    @Override
    public void a(@NonNull View itemView, @NonNull BaseCell cell, int position) {
        JSONObject ext = cell.k;
        if(exposureListener != null){
            exposureListener.onExposure(itemView, ext, exposedKeys.contains(ext.getString(resolverListener.getCardTypeKey())));
        }else{
            // Without a listener, items that lack exposureParam are not tracked.
            if(ext!=null && ext.containsKey("exposureParam")){
                TrackUtil.track(ext.getJSONObject("exposureParam"));
            }
        }

    }

    @Override
    public void c(@NonNull Card card, int offset, int fixOffset) {
    }

    @Override
    public final void onAppearing(View view) {
        mvHelper.g().a(view);
    }

    @Override
    public final void onAppeared(View view) {
    }

    @Override
    public final void onDisappearing(View view) {
        mvHelper.g().a(view);
    }

    @Override
    public final void onDisappeared(View view) {
        mvHelper.g().a(view);
    }
}
