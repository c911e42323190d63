/*
 * Alert dialog whose body is a plain TextView wrapped in a ZenvelixPopView. The constructor builds
 * the whole pop view up front: it adds each bottom button only when that button's text is
 * non-empty, and it sets the title and the close-control option. onCreate then installs the
 * finished pop view as the window content, and setContentText changes the body text later through
 * the kept TextView. Each method first forwards to the static $surgeonFlag hook when InstrumentAPI
 * reports that it supports that method's key.
 */
package com.taobao.trip.fliggybuy.biz.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixPopView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;

/**
 * Full-screen alert built on ZenvelixPopView, with a title, a text body and up to two bottom
 * buttons. Every button, the background and the close control only dismiss the dialog.
 */
public class ZenvelixHotelAlertDialog extends Dialog {
    private static transient ISurgeon $surgeonFlag;

    public static final int resultCode = 0;
    /**
     * The body view is kept after construction so that setContentText can change its text before
     * or after the dialog is shown.
     */
    private TextView contentView;
    private ZenvelixPopView popView;

    // ---------------------- CONSTRUCTORS ---------------------- //

    public ZenvelixHotelAlertDialog(Context context, String bottomLeftText, String bottomRightText, String title, boolean needHideCloseBtn) {
        super(context, R.style.zenvelix_hotel_common_full_trans_dialog);

        // Styled with 15dip text in #333333. The constructor never sets its text, so the body
        // stays empty until setContentText runs.
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        contentView.setTextColor(Color.parseColor("#333333"));

        ZenvelixPopView.ZenvelixPopViewBuilder builder = new ZenvelixPopView.ZenvelixPopViewBuilder();
        // A null or empty label leaves that button out, so the dialog ends up with zero, one or
        // two bottom buttons.
        if (!TextUtils.isEmpty(bottomLeftText)) {
            builder.setBottomLeft(bottomLeftText, new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    } else {
                        dismiss();
                    }
                }
            }, false);
        }
        if (!TextUtils.isEmpty(bottomRightText)) {
            builder.setBottomRight(bottomRightText, new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    } else {
                        dismiss();
                    }
                }
            }, false);
        }
        // The title and the needHideCloseBtn flag are passed to the builder in the same chain as
        // the background and close listeners.
        builder.setBgClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                } else {
                    dismiss();
                }
            }
        }).setCloseClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                } else {
                    dismiss();
                }
            }
        }).setTitleText(title).setHideClose(needHideCloseBtn)
                .setContentView(contentView);

        // Built with the dialog's own themed context, while contentView was built with the
        // caller's context. Building it here means the pop view already exists when onCreate needs
        // it.
        popView = builder.create(getContext());
    }

    // ---------------------- PUBLIC API ---------------------- //

    public void setContentText(CharSequence text) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, text});
        } else {
            // Text set here appears whenever the dialog is shown, because the view already sits
            // inside popView.
            if (contentView != null)
                contentView.setText(text);
        }
    }

    // ---------------------- OVERRIDE FROM Dialog ---------------------- //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            // onCreate runs only on the first show, so popView must already have been built by the
            // constructor.
            setContentView(popView);
        }
    }

    // ---------------------- INTERFACE ---------------------- //

    public interface ConfirmListener {

    }
}
