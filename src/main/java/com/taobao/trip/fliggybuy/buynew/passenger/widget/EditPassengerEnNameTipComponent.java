/*
 * Shows a hint line made of a label followed by a link text, with the link part colored. Tapping
 * the line opens a tip dialog built from the component's padData object.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.widget;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.buynew.passenger.EditPassengerEnNameTipDialog;

import app.util.StringPair;

public class EditPassengerEnNameTipComponent extends EditPassengerBaseComponet {
    private TextView tipView;
    private EditPassengerEnNameTipDialog tipDialog;

    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine engine) {
            return new EditPassengerEnNameTipComponent(engine);
        }
    };

    public EditPassengerEnNameTipComponent(ViewEngine engine) {
        super(engine);
    }

    @Override
    public void initViews() {
        tipView = (TextView) mRootView.findViewById(R.id.passenger_en_name_tip);
    }

    public void bindData() {
        // fields is non-null here because the base skips bindData when it is null.
        String label = fields.getString("label");
        String link = fields.getString("link");
        // If label or link is empty, the method returns before setting text or a listener, so the
        // view keeps what it showed before.
        if (TextUtils.isEmpty(label)
                || TextUtils.isEmpty(link)) {
            return;
        }
        SpannableString spanString = new SpannableString(StringPair.concatPair(label, link));
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#00A2FF"));
        // The color span runs from label.length() to the end of the combined string. For example,
        // a 6-character label and a combined length of 10 color indices 6 through 9.
        // INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start but not at its end.
        spanString.setSpan(span, label.length(), spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipView.setText(spanString);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on the first tap and reused afterwards. padData is read
                // only at that first tap, so a later rebind with new padData does not change an
                // existing dialog.
                if (tipDialog == null) {
                    tipDialog = new EditPassengerEnNameTipDialog(activity, fields.getJSONObject("padData"));
                }
                tipDialog.show();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.passenger_en_name_tip_view;
    }

    @Override
    public View getCornerTarget() {
        return null;
    }
}
