/*
 * Shows a bottom dialog whose title, button label and rule text come from a JSON object with
 * title, buttonName and textList. The constructor stores the data and then calls initView, which
 * fills the views only when the data is non-null. The confirm row and the close icon each get a
 * static listener that holds the dialog and dismisses it.
 */
package com.taobao.trip.fliggybuy.buynew.passenger;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.widget.dialog.BottomDialog;

import app.util.StringBuilderFactory2;

import mivevan.android.uniapi.UniApi;

public class EditPassengerEnNameTipDialog extends BottomDialog {

    private static transient ISurgeon $surgeonFlag;
    /**
     * When null, initView sets no text and attaches no listeners.
     */
    private JSONObject tipData;

    public EditPassengerEnNameTipDialog(Context context, JSONObject data) {
        super(context);
        tipData = data;
        // Called after tipData is assigned, because initView reads that field.
        initView();
    }

    @Override
    public void initView() {

        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }

        // A dispatch for id "1" replaces the whole fill step below.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        } else if (tipData != null) {
            final TextView mTitle = (TextView) findViewById(R.id.passport_title);
            final TextView mRuleContent = (TextView) findViewById(R.id.rule_content_title);
            final TextView mSureText = (TextView) findViewById(R.id.passenger_sure_btn);
            // The confirm listener sits on passenger_sure_line, not on the text view that shows
            // the button name.
            findViewById(R.id.passenger_sure_line).setOnClickListener(new ConfirmClickListener(this));
            findViewById(R.id.passport_title_tip_close).setOnClickListener(new CloseClickListener(this));
            mTitle.setText(tipData.getString("title"));
            mSureText.setText(tipData.getString("buttonName"));

            // Entries are joined in order with no separator: ["A.","B."] gives "A.B.". A missing
            // textList clears the rule text.
            JSONArray tipArray = tipData.getJSONArray("textList");
            String tip;
            if (tipArray != null) {
                tip = "";
                for (int idx = 0; idx < tipArray.size(); idx++) {
                    tip = StringBuilderFactory2.newBuilder (tip).append(tipArray.getString(idx)).toString();
                }
                mRuleContent.setText(tip);
            } else {
                mRuleContent.setText("");
            }
        }
    }

    /**
     * Returns the dialog layout that holds the ids initView looks up.
     */
    @Override
    public int getLayoutId() {

        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }

        return R.layout.dialog_passenger_edit_en_name_tip;
    }

    /**
     * A static nested class keeps an explicit reference to the dialog. Any Throwable from dismiss
     * is caught and passed to UniApi.c().e.
     */
    private static class ConfirmClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        final EditPassengerEnNameTipDialog dialog;

        ConfirmClickListener(EditPassengerEnNameTipDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View v) {

            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }

            try {
                this.dialog.dismiss();
            } catch (Throwable e) {
                UniApi.c().e("EditPassengerEnNameTipDialog", e);
            }

        }
    }

    /**
     * Works the same way as ConfirmClickListener: the close icon only dismisses the dialog.
     */
    private static class CloseClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        final EditPassengerEnNameTipDialog dialog;

        CloseClickListener(EditPassengerEnNameTipDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View v) {

            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }

            try {
                this.dialog.dismiss();
            } catch (Throwable e) {
                UniApi.c().e("EditPassengerEnNameTipDialog", e);
            }

        }
    }
}
