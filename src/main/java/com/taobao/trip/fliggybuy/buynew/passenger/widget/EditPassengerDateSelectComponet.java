/*
 * A date row built on the text component's views. Tapping it opens a wheel-select page, and the
 * value that page returns is written back into this component's fields. notifyLinkage then passes
 * the component to the data manager.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.widget;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.taobao.trip.eventcenter.OpenPageData;

public class EditPassengerDateSelectComponet extends EditPassengerTextComponet {
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        final public AbsViewHolder create(ViewEngine viewEngine) {
            return new EditPassengerDateSelectComponet(viewEngine);
        }
    };


    public EditPassengerDateSelectComponet(ViewEngine engin) {
        super(engin);
    }

    /**
     * super.bindData runs first, so the title, value, hint and icon set below replace what the
     * text component bound.
     */
    public void bindData() {
        super.bindData();
        if (fields != null) {
            setTextOrHide(titleView, fields.getString("title"));
            contentView.setText(fields.getString("value"));
            // The page request is rebuilt on each bind: the wheel-select page name, a "buyDay"
            // type in the bundle and request code 1003.
            pageData.bundle = pageBundle;
            pageData.pageName = "passenger_wheel_select";
            pageBundle.putString("type", "buyDay");
            pageData.requestCode = 1003;
            cardTipView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            contentView.setHint(fields.getString("placeholder"));
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result observer is registered at click time, once per tap.
                    observePageResult(new Observer<OpenPageData>() {
                        @Override
                        public void onChanged(@Nullable OpenPageData data) {
                            // A result with no intent or no extras leaves the stored value
                            // unchanged.
                            if (data == null || data.intent == null)
                                return;
                            Bundle bd = data.intent.getExtras();
                            if (bd == null) return;
                            String text = bd.getString("desc");
                            String value = bd.getString("value");
                            // Only "value" from the result is stored; "desc" is read but not used.
                            // The new value goes into fields, and notifyLinkage then hands this
                            // component to the presenter's data manager.
                            fields.put("value", value);
                            notifyLinkage();

                        }
                    });
                }
            });

        }


    }

}
