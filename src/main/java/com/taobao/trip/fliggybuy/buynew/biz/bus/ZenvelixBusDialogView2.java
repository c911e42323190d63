/*
 * Shows nothing on screen and, when bound with a true "show" flag, opens an alert through the UI
 * helper of the hosting ZenvelixBuyNewActivity. onBindData reads title, content and two button
 * labels from the component fields and gives each button a click listener only when its label is
 * non-empty. The secondary button closes the page. Every method first offers its call to the
 * $surgeonFlag dispatcher and skips its own body when that dispatcher claims the method's id.
 * CREATOR builds instances for the view engine.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.aac.ZenvelixAacBaseViewHolder;

public class ZenvelixBusDialogView2 extends ZenvelixAacBaseViewHolder {
    private static transient ISurgeon $surgeonFlag;

    public ZenvelixBusDialogView2(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // When InstrumentAPI reports that $surgeonFlag handles id "1", the call goes to
        // surgeon$dispatch with the receiver and arguments packed in an array, and the local body
        // is skipped.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (View) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, parent});
        }
        // An empty Space keeps the holder invisible in the list, so the alert is its only visible
        // effect.
        return  new Space(context);
    }

    @Override
    protected void onBindData(IDMComponent component) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, component});
            return;
        }
        // With null fields nothing happens, so no alert is shown.
        JSONObject fields = component.getFields();
        if (fields != null) {
            final String content = fields.getString("content");
            final String title = fields.getString("title");
            final String primaryBtn = fields.getString("primaryBtn");
            // A missing key yields a null label, and TextUtils.isEmpty treats null the same as "",
            // so that button gets a null listener below.
            final String secondaryBtn = fields.getString("secondaryBtn");
            // The dialog opens only when "show" is true and the holder runs inside
            // ZenvelixBuyNewActivity. Any other host context binds nothing.
            boolean show = Boolean.TRUE.equals(fields.getBoolean("show"));
            if (show && context != null && context instanceof ZenvelixBuyNewActivity) {
                final ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) context;
                // The arguments are title, content, primary label, primary listener, secondary
                // label and secondary listener, in that order. For example, secondaryBtn "" passes
                // a null secondary listener.
                activity.getUiHelper().alert(title,content,primaryBtn,
                        TextUtils.isEmpty(primaryBtn) ? null : new DialogInterface.OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog, Integer.valueOf(which)});
                                    return;
                                }

                            }
                        },secondaryBtn, TextUtils.isEmpty(secondaryBtn) ? null : new DialogInterface.OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog, Integer.valueOf(which)});
                                    return;
                                }
                                // activity is a final local, so the anonymous listener can capture
                                // it and leave the page through the activity's normal back
                                // handling.
                                activity.onBackPressed();
                            }
                        });
            }
        }
    }

    @Override
    public Class getViewModelClass() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Class) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        // No view model class is supplied, and getLayoutId returns 0, because onCreateView builds
        // its view in code.
        return null;
    }

    @Override
    public int getLayoutId() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (int) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return 0;
    }

    @Override
    public void bindView() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
    }

    @Override
    public View getCornerTarget() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (View) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        // Corner styling targets the holder's root view.
        return mRootView;
    }

    /**
     * The view engine calls this factory to get a fresh holder for each component of this type.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (AbsViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, viewEngine});
            }
            return new ZenvelixBusDialogView2(viewEngine);
        }
    };
}
