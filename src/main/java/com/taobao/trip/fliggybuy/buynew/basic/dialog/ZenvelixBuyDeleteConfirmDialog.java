/*
 * Centred confirmation dialog for a delete action. getLayoutId supplies the layout for
 * CenterDialog, and initView looks up the info text and both buttons, then gives each button a
 * click listener. With no dispatch, both the left and the right button only dismiss the dialog.
 * Every method and listener first offers its call to surgeon$dispatch when its static $surgeonFlag
 * supports the key.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.view.View;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;

import java.util.Objects;

public class ZenvelixBuyDeleteConfirmDialog extends CenterDialog {
    /**
     * Read into a local in each method, so the support check and the dispatch use one reference.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final int RESULT_CANCEL = 0;

    public interface OnBtnClickedListener {
    }

    @Override
    public int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            return R.layout.zenvelix_buy_delete_confirm_dialog;
        }
        return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
    }

    protected ZenvelixBuyDeleteConfirmDialog() {
        super(null);
    }

    @Override
    public void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        TextView info = (TextView) findViewById(R.id.fliggybuy_dialog_info);
        TextView leftBtn = (TextView) findViewById(R.id.fliggybuy_dialog_left_btn);
        ((TextView) findViewById(R.id.fliggybuy_dialog_right_btn)).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                } else {
                    int result = ZenvelixBuyDeleteConfirmDialog.RESULT_CANCEL;
                    Objects.requireNonNull(ZenvelixBuyDeleteConfirmDialog.this);
                    ZenvelixBuyDeleteConfirmDialog.this.dismiss();
                }
            }
        });
        // Left button listener. Its body matches the right button's, so both buttons close the
        // dialog in the same way.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                } else {
                    int result = ZenvelixBuyDeleteConfirmDialog.RESULT_CANCEL;
                    Objects.requireNonNull(ZenvelixBuyDeleteConfirmDialog.this);
                    ZenvelixBuyDeleteConfirmDialog.this.dismiss();
                }
            }
        });
    }
}
