/*
 * Shows a centred tip dialog that can be dismissed, with its title and body taken from a JSON
 * object. initView (key "2") finds the title and content views and makes the close icon dismiss
 * the dialog. getLayoutId (key "1") names the layout. bindData (key "3") fills the text, and it is
 * the step that actually shows the dialog.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.libra.TextUtils;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;

public class ZenvelixBuyShowTipsDialogView extends CenterDialog {
    private static transient ISurgeon $surgeonFlag;

    /**
     * These are assigned only in initView, so bindData needs initView to have run first; otherwise
     * these references are null.
     */
    TextView titleView;
    TextView contentView;

    public ZenvelixBuyShowTipsDialogView(Context context) {
        super(context);
    }


    @Override
    public void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Tapping outside the dialog also dismisses it, as does the close icon wired below.
        setCanceledOnTouchOutside(true);
        titleView = (TextView) findViewById(R.id.zenvelix_buy_show_tips_title);
        contentView = (TextView) findViewById(R.id.zenvelix_buy_show_tips_content);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                ZenvelixBuyShowTipsDialogView.this.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return R.layout.zenvelix_buy_show_tips_dialog;
    }

    public void bindData(JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, data});
            return;
        }
        // data must be non-null. A missing title key, or a value for which TextUtils.b returns
        // true, falls back to the fixed default title.
        if (data.containsKey("title") && !TextUtils.b(data.getString("title"))) {
            titleView.setText(data.getString("title"));
        } else {
            titleView.setText("温馨提示");
        }
        // Only a usable content string calls show(). With none, the content is blanked and the
        // dialog keeps whatever showing state it already had, so a title alone never opens it.
        if (data.containsKey("content") && !TextUtils.b(data.getString("content"))) {
            contentView.setText(data.getString("content"));
            show();
        } else {
            contentView.setText("");
        }
    }
}
