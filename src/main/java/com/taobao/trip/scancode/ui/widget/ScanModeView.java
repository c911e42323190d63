/*
 * Bottom bar for choosing the scan mode, holding one QR tab. scanMode starts at QR, and the enum
 * also has AR. updateSelection marks the tab selected and reports the current mode to the
 * ModeChangeListener. A QR tab click and setDefaultMode("arCode") change the mode and then call
 * updateSelection. setConfig reads JSON to relabel the tab and returns a timeout, and
 * setModeViewConfig passes the tab list and a message to Utils.setItemsVisibility.
 */
package com.taobao.trip.scancode.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.scancode.ar.Utils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class ScanModeView extends LinearLayout {
    private static transient ISurgeon $surgeonFlag;

    private RelativeLayout normalScanLayout;
    private TextView normalScanText;
    private View normalScanLine;

    private List<View> modeViews;
    /**
     * Current mode, starting at QR. It is package-visible, so classes in this package can read or
     * set it without notifying the listener.
     */
    SCANMODE scanMode = SCANMODE.QR;
    private Context context;
    private ModeChangeListener modeChangeListener;

    /**
     * The context is stored before the dispatch check. The updateSelection call during
     * construction reaches no listener, because none can be set yet.
     */
    public ScanModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "1")) {
            surgeon2.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        inflate(getContext(), R.layout.scan_mode_layout, this);
        normalScanLayout = (RelativeLayout) findViewById(R.id.normal_scan_ll);
        normalScanText = (TextView) findViewById(R.id.normal_scan_tv);
        normalScanLine = findViewById(R.id.normal_scan_line);

        updateSelection();

        normalScanLayout.setOnClickListener(new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "1")) {
                    surgeon2.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Acts only when leaving another mode. A click while already in QR changes nothing
                // and logs nothing.
                if (scanMode != SCANMODE.QR) {
                    scanMode = SCANMODE.QR;
                    updateSelection();
                    UniApi.getUserTracker().uploadClickProps(v, "BottomBtn1", null, "181.8947326.BottomBtn.1");
                }
            }
        });

        // The list holds just the QR tab and is handed to setItemsVisibility by setModeViewConfig.
        if (modeViews == null) {
            modeViews = new ArrayList<>();
            modeViews.add(normalScanLayout);
        }

    }

    final void updateSelection() {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "2")) {
            surgeon2.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Both views are marked selected whatever the mode.
        normalScanText.setSelected(true);

        normalScanLine.setSelected(true);

        // The listener is told even when the mode did not change, such as setDefaultMode("arCode")
        // while already in AR.
        if (modeChangeListener != null) {
            modeChangeListener.onModeChanged(scanMode);
        }
    }

    public SCANMODE getCurMode() {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "3")) {
            return (SCANMODE) surgeon2.surgeon$dispatch("3", new Object[]{this});
        }
        return scanMode;
    }

    /**
     * Returns null for empty input, for the literal "null" or on a parse error, which is logged. A
     * non-empty "qrCode" relabels the tab. "timeOut" is read with getIntValue, which gives 0 when
     * the key is absent; for example, {"qrCode":"Scan","timeOut":15} sets the label "Scan" and
     * returns 15.
     */
    public Integer setConfig(String jsonString) {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "4")) {
            return (Integer) surgeon2.surgeon$dispatch("4", new Object[]{this, jsonString});
        }
        try {
            if (TextUtils.isEmpty(jsonString) || TextUtils.equals(jsonString, "null")) {
                return null;
            }
            JSONObject jsonObject = JSON.parseObject(jsonString);
            String qrCodes = jsonObject.getString("qrCode");
            if (!TextUtils.isEmpty(qrCodes)) {
                normalScanText.setText(qrCodes);
            }
            return jsonObject.getIntValue("timeOut");
        } catch (Exception e) {
            UniApi.getLogger().e("ScanModeView", e.getMessage());
        }
        return null;
    }

    public void setDefaultMode(String defaultMode) {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "6")) {
            surgeon2.surgeon$dispatch("6", new Object[]{this, defaultMode});
            return;
        }
        // Only "arCode" has an effect, switching to AR and notifying. Any other value leaves the
        // current mode as it is.
        if (TextUtils.equals(defaultMode, "arCode")) {
            scanMode = SCANMODE.AR;
            updateSelection();
        }
    }

    public void setModeChangeListener(ModeChangeListener modeChangeListener) {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "7")) {
            surgeon2.surgeon$dispatch("7", new Object[]{this, modeChangeListener});
            return;
        }
        this.modeChangeListener = modeChangeListener;
    }

    public enum SCANMODE {
        QR,
        AR,;
    }

    /**
     * Called from updateSelection with the mode current at that moment.
     */
    public interface ModeChangeListener {
        void onModeChanged(SCANMODE mode);
    }


    /**
     * The message is passed unchanged along with the tab list; how it sets visibility is decided
     * inside Utils.setItemsVisibility.
     */
    public void setModeViewConfig(String message) {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "5")) {
            surgeon2.surgeon$dispatch("5", new Object[]{this, message});
            return;
        }
        Utils.setItemsVisibility(modeViews, message);
    }

}
