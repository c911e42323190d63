/*
 * Centered alert dialog built on CenterDialog. getLayoutId supplies the layout resource. initView
 * makes the dialog non-cancelable, then looks up its title, content, scroll and button views,
 * keeping only the root layout in a field. Each method except the constructor first asks
 * InstrumentAPI whether its class's surgeon flag supports that method's key. When it does, the
 * call goes to surgeon$dispatch with this and the arguments, and the body below is skipped.
 */
package com.taobao.trip.fliggybuy.ui.widget;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;

public class AlertDialog extends CenterDialog {
    // 热修复插桩标记
    private static transient ISurgeon $surgeonFlag;

    /**
     * Root RelativeLayout of the inflated layout, stored by initView; it stays null until initView
     * has passed both dispatch checks.
     */
    private RelativeLayout rootLayout;

    protected AlertDialog() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // The dispatched result replaces the resource id and is unboxed from Integer, so the
            // replacement has to return an Integer.
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }

        return R.layout.dialog_alert;
    }

    @Override
    public void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }

        // Both cancel flags are set before the second dispatch check, so even when key 2 takes
        // over the view lookup the dialog stays non-cancelable.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ISurgeon viewSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(viewSurgeon, "2")) {
            viewSurgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }

        TextView tvTitle = findViewById(R.id.title);
        TextView tvContent = findViewById(R.id.content);
        ScrollView contentLayout = findViewById(R.id.scroll_view);
        TextView btnLeft = findViewById(R.id.btn_left);
        TextView btnRight = findViewById(R.id.btn_right);

        LinearLayout llBtn = findViewById(R.id.ll_btn);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
    }

    /**
     * Each nested listener has its own surgeon flag, so its key 1 is separate from the dialog's
     * key 1 used by getLayoutId.
     */
    private static class ClickHook implements View.OnClickListener {
        // 热修复插桩标记
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            throw null;
        }
    }

    private static class SecondClickHook implements View.OnClickListener {
        // 热修复插桩标记
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            throw null;
        }
    }

    private static class GlobalLayoutHook implements ViewTreeObserver.OnGlobalLayoutListener {
        // 热修复插桩标记
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onGlobalLayout() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            throw null;
        }
    }
}
