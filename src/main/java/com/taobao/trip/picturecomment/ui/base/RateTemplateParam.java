/*
 * Holds the shared state a rating form hands to each RateBaseTemplate: the host views, the
 * inflater, the upload page, the Bundle arguments, a parameter map and the list of all templates.
 * Each getter and setter first asks InstrumentAPI whether the $surgeonFlag hook supports its own
 * numbered key and, if it does, returns or applies the dispatched result instead. Setters store
 * the given reference as is, so an object seen by several templates stays shared between them.
 */
package com.taobao.trip.picturecomment.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.picturecomment.ui.PictureReviewUpload;

import java.util.ArrayList;
import java.util.Map;

public class RateTemplateParam {
    private static transient ISurgeon $surgeonFlag;
    private ScrollView scrollView;
    private PictureReviewUpload upload;
    /**
     * This list drives event delivery in RateBaseTemplate.notifyTemplates, and its order is the
     * order in which events are offered.
     */
    private ArrayList<RateBaseTemplate> templates;
    private Context context;
    private RateFragmentListener listener;
    /**
     * Read three times in RateBaseTemplate.init: as the stored arguments, as the input to
     * parseArguments and as the bundle given to onCreate.
     */
    private Bundle arguments;
    private LayoutInflater inflater;
    private LinearLayout layout;
    /**
     * Stored as given; this class applies no range check.
     */
    private int position;
    /**
     * Becomes templateParams in each template's init.
     */
    private Map<String, Object> params;

    public Context getContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Context) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return context;
    }

    /**
     * A null upload makes RateBaseTemplate skip toasts and result pages.
     */
    public PictureReviewUpload getUpload() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (PictureReviewUpload) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return upload;
    }

    public Bundle getArguments() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Bundle) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return arguments;
    }

    public LayoutInflater getInflater() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (LayoutInflater) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return inflater;
    }

    public LinearLayout getLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (LinearLayout) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return layout;
    }

    public int getPosition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // The dispatched value is unboxed, so the hook must return a non-null Integer here.
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return position;
    }

    public Map<String, Object> getParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Map) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return params;
    }

    public ScrollView getScrollView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ScrollView) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return scrollView;
    }

    /**
     * Returns the live list, not a copy; adding to it changes which templates receive later
     * events.
     */
    public ArrayList<RateBaseTemplate> getTemplates() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ArrayList) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return templates;
    }

    public void setContext(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, context});
            return;
        }
        this.context = context;
    }

    /**
     * Set this before the templates' init, which copies upload into each template.
     */
    public void setUpload(PictureReviewUpload upload) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, upload});
            return;
        }
        this.upload = upload;
    }

    public void setListener(RateFragmentListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, null});
            return;
        }
        this.listener = null;
    }

    /**
     * Set this before init, because templates read the Bundle only at that point.
     */
    public void setArguments(Bundle arguments) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, arguments});
            return;
        }
        this.arguments = arguments;
    }

    public void setInflater(LayoutInflater inflater) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, inflater});
            return;
        }
        this.inflater = inflater;
    }

    public void setLayout(LinearLayout layout) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, layout});
            return;
        }
        this.layout = layout;
    }

    public void setPosition(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, position});
            return;
        }
        this.position = position;
    }

    /**
     * Templates take this map reference during init, so a map set here afterwards is not seen by
     * them.
     */
    public void setParams(Map<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, params});
            return;
        }
        this.params = params;
    }

    /**
     * This class only stores and returns the ScrollView and the LinearLayout for templates to
     * fetch.
     */
    public void setScrollView(ScrollView scrollView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, scrollView});
            return;
        }
        this.scrollView = scrollView;
    }

    /**
     * A list set after init still takes effect for notifyTemplates, which reads it from the param
     * on each call.
     */
    public void setTemplates(ArrayList<RateBaseTemplate> templates) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, templates});
            return;
        }
        this.templates = templates;
    }
}
