/*
 * Builds a full-screen dialog around a ZenvelixPopView that shows a MaskInfo's title with either a
 * loaded web page or plain text. All of the layout work happens in the constructor. It inflates
 * the content, picks the webview or the text view, creates the pop view, logs an exposure for the
 * known mask types and wires close and background taps to dismiss. onCreate then only installs the
 * pop view the constructor built. Each method first offers its call to the ISurgeon hook and skips
 * its own body when the hook takes it.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixPopView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.model.MaskInfo;

import mivevan.android.unicorn.webview.TripWebview;

import java.util.Map;

/**
 * Shows a MaskInfo in a ZenvelixPopView: a webview when url is set, otherwise plain text.
 */
public class FliggybuyMaskDialog extends Dialog {
    /**
     * Class-wide hook checked at the top of each method; when InstrumentAPI says it supports that
     * method's id, the call goes to surgeon$dispatch instead of the body.
     */
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixPopView popView;

    public FliggybuyMaskDialog(final ZenvelixBuyPresenter presenter, final MaskInfo maskInfo) {
        super(presenter.getContext(), R.style.train_buy_full_trans_dialog);
        ZenvelixPopView.ZenvelixPopViewBuilder builder = new ZenvelixPopView.ZenvelixPopViewBuilder();
        builder.setTitleText(maskInfo.title);

        View contentView = LayoutInflater.from(presenter.getContext()).inflate(R.layout.zenvelix_buy_mask_dialog, null);
        TripWebview tripWebview = (TripWebview) contentView.findViewById(R.id.trip_buy_mask_dialog_webview);
        TextView textView = (TextView) contentView.findViewById(R.id.trip_buy_mask_dialog_text);
        // A null or empty url selects text mode; any non-empty url shows the webview and hides the
        // text view, so content is then not displayed.
        if (TextUtils.isEmpty(maskInfo.url)) {
            tripWebview.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(maskInfo.content);
        } else {
            tripWebview.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            tripWebview.loadUrl(maskInfo.url);
        }

        builder.setContentView(contentView);
        // Kept in popView because onCreate installs it as the dialog's content.
        popView = builder.create(presenter.getContext());

        // Type 0 logs childRule_show and type 1 logs studentRule_show; any other type logs no
        // exposure.
        if (maskInfo.type == 0){
            trackMaskExposure(presenter,popView,"childRule_show",null,null,"childRule","show");
        }else if (maskInfo.type == 1){
            trackMaskExposure(presenter,popView,"studentRule_show",null,null,"studentRule","show");
        }

        // Close and background taps both only dismiss the dialog, with no callback or tracking.
        builder.setCloseClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });

        builder.setBgClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * Forwards to presenter.trackExposureTag with the given view as the shot; groupId and
     * mapParent are not passed on, and null goes in their place both here and in the hook call.
     */
    public void trackMaskExposure(ZenvelixBuyPresenter presenter,View shot,String viewId,String groupId,Map<String, String> mapParent,String controlName, String action){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, presenter, shot, viewId, null, null, controlName, action});
            return;
        }
        presenter.trackExposureTag(shot,viewId,null,null,controlName,action);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        // Installs the pop view built in the constructor; nothing is inflated here.
        super.onCreate(savedInstanceState);
        setContentView(popView);
    }

}
