/*
 * Base for one section of a rating form. init receives a RateTemplateParam shared by all sections
 * and runs the hooks in a fixed order: onInit, parseArguments, onPostInit, then onCreate. Sections
 * talk to each other through notifyTemplates, which offers an event to each template in the shared
 * list until one handles it. They reach the hosting page for toasts and result pages through the
 * PictureReviewUpload taken from the param. Every concrete method first defers to the $surgeonFlag
 * hook when it supports that method's key.
 */
package com.taobao.trip.picturecomment.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.picturecomment.common.CommentMonitor;
import com.taobao.trip.picturecomment.data.PictureBeforeAddItemRateData;
import com.taobao.trip.picturecomment.ui.PictureReviewUpload;

import java.util.ArrayList;
import java.util.Map;

public abstract class RateBaseTemplate {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Public and also settable through setMonitor; this class only stores it.
     */
    public CommentMonitor monitor;
    protected Bundle arguments;
    protected RateTemplateParam param = null;
    protected View rootView = null;
    protected Map<String, Object> templateParams;
    protected Map<String, Object> extraParams;
    protected Map<String, Object> extraInfo = null;
    protected String bizType = null;
    protected PictureBeforeAddItemRateData rateData = null;
    protected PictureReviewUpload upload = null;
    private String title;

    /**
     * param must be non-null, since its getters are called without a check. upload, arguments and
     * templateParams are copied in before any hook runs, so subclasses can use them in onInit.
     */
    public void init(RateTemplateParam param, Map<String, Object> extraParams) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, param, extraParams});
            return;
        }
        this.param = param;
        this.extraParams = extraParams;
        this.upload = param.getUpload();
        this.arguments = param.getArguments();
        this.templateParams = param.getParams();

        onInit();
        // Arguments are parsed after onInit and before onPostInit, so only onPostInit and onCreate
        // can rely on bizType, rateData and extraInfo.
        parseArguments(param.getArguments());
        onPostInit();
        onCreate(param.getArguments());
    }

    protected void onInit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        }
    }

    /**
     * Empty hook for subclasses, run last in init with the form's arguments, once the views exist
     * and the arguments are parsed.
     */
    protected void onCreate(Bundle bundle) {
    }

    protected void onPostInit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
        }
    }

    protected void parseArguments(Bundle arguments) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, arguments});
            return;
        }
        // Any exception, such as a null Bundle, a data value of another type or malformed
        // extraInfo JSON, is logged and ends parsing. Fields set before the failing step keep
        // their new values; for example, bad JSON still leaves bizType and rateData set.
        try {
            arguments.getString("itemId");
            this.bizType = arguments.getString("bizType");
            this.rateData = (PictureBeforeAddItemRateData) arguments.getSerializable("data");
            this.extraInfo = JSON.parseObject(arguments.getString("extraInfo"));
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
    }

    /**
     * The default refuses every event; subclasses return true to stop further delivery in
     * notifyTemplates.
     */
    protected boolean handleEvent(int id, String params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this, id, params});
        }
        return false;
    }

    public void notifyTemplates(int id, String params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, id, params});
            return;
        }
        // Templates are asked in list order and delivery stops at the first true: with [A, B, C]
        // and B handling the id, C never sees it. The sender is asked too if it is in the list.
        // Needs init to have run so that param is set.
        ArrayList<RateBaseTemplate> items = param.getTemplates();
        for (RateBaseTemplate item : items) {
            if (item.handleEvent(id, params)) {
                return;
            }
        }
    }

    public abstract boolean isValid();

    public abstract boolean canSubmit();

    public abstract void onRelease();

    public void showToast(String text, int interval) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, text, interval});
            return;
        }
        // Toasts and page opening are skipped without notice while upload is null.
        if (upload != null) {
            upload.toast(text, interval);
        }
    }

    public void openPageForResult(String onceKey, Bundle bundle, TripBaseFragment.Anim anim, int requestCodeForResult) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, onceKey, bundle, anim, requestCodeForResult});
            return;
        }
        if (upload != null) {
            // The first argument is fixed at false.
            upload.openPageForResult(false, onceKey, bundle, anim, requestCodeForResult);
        }
    }

    public View getRootView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (View) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // Null unless a subclass assigns rootView.
        return rootView;
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract boolean onIntentResult(int requestCode, int resultCode, Intent intent);

    public void setMonitor(CommentMonitor monitor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, monitor});
            return;
        }
        this.monitor = monitor;
    }

}
